/*
 * Records a solution as a sequence of steps, each a table, a help text and a row and column value,
 * kept in four parallel lists at the same index. addStep and removeLastStep change all four lists
 * together, while the single-list add and remove methods keep them aligned only when called for
 * every list. getTotalSteps counts help strings.
 */
package welnevio;

import java.util.ArrayList;

public class TableStepSaverForHelpSolution {

	private ArrayList<Table> tableSteps;

	private ArrayList<String> helpStrings;

	private ArrayList<Integer> rowValue;
	private ArrayList<Integer> columnValue;

	public TableStepSaverForHelpSolution() {
		tableSteps = new ArrayList<Table>();
		helpStrings = new ArrayList<String>();

		rowValue = new ArrayList<Integer>();
		columnValue = new ArrayList<Integer>();
	}

	public void addTableStep(Table t) {
		tableSteps.add(t);
	}

	public void addHelpString(String s) {
		helpStrings.add(s);
	}

	public void addRowValue(int row) {
		rowValue.add(row);
	}

	public void addColumnValue(int column) {
		columnValue.add(column);
	}

	public void addStep(Table t, String s, int row, int column) {
		tableSteps.add(t);
		helpStrings.add(s);

		rowValue.add(row);
		columnValue.add(column);
	}

	public void removeLastTableStep() {
		tableSteps.remove(tableSteps.size() - 1);
	}

	public void removeLastHelpString() {
		helpStrings.remove(helpStrings.size() - 1);
	}

	public void removeLastRowValue() {
		rowValue.remove(rowValue.size() - 1);
	}

	public void removeLastColumnValue() {
		columnValue.remove(columnValue.size() - 1);
	}

	/**
	 * Drops the newest entry from each list; with no table steps, remove(-1) throws
	 * IndexOutOfBoundsException before any list changes.
	 */
	public void removeLastStep() {
		tableSteps.remove(tableSteps.size() - 1);

		helpStrings.remove(helpStrings.size() - 1);

		rowValue.remove(rowValue.size() - 1);
		columnValue.remove(columnValue.size() - 1);

	}

	public Table getSpecificTableStepByIndex(final int i) {
		return tableSteps.get(i);
	}

	public String getSpecificHelpStringByIndex(final int i) {
		return helpStrings.get(i);
	}

	public int getSpecificRowValueByIndex(final int i) {
		return rowValue.get(i);
	}

	public int getSpecificColumnValueByIndex(final int i) {
		return columnValue.get(i);
	}

	/**
	 * Throws IndexOutOfBoundsException when no help string has been added.
	 */
	public String getLastHelpString() {
		return helpStrings.get(helpStrings.size() - 1);
	}

	public int getTotalSteps() {
		return helpStrings.size();
	}

}
