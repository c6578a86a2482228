/*
 * Runs keys() on two schemas and checks the three step fields it leaves behind. The first schema
 * has three keys of three attributes. In the second, the minimal cover moves an attribute to the
 * right side only.
 */
package talderix.algoritmus;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

import talderix.modell.DependencySet;
import talderix.modell.RelationSchema;

public class RelationSchemaOperationsTest {

	@Test
	public void keysAndTheirSteps() {
		RelationSchema r = new RelationSchema("R(A,B,C,D,E)");
		DependencySet f = new DependencySet("F={AB->C,C->D,D->A}");
		assertEquals(Arrays.asList("ABE", "BCE", "BDE"), RelationSchemaOperations.keys(r, f));
		// A, C and D stand on both sides, so nothing is right-only. E is in no dependency and B is
		// only on a left side, so every key extends BE by one of A, C or D.
		assertEquals("", RelationSchemaOperations.lastRightSideAttributes);
		assertEquals("E", RelationSchemaOperations.last1stStepKeyAttributes);
		assertEquals("B", RelationSchemaOperations.last2ndStepKeyAttributes);
		assertEquals("ABE", RelationSchemaOperations.key(r, f));
	}

	@Test
	public void stepsAreReadOffTheMinimalCover() {
		// In F, B stands on a left side too; in F* = {A->B, A->C} it stands only on the right.
		RelationSchema r = new RelationSchema("R(A,B,C,D)");
		DependencySet f = new DependencySet("F={AB->C,A->B}");
		// The cover drops B from AB->C because of A->B. The mandatory A and D then already close
		// to ABCD, so AD is the only key.
		assertEquals(Arrays.asList("AD"), RelationSchemaOperations.keys(r, f));
		assertEquals("BC", RelationSchemaOperations.lastRightSideAttributes);
		assertEquals("D", RelationSchemaOperations.last1stStepKeyAttributes);
		assertEquals("A", RelationSchemaOperations.last2ndStepKeyAttributes);
		assertEquals(2, RelationSchemaOperations.lastMinimalCoverForKeyCalculation.getNumberOfDependencies());
	}
}
