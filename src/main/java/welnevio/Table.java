package welnevio;

/**
 * A tablázatos módszerhez szükséges tábla objektuma.
 * Ebben valósul meg a táblázatos módszer algoritmusa és az ehhez szükséges függvények.
 *
 */
public class Table {
	/**
	 Megadhatunk egy Exercise objektum referenciát, hogy elkészitse a tábla alap alakját.
	 Vagy nem adjuk meg és a konstruktorban megadjuk a sorok és oszlopok számát.
	 Ha a sorok és oszlopok számát adjuk meg, egy Cell[numberOfRows][numberOfColumns] méretű cells tömb készül el.
	 Ha Exercise referenciát adunk a konstruktornak, a feladat relációs sémája és felbontása szerinti táblázat készül.
	 */
	
	private int numberOfRows;	// a tábla sorainak száma.
	private int numberOfColumns; // a tábla oszlopainak száma.
	private Cell[][] cells; // a cellákat tartalmazó 2D-s tömb
	
	private Exercise exercise; // a gyakorlat referencia.
	
	private String endOfExercise; // az SingletonTableMethodGui miatt tároljuk benne a végén, hogy melyik esetre fut le az algoritmus finish pontjára.
	
	private TableStepSaverForHelpSolution stepSaver; // a tábla lépéseit tárolja, így a GUI is tudja követni lépésenként.
	
	/**
	 * Konstruktor, amit saját magunk adhatunk meg hogy a tábla milyen méretű legyen.
	 * @param rows a tábla sorainak a száma.
	 * @param columns a tábla oszlopainak a száma.
	 */
	public Table(int rows, int columns) {
		this.numberOfRows = rows;
		this.numberOfColumns = columns;
		cells = new Cell[numberOfRows][numberOfColumns];
		
		for(int i = 0; i < numberOfRows; i++) {
			for(int j = 0; j < numberOfColumns; j++)
				cells[i][j] = new Cell();
		}
	}
	
	/**
	 * Konstruktor, melynek sorainak a számát a felbontás sémarészeinek száma határozza meg,
	 * az oszlopoké pedig a relációséma attribútumainak száma (mindkettő plusz egy fejléc).
	 * a cells tömbbe el kell helyezni a relációséma attribútumait és a séma részeit.
	 * @param e a feladat referenciája.
	 */
	public Table(Exercise e) {
		exercise = e;
		
		// There is one row per part schema plus the attribute header row, and one column per
		// attribute plus the part schema name column. For example, 3 part schemas over 4
		// attributes give a 4 x 5 table.
		numberOfRows = exercise.getNumberOfPartSchemas() + 1;
		numberOfColumns = exercise.getNumberOfAttributes() + 1;
		cells = new Cell[numberOfRows][numberOfColumns];
		
		for(int i = 0; i < numberOfRows; i++) {
			for(int j = 0; j < numberOfColumns; j++)
				cells[i][j] = new Cell();
		}
		
		// első sor első oszlopa üres legyen.
		cells[0][0].setValue(" ");

		// első sor attribútumokkal feltöltve.
		for(int j = 1; j < numberOfColumns; j++) 
			cells[0][j].setValue(exercise.getAttributeByIndex(j - 1));

		// első oszlop a felbontás sémarészeivel feltöltve.
		for(int i = 1; i < numberOfRows; i++) 
			cells[i][0].setValue(exercise.getPartSchemaByIndex(i - 1));
		
		// belső négyzet feltöltése, ha a sémarész tartalmazza az attribútumot "a" lesz, különben "b" + sorindex.
		for(int i = 1; i < numberOfRows; i++) { 
			for(int j = 1; j < numberOfColumns; j++) {
				// With one-character attribute names this is a membership test. For example, part
				// schema "ABD" over A, B, C, D in row 1 gives a, a, b1, a.
				if(cells[i][0].getValue().contains(cells[0][j].getValue()))
					cells[i][j].setValue("a");
				else 
					cells[i][j].setValue("b" + i);
			}
		}
	
		// a rávezető megoldásra szükséges a stepSaver ("táblázatlépésmentő") példányosítása.
		stepSaver = new TableStepSaverForHelpSolution();
	}

	private static Table cloneTable(Table table) {
		// The copy carries only cell values, and its exercise and stepSaver stay null. So it
		// serves only as a snapshot and must not run tableAlgorithm.
		Table clonedTable = new Table(table.numberOfRows, table.numberOfColumns);
		for(int i = 0; i < table.numberOfRows; i++) {
			for(int j = 0; j < table.numberOfColumns; j++)
				clonedTable.cells[i][j].setValue(table.cells[i][j].getValue());
		}
		return clonedTable;
	}
	
