/*
 * Drives the exercise windows through SwingTestHelper. Each test reads the shown exercise from the
 * labels, parses its schema, set or dependency with a regex, and recomputes the answer with the
 * same operations the panels use. Those operations share static last* fields, so each test reads
 * them right after the exercise or help click that fills them. After each test every frame is
 * closed.
 */
package talderix.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static talderix.gui.SwingTestHelper.click;
import static talderix.gui.SwingTestHelper.field;
import static talderix.gui.SwingTestHelper.onEdt;
import static talderix.gui.SwingTestHelper.part;
import static talderix.gui.SwingTestHelper.showing;
import static talderix.gui.SwingTestHelper.text;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

import talderix.algoritmus.AttributeSetOperations;
import talderix.algoritmus.DependencySetOperations;
import talderix.algoritmus.RelationSchemaOperations;
import talderix.modell.Dependency;
import talderix.modell.DependencySet;
import talderix.modell.RelationSchema;

/**
 * Each exercise window's job as a user does it: the frame from getInstance() with its type set,
 * "Új feladat generálása", then the panel's own buttons and fields. The expected answers come
 * from the operations that the panels use.
 */
public class ExerciseWindowsTest {

	private NormalFormJFrame frame;

	@After
	public void closeWindows() throws Exception {
		SwingTestHelper.closeAll();
	}

	/**
	 * The frame is fetched and typed on the event thread, then a first exercise is generated.
	 */
	private String newExercise(ExerciseTypes type) throws Exception {
		onEdt(() -> {
			frame = NormalFormJFrame.getInstance();
			frame.setExerciseType(type);
		});
		return next();
	}

	/**
	 * Returns the text of every showing label after generating, which is where the exercise is
	 * written.
	 */
	private String next() throws Exception {
		click(frame, "Új feladat generálása");
		return text(frame);
	}

	private void type(JTextField field, String value) throws Exception {
		onEdt(() -> field.setText(value));
	}

	/**
	 * Pulls out the "R(...)" part up to the first closing parenthesis.
	 */
	private static RelationSchema schemaOf(String exercise) {
		return new RelationSchema(part(exercise, "(R\\([^)]*\\))"));
	}

	private static DependencySet setOf(String exercise) {
		return new DependencySet(part(exercise, "(F=\\{[^}]*\\})"));
	}

	private static Dependency dependencyOf(String exercise) {
		// The dependency is the token that stands before the question phrase.
		return new Dependency(part(exercise, "a\\(z\\) (\\S+) függőség következik-e"));
	}

	@Test
	public void closureCheckListsTheStepsAndHelpAsksEachStep() throws Exception {
		String exercise = newExercise(ExerciseTypes.ATTRIBUTE_SET_CLOSURE);
		// Generates again until the new exercise's closure took at least two steps, so the check
		// lists middle steps and the help has more than one answer.
		while (AttributeSetOperations.lastClosureSteps.size() < 2) {
			exercise = next();
		}
		String x = part(exercise, "X=([A-Z]+) attribútumhalmaz");
		click(frame, "Megoldás ellenőrzése");
		String shown = text(frame);
		// The check shows the given set as X(0), then each stored step as X(1), X(2) and so on, in
		// the map's order, and the last step as X+.
		assertTrue(shown.contains("X<sup>(0)</sup> = " + x));
		int i = 1;
		String last = null;
		for (String step : AttributeSetOperations.lastClosureSteps.keySet()) {
			assertTrue(shown.contains("X<sup>(" + i++ + ")</sup> = " + step));
			last = step;
		}
		assertTrue(shown.contains("X<sup>+</sup> = " + last));

		next();
		while (AttributeSetOperations.lastClosureSteps.size() < 2) {
			next();
		}
		click(frame, "Rávezetős megoldás kérése");
		List<String> steps = new ArrayList<String>(AttributeSetOperations.lastClosureSteps.keySet());
		// The first showing text field is the answer box of the help.
		JTextField answer = field(frame, 0);
		// The field still holds X(0), and every step grows the set, so this is wrong.
		click(frame, "OK");
		assertEquals(Color.RED, answer.getBackground());
		// Lower case is accepted, and a white background marks the answer right.
		type(answer, steps.get(0).toLowerCase());
		click(frame, "OK");
		assertEquals(Color.WHITE, answer.getBackground());
		assertTrue(text(frame).contains("X<sup>(1)</sup> = " + steps.get(0)));
		for (String step : steps.subList(1, steps.size())) {
			type(answer, step);
			click(frame, "OK");
		}
		assertTrue(text(frame).contains("nem növelhető tovább. X<sup>+</sup> = " + steps.get(steps.size() - 1)));
	}

