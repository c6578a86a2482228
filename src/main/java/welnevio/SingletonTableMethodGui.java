/*
 * Shows a generated exercise that asks whether a decomposition of a relation schema is lossless
 * under a set of dependencies, and then shows either the finished table or a guided, step-by-step
 * solution. createNewExercise creates the Exercise that displaySolution and initializeHelpSolution
 * both read, so it has to run before either of them. Both of those build a Table from the exercise
 * and run its algorithm. The guided path keeps that Table's step log and a step index in fields.
 * doHelpSolution redraws the table for the current step, and ComboBoxRightSelectionListener moves
 * the index forward when the edited cell matches the next step. A static flag is set when a window
 * is built and cleared when it closes.
 */
package welnevio;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

/**
 * A táblázatos módszer ablaka. GUI végig ezt az objektumot meghívva generál ki feladatot, mutat megoldást, ír ki segítő lépéseket.
 *
 */
public class SingletonTableMethodGui extends JFrame {
	private static final long serialVersionUID = -8964690108126271923L;
	/**
	 * Shared by all instances: it is set in the constructor, cleared in windowClosing, and read
	 * through windowAlreadyExists().
	 */
	private static boolean windowAlreadyExists = false; // segít abban hogy csak egy ablak lehessen nyitva.
	
	private TableMethodExerciseGenerator generator = null;
	/**
	 * Stays null until the first createNewExercise; displaySolution and initializeHelpSolution
	 * both read it.
	 */
	private Exercise exercise = null;
	
	private JButton newExerciseButton = new JButton("Új feladat generálása"); // új feladat generálására
	private JButton displaySolutionButton = new JButton("Megoldás ellenőrzése"); // A táblázat elkészítése utáni megoldás.
	private JButton helpSolutionButton = new JButton("Rávezetős megoldás kérése"); // Rávezető megoldás.

	private JLabel exerciseLabel = null; // a feladat szövegét tartalmazó címke.
	private JLabel solutionLabel = null; // a megoldás leírása címke.
	
	private JPanel exercisePanel = null;
	private JPanel tablePanel = null;
	
	private JPanel solutionButtonsPanel = null;
	
	private JTable guiTable = null;	
	
	/**
	 * Holds the current step's table without its header row, so row i here is row i+1 of the step
	 * table.
	 */
	private String[][] cells; // tábla jelenlegi állapota.
	/**
	 * Index 0 is a blank header above the part-schema column; the attribute names follow in
	 * exercise order.
	 */
	private String[] columnNames; // a tábla oszlopneveit tartalmazza.
	/**
	 * Set only by initializeHelpSolution and used by doHelpSolution; displaySolution works on its
	 * own local Table instead.
	 */
	private Table table; // a megoldáshoz szükséges tábla objektum.
	
	/**
	 * Offers "a" plus "b1".."bN", where N is the number of part schemas; for example, 3 part
	 * schemas give a, b1, b2, b3.
	 */
	private JComboBox<String> combo; // a tábla egyes celláiban megjelenő comboBox. Ebből választhat a kitöltő.

	/**
	 * Index into stepSaver: it is reset to 0 on initialization and raised by one for each correct
	 * choice. The last valid index is getTotalSteps() - 1.
	 */
	private int helpSolutionIteration; // az éppen érvényes lépés indexe amin jelenleg a rávezetés tart.
	private TableStepSaverForHelpSolution stepSaver; // a tábla lépéseit tartalmazó "táblanapló".
	
	public SingletonTableMethodGui() {
		windowAlreadyExists = true; // az ablak nyitva változó true

		setSize(1024, 175); //méret állítása
		// Centres the 1024-wide window horizontally; on a 1920-pixel screen, x = 960 - 512 = 448.
		setLocation(Toolkit.getDefaultToolkit().getScreenSize().width/2-512, 5); // hely állítása
		setTitle("Táblázatos módszer");
		this.setResizable(false); //az ablak mérete nem változtatható.
		
		newExerciseButton.addActionListener(new NewExerciseActionListener()); //hozzáadjuk az actionListenert a generáláshoz.
		newExerciseButton.setPreferredSize(new Dimension(300, 26));
		
		exercisePanel = new JPanel();
		exercisePanel.add(newExerciseButton);
		add(exercisePanel, BorderLayout.NORTH);
		
		displaySolutionButton.addActionListener(new DisplaySolutionActionListener()); //hozzáadjuk az actionListenert a megoldás hivatkozására.
		helpSolutionButton.addActionListener(new HelpSolutionActionListener()); //hozzáadjuk az actionListenert a rávezetés hivatkozására.
		
		// bezárás gombnál állítja az ablak meglétére vonatkozó privát statikus változót, igy lehet újra generálni utána ablakot.
		addWindowListener( new WindowAdapter() {
			public void windowClosing(WindowEvent evt) {
				windowAlreadyExists = false;
			}
		});
	}
	
