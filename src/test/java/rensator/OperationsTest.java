/*
 * Checks the relational operations of Operations on small two-column relations built through
 * SetableRelation, then GeneratedRelation and the printed output of the rensator demo. The three
 * fixtures are fields, so JUnit builds them afresh for each test. Union, difference, cross product
 * and natural join are judged on both the attribute names and the exact row order they return. The
 * demo test swaps System.out to capture what main prints.
 */
package rensator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class OperationsTest {

	/**
	 * Rows are passed as varargs, one array per row. The result is returned as a plain Relation,
	 * so the tests use only what that type offers.
	 */
	private static Relation relation(String[] attributes, String[]... rows) {
		SetableRelation r = new SetableRelation(attributes);
		r.setValues(rows);
		return r;
	}

	/**
	 * r1 and r2 share the row (a,b), so their union has three rows and their difference keeps only
	 * (b,a). s shares only attribute B with r1, which gives the name clash that the cross product
	 * and the join must resolve.
	 */
	private final Relation r1 = relation(new String[] { "A", "B" }, new String[] { "a", "b" }, new String[] { "b", "a" });
	private final Relation r2 = relation(new String[] { "A", "B" }, new String[] { "a", "b" }, new String[] { "c", "c" });
	private final Relation s = relation(new String[] { "B", "C" }, new String[] { "a", "x" }, new String[] { "b", "y" });

	@Test
	public void unionKeepsSharedRowsOnce() {
		Relation u = Operations.union(r1, r2);
		assertArrayEquals(new String[] { "A", "B" }, u.getAttributes());
		assertArrayEquals(new String[][] { { "a", "b" }, { "b", "a" }, { "c", "c" } }, u.getValues());
		// Duplicates are dropped across more than two arguments too, whatever the order in which
		// the same relations repeat.
		assertEquals(3, Operations.union(r1, r2, r1).getValues().length);
		assertEquals(3, Operations.union(r1, r2, r2, r1).getValues().length);
		// Other names in the same number of columns: columns are numbered.
		assertArrayEquals(new String[] { "1", "2" }, Operations.union(r1, s).getAttributes());
		// A relation with another number of columns cannot be united with r1, and only the type of
		// the result is asserted.
		assertTrue(Operations.union(r1, relation(new String[] { "A" }, new String[] { "a" })) instanceof GeneratedRelation);
	}

	@Test
	public void differenceKeepsTheRowsOfTheFirstOnly() {
		assertArrayEquals(new String[][] { { "b", "a" } }, Operations.difference(r1, r2).getValues());
	}

	@Test
	public void crossProductPairsEveryRowAndPrefixesSharedNames() {
		Relation c = Operations.crossProduct(r1, s);
		// The clashing B is prefixed with R1. or R2. by argument position. The rows run with r1's
		// rows outermost: each r1 row is paired with both s rows in turn.
		assertArrayEquals(new String[] { "A", "R1.B", "R2.B", "C" }, c.getAttributes());
		assertArrayEquals(new String[][] { { "a", "b", "a", "x" }, { "a", "b", "b", "y" }, { "b", "a", "a", "x" },
				{ "b", "a", "b", "y" } }, c.getValues());
	}

	@Test
	public void naturalJoinMatchesSharedColumns() {
		Relation j = Operations.naturalJoin(r1, s);
		assertArrayEquals(new String[] { "A", "R1.B", "C" }, j.getAttributes());
		// r1's (a,b) matches s's (b,y) on B, giving (a,b,y). r1's (b,a) matches (a,x), giving
		// (b,a,x). Only one B column is kept, still named R1.B.
		assertArrayEquals(new String[][] { { "a", "b", "y" }, { "b", "a", "x" } }, j.getValues());
	}

	@Test
	public void generatedRelationHasDistinctRowsOfTheGivenSize() {
		Relation g = new GeneratedRelation(3, 8, 2);
		assertArrayEquals(new String[] { "A", "B", "C" }, g.getAttributes());
		Set<String> rows = new HashSet<String>();
		for (String[] row : g.getValues()) {
			assertTrue(String.join("", row).matches("[ab]{3}"));
			rows.add(String.join("", row));
		}
		// Eight distinct rows over the letters a and b in three columns are all 2^3 combinations.
		assertEquals(8, rows.size());
	}

	@Test
	public void demoPrintsTwoRelationsAndTheirJoin() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// The original stream is put back in the finally block, so a failing main does not leave
		// later tests printing into the buffer.
		System.setOut(new PrintStream(printed));
		try {
			rensator.Test.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		// (?s) lets .* run across line breaks. The three labels must appear in this order, and the
		// third relation's attributes start with R1.
		assertTrue(printed.toString().matches("(?s)r1:\n\\[A, B.*\nr2:\n\\[A, B.*\ntermill:\n\\[R1.A, R1.B.*"));
	}
}