	public String getEndOfExerciseString() {
		// This is null until tableAlgorithm has run.
		return endOfExercise;
	}
	
	public String getCellValueByIndex(int row, int column) 	{	return cells[row][column].getValue();	}
	
	public int getNumberOfRows() 		{	return numberOfRows;		}
	
	public int getNumberOfColumns() 	{	return numberOfColumns;		}
	
	// a rávezető megoldás lépéseit tartalmazó stepSavert adja vissza.
	public TableStepSaverForHelpSolution getStepSaver() {
		return stepSaver;
	}
	
	/** 
	 *  eldönti hogy a táblázatosmodszer algoritmusban lévo táblán
	 *  létezik e olyan sor amely csupa a-ból áll. Ha talál ilyen sort visszaad igen(true), ha a sorban olyat nem talál hogy nem 'a',
	 *  akkor adjon vissza false értékkel hamisat.
	 *  @return visszatérési értéke logikai igen(true) vagy hamis (false), a feladat szerint.
	 */
	private boolean isThereOnlyARow() {								
		boolean existsOnlyARow = false;
		
		// Row 0 and column 0 hold names, so only data cells are checked.
		for(int i = 1; i < numberOfRows; i++) {
			boolean onlyAInRow = true;
			for(int j = 1; j < numberOfColumns; j++) {
				if(!cells[i][j].getValue().equals("a"))
					onlyAInRow = false;
			}
			if(onlyAInRow) 
				existsOnlyARow = true;
		}
		return existsOnlyARow;
	}
	
	/** 
	 *  megadja hogy a két paraméterül kapott sor teljesen egyforma e.
	 *  @param row1 az első vizsgálandó sor
	 *  @param row2 a második vizsgálandó sor
	 */
	private static boolean isTwoRowSame(String[] row1, String[] row2) {
		boolean same = true;
		// row2 must be at least as long as row1.
		for(int i = 0; i < row1.length; i++)
		{
			if(!row1[i].equals(row2[i])) {
				same = false;
			}
		}
		return same;
	}
	
	private static boolean isTwoTableTheSame(Table table1, Table table2) {
		// Tables of different size are never the same. Header cells are compared as well.
		if(table1.numberOfRows == table2.numberOfRows && table1.numberOfColumns == table2.numberOfColumns)
		{
			boolean same = true;
			for(int i = 0; i < table1.numberOfRows; i++)
			{
				for(int j = 0; j < table2.numberOfColumns; j++) {
					if(!table1.cells[i][j].getValue().equals(table2.cells[i][j].getValue())) {
						same = false;
					}
				}
			}
			return same;
		}
		else 
			return false;
		
	}
	
	// kiírja a táblát a konzolra, szemmel ellenőrizni jó.
	private static void printTableOnConsole(Table table) {
		System.out.println();
		for(int i = 0; i < table.numberOfRows; i++) {
			for(int j = 0; j < table.numberOfColumns; j++) {
				System.out.print(table.cells[i][j].getValue() + "\t");
			}
			System.out.println();
		}
	}
	