	 // ez az actionListener hívja
	public void createNewExercise() {
		this.getContentPane().removeAll();
		// exercisePanel survives across exercises and keeps the button, so the previous labels are
		// taken out of it before new ones are added. The height is reset because the solution
		// views enlarge the window.
		if (exerciseLabel != null && solutionLabel != null) {
			this.getContentPane().removeAll();
			this.repaint();
			exercisePanel.remove(exerciseLabel);
			exercisePanel.remove(solutionLabel);
			this.setSize(1024, 175);
		}
		
		// removeAll already detached the panel; nulling it stops displaySolution and
		// initializeHelpSolution from removing a stale one.
		if (tablePanel != null) {
			this.getContentPane().remove(tablePanel);
			tablePanel = null;
		}
		
		//a táblázatos algoritmushoz szükséges feladat schema generálása.
		generator = new TableMethodExerciseGenerator();
		exercise = generator.generateExercise();
		
		exerciseLabel = new JLabel("Vizsgálja meg, hogy az " + exercise.getRelationSchemaAsString() + " relációs séma " +
						exercise.getDecompositionAsString() + " felbontása az "+ exercise.getDependencySetAsString() + " függéshalmaz mellett veszteségmentes-e!");
		
		solutionLabel = new JLabel("<html><center><br>Oldja meg a feladatot papíron táblázatos módszer segítségével és kattintson a 'megoldás ellenőrzése' gombra,<br>vagy kérjen segítséget"
				+ " a 'rávezetős megoldása kérése' gombbal!</center></html>");
		exercisePanel.add(exerciseLabel);
		exercisePanel.add(solutionLabel);
		
		solutionButtonsPanel = new JPanel();
		solutionButtonsPanel.add(displaySolutionButton);
		solutionButtonsPanel.add(helpSolutionButton);
		
		// With no constraint the panel goes to the content pane's CENTER region, rather than the
		// NORTH region the constructor used.
		this.add(exercisePanel);
		add(solutionButtonsPanel, BorderLayout.SOUTH);

		this.setVisible(true);
	}

	public void displaySolution() {
		// The buttons are dropped so the solution occupies the bottom region.
		this.getContentPane().remove(solutionButtonsPanel);
		if(tablePanel != null)
			this.getContentPane().remove(tablePanel);
		
		tablePanel = new JPanel(new BorderLayout());
		Table table = new Table(exercise);
		table.tableAlgorithm();
		
		JLabel endofExerciseLabel = new JLabel (table.getEndOfExerciseString());
				
		// The final table keeps its header row, so row 0 of the JTable shows the attribute names.
		guiTable = new JTable(table.getNumberOfRows(),table.getNumberOfColumns());
	    for(int i = 0; i < table.getNumberOfRows() ; i++) {
			for(int j = 0; j < table.getNumberOfColumns(); j++)
				guiTable.getModel().setValueAt(table.getCellValueByIndex(i,j), i, j);
		}
	    // Disabling the table makes the finished solution read-only.
	    guiTable.setEnabled(false);
	 
	    tablePanel.add(guiTable, BorderLayout.NORTH);
	    tablePanel.add(endofExerciseLabel, BorderLayout.SOUTH);

	    add(tablePanel, BorderLayout.SOUTH);
	    // The height grows 15 pixels per table row; 4 rows give 170 + 60 = 230.
	    setSize(1024, 170+ table.getNumberOfRows()*15);
		setVisible(true);
	}