	@Test
	public void implicationCheckShowsClosureAndVerdictAndHelpJudgesTheAnswer() throws Exception {
		String exercise = newExercise(ExerciseTypes.DEPENDENCY_RESULTS);
		Dependency dependency = dependencyOf(exercise);
		DependencySet set = setOf(exercise);
		// The expected closure and verdict are computed on the same parsed set that the window
		// shows.
		String closure = AttributeSetOperations.closure(dependency.getLeftAttributes(), set);
		boolean results = DependencySetOperations.results(dependency, set);
		click(frame, "Megoldás ellenőrzése");
		String shown = text(frame);
		assertTrue(shown.contains(dependency.getLeftAttributes() + "<sup>+</sup> = " + closure));
		// The "NOT" wording must appear exactly when the dependency does not follow.
		assertEquals(!results, shown.contains("tehát NEM következik"));

		exercise = next();
		dependency = dependencyOf(exercise);
		set = setOf(exercise);
		closure = AttributeSetOperations.closure(dependency.getLeftAttributes(), set);
		results = DependencySetOperations.results(dependency, set);
		click(frame, "Rávezetős megoldás kérése");
		type(field(frame, 0), closure);
		click(frame, "OK");
		// The help first asks for the closure, and only after it the yes or no verdict.
		assertTrue(text(frame).contains("<sup>(+)</sup> = " + closure));
		click(frame, results ? "Igen" : "Nem");
		assertTrue(text(frame).contains("Helyes, a(z) " + dependency.asString()));
	}

	@Test
	public void keyHelpWalksItsFourStepsToAKey() throws Exception {
		String exercise = newExercise(ExerciseTypes.FIND_KEY);
		List<String> keys;
		String mandatory;
		while (true) {
			keys = RelationSchemaOperations.keys(schemaOf(exercise), setOf(exercise));
			mandatory = RelationSchemaOperations.last1stStepKeyAttributes + RelationSchemaOperations.last2ndStepKeyAttributes;
			// Skips exercises whose only key is the mandatory attributes alone, so the fourth step
			// has something to add.
			if (!(keys.size() == 1 && AttributeSetOperations.same(keys.get(0), mandatory))) {
				break;
			}
			exercise = next();
		}
		// The help asks for these three sets in this order: right-side only, in no dependency,
		// left-side only. An empty set is answered with "Nincsen".
		String[] steps = { RelationSchemaOperations.lastRightSideAttributes,
				RelationSchemaOperations.last1stStepKeyAttributes, RelationSchemaOperations.last2ndStepKeyAttributes };
		click(frame, "Rávezetős megoldás kérése");
		for (String step : steps) {
			if (step.isEmpty()) {
				click(frame, "Nincsen");
			} else {
				type(field(frame, 0), step);
				click(frame, "OK");
			}
		}
		assertTrue(text(frame).contains("Mely attribútumokat kell még felvenni"));
		String missing = AttributeSetOperations.difference(keys.get(0), mandatory);
		type(field(frame, 0), missing);
		click(frame, "OK");
		// The message writes the mandatory part first, then the added attributes, matching the
		// concatenation above.
		assertTrue(text(frame).contains("Helyes! Az egyik kulcs valóban " + mandatory + missing));
	}