	/** 
	 * Egy függőség alkalmazása a táblára. Ahol két sor bal oldali attribútumértékei megegyeznek,
	 * ott a jobb oldali attribútumok celláit egyenlővé teszi ("a" elsőbbséget élvez a "b" értékekkel szemben).
	 * Minden változtatás után a tábla klónját és a segítő szöveget elmenti a stepSaverbe.
	 * @param d az alkalmazandó függőség.
	 */
	private void stepWithOneDependency(Dependency d) {
		// adott függőség bal és jobb kifejezessének letárolása.
		String leftAttributes = d.getLeftAttributes();	
		String rightAttributes = d.getRightAttributes();

		// adott függőség tagjainak számának letárolása.
		int numberOfAttributesLeft = d.getNumberOfAttributesLeft();
		int numberOfAttributesRight = d.getNumberOfAttributesRight();
		
		// soronként a bal és jobb oldali attribútumok értékei (a fejléc nélkül).
		String[][] valuesOfLeftAttributes = new String[numberOfRows-1][numberOfAttributesLeft];
		String[][] valuesOfRightAttributes = new String[numberOfRows-1][numberOfAttributesRight];
		
		// az attribútum indexe a relációsémában.
		int indexOfAttribute;
		
		// Left and right values are copied before any change. So which rows agree on the left side
		// is decided by the table as it stood at the start of this call.
		for(int i = 0; i < numberOfRows - 1; i++) {
			for(int j = 0; j < numberOfAttributesLeft; j++) { // amennyiből a bal összetevő áll, azonos indexen a tábla értékei elmentése.
								
				// Attribute names are read one character at a time, so each must be a single
				// character. The + 1 skips the part schema name column.
				indexOfAttribute = exercise.getIndexOfAttribute(Character.toString(leftAttributes.charAt(j))); // milyen attribútum neve áll épp, e szerint az oszlopba kéne mennie.
				valuesOfLeftAttributes[i][j] = cells[i+1][indexOfAttribute+1].getValue();
			}
		}
		
		for(int i = 0; i < numberOfRows - 1; i++) {
			for(int j = 0; j < numberOfAttributesRight; j++) { // amennyiből a jobb öszetevő áll, azonos indexen a tábla értékei elmentése.
				indexOfAttribute = exercise.getIndexOfAttribute(Character.toString(rightAttributes.charAt(j)));
				valuesOfRightAttributes[i][j] = cells[i+1][indexOfAttribute+1].getValue();
			}
		}

		for(int i = 0; i < numberOfRows - 1; i++) {
			for(int j = 0; j < numberOfRows - 1; j++) {
				
				if(isTwoRowSame (valuesOfLeftAttributes[i], valuesOfLeftAttributes[j])) { // ha igaz hogy megegyezik a bal két tag és akkor vizsgálat a jobb összetevőikre	

					for(int k = 0; k < numberOfAttributesRight; k++) {
						
						// The first pass spreads "a": when row j held "a" in a right-hand column
						// and row i now differs there, row i takes row j's value.
						if(valuesOfRightAttributes[j][k].equals("a") && !cells[i + 1][exercise.getIndexOfAttribute(Character.toString(rightAttributes.charAt(k))) + 1].
								getValue().equals( cells[j + 1][exercise.getIndexOfAttribute(Character.toString(rightAttributes.charAt(k))) + 1].getValue() )) {
							// Row and cell numbers are shown 1-based and count the header. Data
							// row i is Table row i + 1 and is shown as i + 2, so i = 0 with
							// attribute index 0 reads "2.soranak 2.cellajan".
							String helpString = "Valtoztassunk a tablazat " + (i + 2) + ".soranak " +
									(exercise.getIndexOfAttribute(Character.toString(rightAttributes.charAt(k)))+2) + ".cellajan a(z) " + d.asString() + " fuggoseg szerint!";
							System.out.print(helpString);
							
							// a cella átírása, majd a lépés mentése a stepSaverbe.
							cells[i+1][exercise.getIndexOfAttribute(Character.toString(rightAttributes.charAt(k))) + 1].setValue(cells[j+1][exercise.getIndexOfAttribute(Character.toString(rightAttributes.charAt(k))) + 1].getValue());
							printTableOnConsole(this);
							
							// The row saved is the Table index counting the header, i + 1. The GUI
							// subtracts 1 for its model.
							stepSaver.addStep(cloneTable(this), helpString, i+1, exercise.getIndexOfAttribute(Character.toString(rightAttributes.charAt(k))) + 1);
						}
					}
				}
			}
		}
		
		for(int i = 0; i < numberOfRows - 1; i++) {
			for(int j = 0; j < numberOfRows - 1; j++) {
				if(isTwoRowSame (valuesOfLeftAttributes[i], valuesOfLeftAttributes[j])) {
					for(int k = 0; k < numberOfAttributesRight; k++) {
						// The second pass evens out differing b values after the a values have
						// been spread.
						if(valuesOfRightAttributes[j][k].matches("b.*") && !cells[i + 1][exercise.getIndexOfAttribute(Character.toString(rightAttributes.charAt(k))) + 1].
							getValue().equals(cells[j + 1][exercise.getIndexOfAttribute(Character.toString(rightAttributes.charAt(k))) + 1].getValue())) {							
							String helpString;
							int caseNumber;
							if(cells[i + 1][exercise.getIndexOfAttribute(Character.toString(rightAttributes.charAt(k))) + 1].getValue().charAt(1)			// a kisebb sorszámú b értéket írjuk át a nagyobbra.
								< cells[j + 1][exercise.getIndexOfAttribute(Character.toString(rightAttributes.charAt(k))) + 1].getValue().charAt(1)) {
								cells[i + 1][exercise.getIndexOfAttribute(Character.toString(rightAttributes.charAt(k))) + 1].setValue
								(cells[j + 1][exercise.getIndexOfAttribute(Character.toString(rightAttributes.charAt(k))) + 1].getValue());	

								helpString = "Valtoztassunk a tablazat " + (i + 2) + ".soranak " + (exercise.getIndexOfAttribute(Character.toString(rightAttributes.charAt(k))) + 2) + 
										".cellajan a(z) " + d.asString() + " fuggoseg szerint!";
								
								caseNumber = 1; // ahoz szükséges hogy utána le tudjuk ellenőrizni, hogy melyik módosítás történt a tábla ezen példányán.
							}
							else {
								cells[j + 1][exercise.getIndexOfAttribute(Character.toString(rightAttributes.charAt(k))) + 1].setValue
								(cells[i + 1][exercise.getIndexOfAttribute(Character.toString(rightAttributes.charAt(k))) + 1].getValue());

								helpString = "Valtoztassunk a tablazat " + (j + 2) + ".soranak " + (exercise.getIndexOfAttribute(Character.toString(rightAttributes.charAt(k))) + 2) + 
										".cellajan a(z) " + d.asString() + " fuggoseg szerint!";

								caseNumber = 2; // ahoz szükséges hogy utána le tudjuk ellenőrizni, hogy melyik módosítás történt a tábla ezen példányán.
							}
							
							printTableOnConsole(this);
							
							// The help text names the row, the cell and the dependency, so an
							// equal text means the same cell changed again under the same
							// dependency. The older step is then dropped and only the latest
							// snapshot is kept.
							if(stepSaver.getTotalSteps() != 0) {
								if(!stepSaver.getLastHelpString().equals(helpString)) 
									System.out.print(helpString);
								else
									stepSaver.removeLastStep();
							}																			
							else
								System.out.print(helpString);
							
							// The saved row is the one actually overwritten: row i in case 1, row
							// j in case 2.
							if(caseNumber == 1)
								stepSaver.addStep(cloneTable(this), helpString, i + 1, exercise.getIndexOfAttribute(Character.toString(rightAttributes.charAt(k))) + 1);
							else
								stepSaver.addStep(cloneTable(this), helpString, j + 1, exercise.getIndexOfAttribute(Character.toString(rightAttributes.charAt(k))) + 1);

						}
					}
				}
			}
		}
	}

