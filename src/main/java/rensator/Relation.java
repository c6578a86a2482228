package rensator;

import java.util.Arrays;

/**
 * values[i] is row i, with columns ordered as in attributes; subclasses fill both arrays.
 */
public abstract class Relation
{
	// Az attributumok nevei
	protected String[] attributes;

	// Az attributumok indexei alapán a soroknak a tartalmait ad majd meg
	protected String[][] values;
	
	// Kimírja a képernyőre a relációt
	public final void printRelation()
	{
		// Az attributumok
		System.out.println(Arrays.toString(attributes));
		// Az értékek soronként
		for(int i=0; i<values.length; ++i)
		{
			System.out.println(Arrays.toString(values[i]));
		}
	}

	// Visszaadja az atributumok neveit
	public final String[] getAttributes()
	{
		// Returns the stored array, not a copy.
		return this.attributes;
	}

	// Visszaadja az értékeket
	public final String[][] getValues()
	{
		return this.values;
	}

	// Megvizsgálja, hogy két sor megegyezik-e
	protected static final boolean isTwoRowSame(String[] r1, String[] r2)
	{
		// Ha két sor mérete nem egyezik meg, akkor nem egyeznek meg
		if(r1.length != r2.length)
		{
			// Different lengths never match; otherwise every position is compared with equals.
			return false;
		}
		else
		{
			// Ellenben kezdetben igaz.
			boolean same = true;
			
			// Végig megyünk a sor oszlopain
			for(int j=0; j < r1.length; ++j)
			{
				// Ha bármelyik helyükön nem azonos attributum érték vagyon
				if(!r1[j].equals(r2[j]))
				{
					// Hamis az érték
					same = false;
				} 
			}
			
			// Majd visszatéríjuk az eredményt
			return same;
		}
	}
}