	public void doHelpSolution() {
		
		// At step 0 the panel is fresh from initializeHelpSolution; later steps reuse the same
		// panel object, so it is emptied and detached before being refilled.
		if (helpSolutionIteration!=0) {
			this.getContentPane().remove(tablePanel);
			tablePanel.removeAll();
		}
		
		cells = new String[table.getNumberOfRows() - 1][table.getNumberOfColumns()];
		
		for(int i = 1; i < table.getNumberOfRows(); i++) {
			for(int j = 0; j < table.getNumberOfColumns(); j++)
				cells[i - 1][j] = new String(stepSaver.getSpecificTableStepByIndex(helpSolutionIteration).getCellValueByIndex(i,j));
		}

		// The model has one row fewer than the Table because the attribute names go into the
		// JTableHeader instead of a data row.
		HelpSolutionTableModel tableModel = new HelpSolutionTableModel(table.getNumberOfRows() - 1, table.getNumberOfColumns());
		guiTable = new JTable(tableModel);
	    for(int i = 0; i < table.getNumberOfRows() - 1; i++) {
			for(int j = 0; j < table.getNumberOfColumns(); j++)
				guiTable.getModel().setValueAt(stepSaver.getSpecificTableStepByIndex(helpSolutionIteration).getCellValueByIndex(i + 1, j), i, j);
		}

	    // Column 0 holds the part schema names and gets no editor. The same combo instance serves
	    // every other column, so the listeners that the previous step's editors added to it are
	    // taken off first.
	    for (ActionListener listener : combo.getActionListeners())
	    	if (!(listener instanceof ComboBoxRightSelectionListener))
	    		combo.removeActionListener(listener);
	    for(int j = 1; j < table.getNumberOfColumns(); j++)
			guiTable.getColumnModel().getColumn(j).setCellEditor(new DefaultCellEditor(combo));

	    // The green single-cell selection marks the cell the learner must change. Blocking
	    // reordering keeps view column indices equal to the model indices that stepSaver reports.
	    guiTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	    guiTable.setColumnSelectionAllowed(true);
		guiTable.setRowSelectionAllowed(true);
	    guiTable.setSelectionBackground(Color.GREEN);
	    guiTable.getTableHeader().setReorderingAllowed(false);
	    	    
	    // Header titles come from columnNames, whose length must not exceed the table's column
	    // count.
	    for ( int i = 0; i < columnNames.length; i++)
	    	guiTable.getTableHeader().getColumnModel().getColumn(i).setHeaderValue(columnNames[i]);
		JLabel nextStepLabel = new JLabel(stepSaver.getSpecificHelpStringByIndex(helpSolutionIteration));

	    // On every step but the last, every cell is locked except the one to change. stepSaver
	    // rows count the header row, hence the -1: a step at row 2, column 3 unlocks model cell
	    // (1,3).
	    if (helpSolutionIteration < stepSaver.getTotalSteps() - 1) {

	    	guiTable.changeSelection(stepSaver.getSpecificRowValueByIndex(helpSolutionIteration) - 1, stepSaver.getSpecificColumnValueByIndex(helpSolutionIteration), false, false);

	 	    tableModel.setEveryCellEditable(false);
		    tableModel.setCellEditable(stepSaver.getSpecificRowValueByIndex(helpSolutionIteration) - 1, stepSaver.getSpecificColumnValueByIndex(helpSolutionIteration), true);
	    } 
	    // At the last step there is nothing left to edit, so the whole table is disabled.
	    if (helpSolutionIteration == stepSaver.getTotalSteps() - 1) {
	 	   guiTable.setEnabled(false);

	    }

	    tablePanel.add(guiTable.getTableHeader(), BorderLayout.NORTH);
	    tablePanel.add(guiTable, BorderLayout.CENTER);
	    tablePanel.add(nextStepLabel, BorderLayout.SOUTH);
	 
	    add(tablePanel, BorderLayout.SOUTH);
	    setSize(1024, 172+ table.getNumberOfRows() * 15);
		setVisible(true);
	}
	
