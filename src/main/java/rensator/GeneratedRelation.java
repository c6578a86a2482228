package rensator;

import java.util.Random;

/**
 * Random relation whose column names are uppercase letters from A and whose values are lowercase
 * letters from a. Its rows are kept distinct.
 */
public class GeneratedRelation extends Relation
{
	// Az attributumok lehetséges nevei
	private static final String[] ATTRIBUTES = new String[] {"a","b","c","d","e","f","g","h","i","j"};

	public GeneratedRelation()
	{
		// Véletlenszerűen beállítja a választalan paramétereket
		// Az attributumok számát
		int numberOfAttributes;
		// A reláció sorainak számát
		int numberOfRows;
		// A lehetséges attribulum értékek számát
		int numberOfDifferentValues;
	
		// Addíg randomizálja addíg nem elfogadható ez a variációk szám és fordítva ez a paraméter
		do
		{
			// Ranges are inclusive: 2 to 6 columns, 2 to 6 rows, 2 to 5 values. The loop redraws
			// until enough distinct rows exist. For example, 2 values and 2 columns give only 4
			// combinations, too few for 5 rows, and row generation below would never finish.
			numberOfAttributes = getRandomInteger(2,6);
			numberOfRows = getRandomInteger(2,6);
			numberOfDifferentValues = getRandomInteger(2,5);	
		}while(Math.pow(numberOfDifferentValues,numberOfAttributes) < numberOfRows);
		
		// Az attributum tömb eltítolése
		attributes = new String[numberOfAttributes];
		for (int i=0;i < numberOfAttributes; ++i)
		{
			attributes[i] = ATTRIBUTES[i].toUpperCase();
		}
		
		// A lehetsétges attributum értékek tömbjének eltítolése
		String[] possibleValues = new String[numberOfDifferentValues];
		for (int i=0;i < numberOfDifferentValues; ++i)
		{
			possibleValues[i] = ATTRIBUTES[i];
		}

		// Az attributum értékek tömbjének feltöltése
		values = new String[numberOfRows][numberOfAttributes];
		// Végig megy a táblázat sorain
		for(int i=0; i < numberOfRows; ++i)
		{
			// Majd az értékein egy sorba
			for(int j=0; j < numberOfAttributes; ++j)
			{
				// Generál egy véletlenszerű számot
				int random = getRandomInteger(0,numberOfDifferentValues-1);
				// Beállítja a generált értéket az értékeknek
				values[i][j] = possibleValues[random];
			}
			// Ellenőrzi, hogy az előző sorokkal, hasonló-e
			if(rowAlreadyExists(i))
			{
				// A duplicate row is redrawn at the same index; this ends only because the check
				// above guarantees enough combinations.
				--i;
			}
		}
	}

	// Véletlenszerű. de a paraméterként megadott attributumszámú, sorszámú és attributumok lehetséges értékeinek számát betartó reláció generálása
	public GeneratedRelation(int numberOfAttributes, int numberOfRows, int numberOfDifferentValues)
	{
		// When the combinations are too few, no relation can be built, so the constructor fails.
		// Column and value counts above 10 exceed the name table.
		if(Math.pow(numberOfDifferentValues,numberOfAttributes) < numberOfRows)
		{
			throw new IllegalArgumentException("Nem letezik ennyi lehetseges kombinacio!");
		}
		else
		{
			// Az attributum tömb eltítolése
			attributes = new String[numberOfAttributes];
			for (int i=0;i < numberOfAttributes; ++i)
			{
				attributes[i] = ATTRIBUTES[i].toUpperCase();
			}
			
			// A lehetsétges attributum értékek tömbjének eltítolése
			String[] possibleValues = new String[numberOfDifferentValues];
			for (int i=0;i < numberOfDifferentValues; ++i)
			{
				possibleValues[i] = ATTRIBUTES[i];
			}

			// Az attributum értékek tömbjének feltöltése
			values = new String[numberOfRows][numberOfAttributes];
			// Végig megy a táblázat sorain
			for(int i=0; i < numberOfRows; ++i)
			{
				// Majd az értékein egy sorba
				for(int j=0; j < numberOfAttributes; ++j)
				{
					// Generál egy véletlenszerű számot
					int random = getRandomInteger(0,numberOfDifferentValues-1);
					// Beállítja a generált értéket az értékeknek
					values[i][j] = possibleValues[random];
				}
				// Ellenőrzi, hogy az előző sorokkal, hasonló-e
				if(rowAlreadyExists(i))
				{
					--i;
				}
			}
		}
	}

	/**
	 * Compares row rowIndex with the earlier rows only; row 0 has none.
	 */
	private boolean rowAlreadyExists(int rowIndex)
	{
		if(rowIndex == 0)
		{
			return false;
		}
		
		// Kezdetben nem hasonló
		boolean exists = false;
		// Végig megy a sorokon, az utolsó kivételével
		for(int i=0; i < rowIndex; ++i)
		{
			// Ha talál egy ugyan olyan sort
			if(Relation.isTwoRowSame(values[i],values[rowIndex]))
			{
				// Akkor az értéke 'true'
				exists = true;
			}
		}
		// Visszaadja az eredményt
		return exists;
	}

	// Segítség a véletlenszerű szám generáláshoz
	private static int getRandomInteger(int min, int max)
	{
		// Both bounds are inclusive: (2,6) gives nextInt(5)+2, so 2 to 6.
		return new Random().nextInt((max - min) + 1) + min;
	}
}
