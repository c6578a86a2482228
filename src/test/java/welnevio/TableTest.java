package welnevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TableTest {

	private static Table solved(String exercise) {
		Table table = new Table(new Exercise(exercise));
		table.tableAlgorithm();
		return table;
	}

	@Test
	public void losslessOnlyAfterASecondRoundOverTheDependencies() {
		// C->D first changes BC only; B->C then makes AB's C an a, and only the second round
		// of C->D completes the AB row.
		Table table = solved("R(A,B,C,D) p(AB,BC,CD) F={C->D,B->C}");
		assertEquals("Letezik csak a-bol allo sor. A felbontas tehat vesztesegmentes.", table.getEndOfExerciseString());
		for (int j = 1; j <= 4; j++) {
			assertEquals("a", table.getCellValueByIndex(1, j));
		}
		// The first guided step is the BC row's D cell, which becomes a.
		TableStepSaverForHelpSolution steps = table.getStepSaver();
		assertEquals(2, steps.getSpecificRowValueByIndex(0));
		assertEquals(4, steps.getSpecificColumnValueByIndex(0));
		assertEquals("a", steps.getSpecificTableStepByIndex(1).getCellValueByIndex(2, 4));
	}

	@Test
	public void lossyWhenARoundChangesNothing() {
		Table table = solved("R(A,B,C,D) p(AB,CD) F={A->B,C->D,B->A}");
		assertEquals("Egyik fuggoseg sem valtoztat mar a tablazaton es nincsen csak a-bol allo sor.\n A felbontas tehat nem vesztesegmentes.",
				table.getEndOfExerciseString());
	}

	@Test
	public void differingBValuesAreEvenedToTheLargerOne() {
		// AC and AD agree on A, so their B cells b1 and b2 both become b2.
		Table table = solved("R(A,B,C,D) p(AC,AD) F={A->B}");
		assertEquals("b2", table.getCellValueByIndex(1, 2));
		assertEquals("b2", table.getCellValueByIndex(2, 2));
	}

	@Test
	public void generatedPartSchemasHoldEveryAttribute() {
		RelationSchema relation = new RelationSchema("R(A,B,C,D,E,F,G)");
		for (int n = 0; n < 200; n++) {
			String parts = String.join("", TableMethodExerciseGenerator.generatePartSchemas(2, 7, relation));
			for (String attribute : relation.getAttributes()) {
				assertTrue(parts + " lacks " + attribute, parts.contains(attribute));
			}
		}
	}

	@Test
	public void anEmptyDependencySetCopiesAndGrows() {
		DependencySet empty = new DependencySet(new Dependency[0]);
		assertEquals(0, new DependencySet(empty).getNumberOfDependencies());
		empty.addDependency(new Dependency("A->B"));
		assertEquals("F={A->B}", empty.asString());
		assertEquals(1, new DependencySet(empty).getNumberOfDependencies());
	}
}
