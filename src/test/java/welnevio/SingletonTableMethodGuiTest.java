/*
 * Opens a fresh table method window before each test and closes every frame after it. newExercise
 * generates an exercise and reads R, p and F back from the labels. It then rebuilds the same
 * exercise as a Table and runs tableAlgorithm, so the final table, the verdict and the saved help
 * steps are known in advance.
 */
package welnevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static talderix.gui.SwingTestHelper.click;
import static talderix.gui.SwingTestHelper.onEdt;
import static talderix.gui.SwingTestHelper.part;
import static talderix.gui.SwingTestHelper.showing;
import static talderix.gui.SwingTestHelper.text;

import javax.swing.JComboBox;
import javax.swing.JTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import talderix.gui.SwingTestHelper;

/**
 * The table method window as a user runs it; the expected tables come from Table itself, built on
 * the exercise that the window shows.
 */
public class SingletonTableMethodGuiTest {

	private SingletonTableMethodGui gui;

	@Before
	public void openWindow() throws Exception {
		onEdt(() -> {
			gui = new SingletonTableMethodGui();
			gui.setVisible(true);
		});
	}

	@After
	public void closeWindows() throws Exception {
		SwingTestHelper.closeAll();
	}

	private Table newExercise() throws Exception {
		click(gui, "Új feladat generálása");
		String shown = text(gui);
		// The three parts are joined by spaces, in the form "R(...) p(...) F={...}" that Exercise
		// reads.
		Table table = new Table(new Exercise(part(shown, "az (R\\(\\S*\\)) relációs") + " "
				+ part(shown, "séma (p\\(\\S*\\)) felbontása") + " " + part(shown, "az (F=\\{\\S*\\}) függéshalmaz")));
		table.tableAlgorithm();
		return table;
	}

	private JTable shownTable() {
		return showing(gui, JTable.class).get(0);
	}

	private void pick(JTable table, int row, int column, String value) throws Exception {
		onEdt(() -> {
			// A cell is set as a user would set it: editing starts, then the value is chosen in
			// the combo box editor.
			table.editCellAt(row, column);
			((JComboBox<?>) table.getEditorComponent()).setSelectedItem(value);
		});
	}

	@Test
	public void checkShowsTheFinalTableAndTheVerdict() throws Exception {
		Table expected = newExercise();
		click(gui, "Megoldás ellenőrzése");
		JTable table = shownTable();
		for (int i = 0; i < expected.getNumberOfRows(); i++) {
			for (int j = 0; j < expected.getNumberOfColumns(); j++) {
				// The shown table is compared with the solved Table cell by cell at the same
				// indexes.
				assertEquals(expected.getCellValueByIndex(i, j), table.getValueAt(i, j));
			}
		}
		assertTrue(text(gui).contains(expected.getEndOfExerciseString()));
	}

	@Test
	public void helpMovesOnWhenTheHighlightedCellGetsTheRightValue() throws Exception {
		Table expected;
		do {
			expected = newExercise();
		} while (expected.getStepSaver().getTotalSteps() < 2);
		TableStepSaverForHelpSolution steps = expected.getStepSaver();
		click(gui, "Rávezetős megoldás kérése");

		JTable table = shownTable();
		int row = table.getSelectedRow();
		int column = table.getSelectedColumn();
		// The saved row is one higher than the shown table's selected row, so the highlighted cell
		// is the first step's cell. Table step 1 holds the value after that step, read at row + 1.
		assertEquals(steps.getSpecificRowValueByIndex(0) - 1, row);
		assertEquals(steps.getSpecificColumnValueByIndex(0), column);
		String right = steps.getSpecificTableStepByIndex(1).getCellValueByIndex(row + 1, column);

		// Picks a wrong value: b1 if the right one is a, otherwise a. The first help text must
		// stay showing.
		pick(table, row, column, right.equals("a") ? "b1" : "a");
		assertTrue(text(gui).contains(steps.getSpecificHelpStringByIndex(0)));
		// The right value moves the help to the second text and stays in the cell.
		pick(table, row, column, right);
		assertTrue(text(gui).contains(steps.getSpecificHelpStringByIndex(1)));
		assertEquals(right, shownTable().getValueAt(row, column));
	}
}
