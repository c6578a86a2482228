/*
 * Checks closure, implication, the minimal cover and DependencySet copying on small sets. It also
 * checks the static last* fields that the guided help reads, each one right after the call that
 * fills it, since every new call refills them.
 */
package talderix.algoritmus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

import talderix.modell.Dependency;
import talderix.modell.DependencySet;

/**
 * The rules that the exercises and their guided help rest on.
 */
public class NormalFormRulesTest {

	@Test
	public void closureGoesRoundUntilNothingChangesAndKeepsItsSteps() {
		DependencySet f = new DependencySet("F={B->C,A->B,C->D}");
		// Lower-case input comes back upper case. A->B adds B, then B->C adds C and C->D adds D,
		// so there are three steps keyed by the growing set, each mapped to the dependency used.
		assertEquals("ABCD", AttributeSetOperations.closure("a", f));
		assertEquals(Arrays.asList("AB", "ABC", "ABCD"), new ArrayList<String>(AttributeSetOperations.lastClosureSteps.keySet()));
		assertEquals("B->C", AttributeSetOperations.lastClosureSteps.get("ABC").asString());
		// E stands in no dependency, so its closure is itself and the step map is left empty.
		assertEquals("E", AttributeSetOperations.closure("E", f));
		assertTrue(AttributeSetOperations.lastClosureSteps.isEmpty());
		// Answers are compared as sets: order and case do not count, a missing letter does.
		assertTrue(AttributeSetOperations.same("dcba", "ABCD"));
		assertFalse(AttributeSetOperations.same("ABC", "ABCD"));
	}

	@Test
	public void implicationFollowsTheClosureOfTheLeftSide() {
		DependencySet f = new DependencySet("F={A->B,B->C}");
		assertTrue(DependencySetOperations.results(new Dependency("A->C"), f));
		assertFalse(DependencySetOperations.results(new Dependency("C->A"), f));
	}

	@Test
	public void minimalCoverSplitsRightSidesDropsAttributesThenDependencies() {
		DependencySet f = new DependencySet("F={A->BC,AB->D,B->C,A->C}");
		DependencySet cover = DependencySetOperations.minimalCover(f);
		assertTrue(DependencySetOperations.same(new DependencySet("F={A->B,A->D,B->C}"), cover));
		assertTrue(DependencySetOperations.equivalent(f, cover));
		// Step one splits A->BC into A->B and A->C in place, so five dependencies follow, with the
		// original A->C still last.
		assertEquals("F={A->B,A->C,AB->D,B->C,A->C}", new DependencySet(DependencySetOperations.lastMinimalCover1stSteps).asString());
		// The entries follow the five split dependencies. Only AB->D has a dispensable attribute:
		// B, since the closure of A already holds B.
		assertEquals(Arrays.asList("", "", "B", "", ""), new ArrayList<String>(DependencySetOperations.lastDispensableAttributes.values()));
		// Both copies of A->C are flagged, since each follows from A->B and B->C.
		assertEquals(Arrays.asList(false, true, false, false, true), new ArrayList<Boolean>(DependencySetOperations.lastDispensableDependencies.values()));
	}

	@Test
	public void anEmptyDependencySetCopiesAndGrows() {
		// The list constructor accepts an empty list, and both the copy constructor and
		// addDependency must work from zero dependencies.
		DependencySet empty = new DependencySet(new ArrayList<Dependency>());
		assertEquals(0, new DependencySet(empty).getNumberOfDependencies());
		empty.addDependency(new Dependency("A->B"));
		assertEquals("F={A->B}", empty.asString());
		assertEquals(1, new DependencySet(empty).getNumberOfDependencies());
	}
}