	/** a táblázat algoritmus lépéseinek megvalósítása adott osztályon.
	 *  lefut a tábla transzformáció algoritmusa és beálítja a helyes választ amit a GUI fog kiírni.
	 *  a lépések klónozott tábláit a stepSaverben tárolja.
	 */
	public void tableAlgorithm() {
		Dependency[] dependencies = exercise.getDependencies();
		int numberOfDependencies = exercise.getNumberOfDependencies();
		int stepsNotChangedTheTable = 0;
		int i = 0;

		Table clonedTable = null;
		
		printTableOnConsole(this);
		// Step 0 is the starting table, saved before any dependency is applied.
		stepSaver.addTableStep(cloneTable(this));
		
		while (true) {
			// A snapshot is taken before each step, so a step that changes nothing can be
			// detected.
			clonedTable = cloneTable(this);
			
			// The all-a check comes first, so a table that is unchanged and also has an all-a row
			// is reported lossless.
			if(isThereOnlyARow()) {		// van-e csak a-ból álló sor
				endOfExercise = "Letezik csak a-bol allo sor. A felbontas tehat vesztesegmentes.";
				System.out.println(endOfExercise + "\n");
				stepSaver.addHelpString(endOfExercise);	// a záró üzenet is bekerül a segítő szövegek közé.
				break;
			} else {
				
				// The loop stops once as many steps in a row as there are dependencies changed
				// nothing, which is one full round. For example, 3 dependencies need 3 unchanged
				// steps. With no dependencies this holds at once.
				if(stepsNotChangedTheTable == exercise.getNumberOfDependencies()) {
					endOfExercise = "Egyik fuggoseg sem valtoztat mar a tablazaton es nincsen csak a-bol allo sor.";
					System.out.println(endOfExercise + "\nA felbontas tehat nem vesztesegmentes" + ".\n");
					endOfExercise += "\n A felbontas tehat nem vesztesegmentes." ; 
					stepSaver.addHelpString(endOfExercise);
					break;
				}
				else {
					// Dependencies are applied in turn, and i is wrapped to stay within the array.
					stepWithOneDependency(dependencies[i %= numberOfDependencies]);
					
					i++;
					if(isTwoTableTheSame(this, clonedTable)) {
						stepsNotChangedTheTable++;
					}
					else {
						stepsNotChangedTheTable = 0;
					}
				}
			}
		}
	}
}