	public void initializeHelpSolution() {
		this.getContentPane().remove(solutionButtonsPanel);
		// Starting from 0 makes doHelpSolution treat this call as the first render.
		helpSolutionIteration = 0;
		
		if(tablePanel != null)
			this.getContentPane().remove(tablePanel);
		tablePanel = new JPanel(new BorderLayout());
		table = new Table(exercise);
		
		// The list is cut to the table's row count, which gives "a" plus exactly the "b" + row
		// labels that Table(Exercise) writes. The 16 entries allow at most 16 rows.
		String[] possibleComboBoxValues = { "a", "b1", "b2", "b3", "b4", "b5", "b6", "b7", "b8", "b9", "b10", "b11", "b12", "b13", "b14", "b15"};

		String[] actualComboBoxValues = new String[table.getNumberOfRows()];
		
		for (int i = 0; i < table.getNumberOfRows(); i++)
			actualComboBoxValues[i] = possibleComboBoxValues[i];
		combo = new JComboBox<String>(actualComboBoxValues);
		// This listener is attached once per initialization; doHelpSolution keeps it while it
		// removes the listeners left by earlier editors.
		combo.addActionListener(new ComboBoxRightSelectionListener());
		
		String[] attributes = exercise.getAttributesOfRelationalSchema();
		columnNames = new String[attributes.length + 1];

		columnNames[0] = " ";
		for (int i = 1; i <= attributes.length; i++)
			columnNames[i] = attributes[i - 1];

		// Running the algorithm first fills the step log; doHelpSolution then starts from step 0,
		// the initial table saved by addTableStep.
		table.tableAlgorithm();
		stepSaver = table.getStepSaver();
		
		doHelpSolution();
	}
	
	/**
	 * Statikus getter, ami visszaadja hogy van e ilyen ablak nyitva, így csak egy ablak lehet mindig nyitva.
	 * @return true, ha az ablak már nyitva van.
	 */
	public static boolean windowAlreadyExists() {
		return windowAlreadyExists;
	}
	
	private class NewExerciseActionListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent arg0) {
			createNewExercise(); 
		}
	}
	
	private class DisplaySolutionActionListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent arg0) {
			displaySolution();
		}
	}
	
	private class HelpSolutionActionListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent arg0) {
			initializeHelpSolution();
		}
	}
	
	private class ComboBoxRightSelectionListener implements ActionListener {
		
		@Override
		public void actionPerformed(ActionEvent e) {
			// Compares the value now in the unlocked model cell with the same cell of the next
			// step's table. The model row is one lower because the step tables keep their header
			// row. If the values match, the index advances and the table is redrawn; a wrong
			// choice leaves the step unchanged.
			if (guiTable.getModel().getValueAt(stepSaver.getSpecificRowValueByIndex(helpSolutionIteration) - 1, stepSaver.getSpecificColumnValueByIndex(helpSolutionIteration)).toString().equals
					(stepSaver.getSpecificTableStepByIndex(helpSolutionIteration + 1).getCellValueByIndex(stepSaver.getSpecificRowValueByIndex(helpSolutionIteration), stepSaver.getSpecificColumnValueByIndex(helpSolutionIteration)))) {
				helpSolutionIteration += 1;
				doHelpSolution();
			}
		}
	}
	
	 /**
	  * Adds per-cell editability on top of DefaultTableModel, which on its own would allow every
	  * cell to be edited.
	  */
	 private class HelpSolutionTableModel extends DefaultTableModel {
	  private static final long serialVersionUID = 4880129184848771158L;
	  private boolean[ ][ ] editableCells;
	  
	    public int rows, columns;
	 
	    private HelpSolutionTableModel(int rows, int columns) {
	   super(rows, columns);
	   // A new boolean array is all false, so no cell is editable until setCellEditable opens one.
	   editableCells = new boolean[rows][columns];
	   
	   this.rows = rows;
	   this.columns = columns;
	  }
	  
	  @Override
	  public boolean isCellEditable(int row, int column) {
	   return editableCells[row][column];
	  }
	  public void setCellEditable(int row, int column, boolean editable) {
	   editableCells[row][column] = editable;
	   // Notifying listeners lets the JTable pick up the changed editability of the cell.
	   fireTableCellUpdated( row, column );
	  }
	  public void setEveryCellEditable(boolean editable) {
		   for ( int i = 0; i < rows; i ++) {
			   for (int j = 0; j < columns; j ++) {
				   editableCells[i][j] = editable;
				   fireTableCellUpdated( i, j );
			   }
			}
	    
	  }
	 }
	 
}