	@Test
	public void minimalCoverHelpAcceptsFPrimeThenTheAnswersAndEndsInFStar() throws Exception {
		newExercise(ExerciseTypes.MINIMAL_COVER);
		click(frame, "Rávezetős megoldás kérése");
		// These are read right after the help click, which refills them for the shown exercise.
		List<Dependency> split = new ArrayList<Dependency>(DependencySetOperations.lastMinimalCover1stSteps);
		List<String> attributes = new ArrayList<String>(DependencySetOperations.lastDispensableAttributes.values());
		List<Boolean> dependencies = new ArrayList<Boolean>(DependencySetOperations.lastDispensableDependencies.values());
		// substring(2) drops the leading "F=", so the text matches what follows "F<sup>*</sup>="
		// in the window.
		String cover = new DependencySet(DependencySetOperations.lastMinimalCover3rdSteps).asString().substring(2);

		List<JTextField> fields = showing(frame, JTextField.class);
		for (int i = 0; i < split.size(); i++) {
			// The fields come in pairs, left side then right side, one pair per split dependency
			// in order.
			type(fields.get(2 * i), split.get(i).getLeftAttributes());
			type(fields.get(2 * i + 1), split.get(i).getRightAttributes());
		}
		click(frame, "OK");
		assertTrue(text(frame).contains("2.lépés"));
		for (String dispensable : attributes) {
			// An empty entry means the dependency has no dispensable attribute, so it is answered
			// "Nem".
			click(frame, dispensable.isEmpty() ? "Nem" : "Igen");
		}
		assertTrue(text(frame).contains("3.lépés"));
		for (boolean dispensable : dependencies) {
			click(frame, dispensable ? "Igen" : "Nem");
		}
		assertTrue(text(frame).contains("F<sup>*</sup>=" + cover));
	}

	@Test
	public void nf3HelpAcceptsThePartSchemasAndJudgesLosslessness() throws Exception {
		String exercise = newExercise(ExerciseTypes.NF3);
		DependencySet cover = DependencySetOperations.minimalCover(setOf(exercise));
		// Keys come from the original set, while the part schemas are built from its minimal
		// cover.
		List<String> keys = RelationSchemaOperations.keys(schemaOf(exercise), setOf(exercise));
		click(frame, "Rávezetős megoldás kérése");
		click(frame, "Tovább");
		assertTrue(text(frame).contains("F<sup>*</sup>=" + cover.asString().substring(2)));

		List<JTextField> fields = showing(frame, JTextField.class);
		StringBuilder schemas = new StringBuilder();
		boolean lossless = false;
		for (int i = 0; i < cover.getNumberOfDependencies(); i++) {
			Dependency d = cover.getDependencyByIndex(i);
			// Each part schema is a cover dependency's left side followed by its right side. The
			// split is lossless as soon as one part contains a key.
			String schema = d.getLeftAttributes() + d.getRightAttributes();
			type(fields.get(i), schema);
			schemas.append(schema).append(',');
			for (String key : keys) {
				lossless |= AttributeSetOperations.contains(schema, key);
			}
		}
		click(frame, "OK");
		assertTrue(text(frame).contains("Veszteségmentes-e p?"));
		click(frame, lossless ? "Igen" : "Nem");
		String shown = text(frame);
		if (lossless) {
			assertTrue(shown.contains("mely R-nek kulcsa, vagyis a felbontás veszteségmentes is."));
		} else {
			// A lossy split is completed by adding the first key as a further part. schemas
			// already ends with a comma before it.
			assertTrue(shown.contains("p2={" + schemas + keys.get(0) + "}"));
		}
	}

	@Test
	public void frameWithNoTypeShowsOneOfTheFivePanels() throws Exception {
		// No exercise type is set, so the window picks one kind itself and must show exactly one
		// panel.
		onEdt(() -> frame = NormalFormJFrame.getInstance());
		next();
		assertEquals("Normálformák", frame.getTitle());
		assertEquals(1, showing(frame, NormalFormJPanel.class).size());
	}
}
