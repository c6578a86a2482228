package rensator;

import java.util.ArrayList;
import java.util.List;

/**
 * Static relational algebra operations; the constructor throws so no instance is made, even by
 * reflection.
 */
public class Operations
{
	private Operations()
	{
		throw new AssertionError();
	}

	// 2 reláció uniója
	public static Relation union(Relation r1, Relation r2)
	{
		// Ha a két reláció nem azonos attributumszámú
		if(r1.getAttributes().length != r2.getAttributes().length)
		{
			// Hibajelzés
			return new GeneratedRelation();
		}
		else
		{
			// Eredmény attributumainak tömbje
			String[] resultAttributes = null;
			// Ha a két reláció oszlopai megegyeznek
			if(Relation.isTwoRowSame(r1.getAttributes(),r2.getAttributes()))
			{
				// Akkor az eredmény oszlopairól kitalálható
				for(int i=0; i < r1.getAttributes().length; ++i)
				{
					// With equal names in the same order, the result reuses r1's attribute array
					// itself, not a copy.
					resultAttributes = r1.getAttributes();
				}
			}
			else
			{
				// Ha nem akkor új eredmény tömb készül
				resultAttributes = new String[r1.getAttributes().length];
				// With the same column count but different names or order, columns are renamed
				// "1", "2", ... and rows are matched by position.
				for(int i=0; i < resultAttributes.length; ++i)
				{
					// Amiben a tagok sorszámokkal töltik ki
					resultAttributes[i] = Integer.toString(i+1);
				}
			}

			// Kezdetben nincs azonos sor
			int sameRows = 0;
			// Azonos sorok indexei listára
			List<Integer> sameIndexesInr2 = new ArrayList<Integer>();

			// Végig menőnk mindkét relációk sorain
			for(int i=0; i < r1.getValues().length; ++i)
			{
				// Every matching pair counts once, so the size below assumes no relation holds
				// duplicate rows. For example, 3 and 4 rows with 1 shared give 6 rows. A
				// column-count mismatch returns a new random relation instead.
				for(int j=0; j < r2.getValues().length; ++j)
				{
					// Ha talál egymással azonosat
					if(Relation.isTwoRowSame(r1.getValues()[i],r2.getValues()[j]))
					{
						// Akkor növeli az azonos sorok számát
						++sameRows;
						// Elmenti a második reláció azonos soórnak az indexét
						sameIndexesInr2.add(j);
					}
				}
			}

			// Az eredmény értékeinek tömbje
			String[][] resultValues = new String[r1.getValues().length + r2.getValues().length - sameRows][resultAttributes.length];

			// Végig megy az első reláció értékein
			for(int i=0; i < r1.getValues().length; ++i)
			{
				// Majd az értékein egy sorba
				for(int j=0; j < r1.getAttributes().length; ++j)
				{
					// Beállítja az elsőnek az értékeit
					resultValues[i][j] = r1.getValues()[i][j];
				}
			}
			// R1 sorainak száma
			int r1Rows = r1.getValues().length;

			// Végig megy a második reláció értékein
			for(int i=0; i < r2.getValues().length; ++i)
			{
				// Ha ez nem egy olyan sor volt, ami az első relációval hasonló lett volna
				if(!sameIndexesInr2.contains(i))
				{
					// Akkor azon értékeit hozzáadja
					for(int j=0; j < r2.getAttributes().length; ++j)
					{
						// r1Rows is the next free output row, starting right after r1's rows.
						resultValues[r1Rows][j] = r2.getValues()[i][j];
					}
					// R1 soraihoz hozzáadja a következő sort
					++r1Rows;
				}
			}
			// Beállítja a kialkudot eredményt
			SetableRelation result = new SetableRelation(resultAttributes);
			result.setValues(resultValues);
			// Visszadja az eredményt
			return result;
		}
	}

	// A paraméterbe kapott minden relációk uniója
	public static Relation union(Relation r1, Relation r2, Relation r3)
	{
		// Ha a 3 reláció nem azonos attributumszámú
		if(r1.getAttributes().length != r2.getAttributes().length || r1.getAttributes().length != r3.getAttributes().length)
		{
			// Hibajezléssel tér vissza
			return new GeneratedRelation();
		}
		else
		{
			// Kiszámít 2 reláció unióját
			Relation temp = union(r1, r2);
			// Majd ezen uniót korlátozza a harmadik uniójához
			return union(temp, r3);
		}
	}

	// A paraméterbe kapott minden relációk uniója
	public static Relation union(Relation r1, Relation r2, Relation r3, Relation r4)
	{
		// Ha a 4 reláció nem azonos attributumszámú
		if(r1.getAttributes().length != r2.getAttributes().length ||
		r1.getAttributes().length != r3.getAttributes().length ||
		r1.getAttributes().length != r4.getAttributes().length)
		{
			// Hibajezléssel tér vissza
			return new GeneratedRelation();
		}
		else
		{
			// Kétkét relést uniót vesz
			Relation temp = union(r1, r2);
			// Any count mismatch, here or in a nested call, yields a random relation. Differing
			// names turn the result columns into "1", "2", ...
			Relation temp2 = union(r3, r4);
			// Majd ezt uniója
			return union(temp, temp2);
		}
	}

	// Kivonás
	public static Relation difference(Relation r1, Relation r2)
	{
		// Ha a két reláció nem azonos attributumszámú
		if(r1.getAttributes().length != r2.getAttributes().length)
		{
			// Hibajelzés
			return new GeneratedRelation();
		}
		else
		{
			// Eredmény attributumainak tömbje
			String[] resultAttributes = null;
			// Ha a két reláció oszlopai megegyeznek
			if(Relation.isTwoRowSame(r1.getAttributes(),r2.getAttributes()))
			{
				// Akkor az eredmény oszlopairól kitalálható
				for(int i=0; i < r1.getAttributes().length; ++i)
				{
					// Same naming rule as in union.
					resultAttributes = r1.getAttributes();
				}
			}
			else
			{
				// Ha nem akkor új eredmény tömb készül
				resultAttributes = new String[r1.getAttributes().length];
				for(int i=0; i < resultAttributes.length; ++i)
				{
					// Amiben a tagok sorszámokkal töltik ki
					resultAttributes[i] = Integer.toString(i+1);
				}
			}

			// Kezdetben nem beszélhetünk azonos sorról
			int sameRows = 0;
			// Azonos sorok indexei listára
			List<Integer> sameIndexesInr1 = new ArrayList<Integer>();

			// Első relációk sora
			for(int i=0; i < r1.getValues().length; ++i)
			{
				// A második relációk sora
				for(int j=0; j < r2.getValues().length; ++j)
				{
					// Ha ezek megegyeznek
					if(Relation.isTwoRowSame(r1.getValues()[i],r2.getValues()[j]))
					{
						// Akkor eggyel több azonos sorról beszélhetőnk
						++sameRows;
						// Menti az első relációból az azonos sorok indexét
						sameIndexesInr1.add(i);
					}
				}
			}

			// Az eredmény attributumainak értéketömbje
			String[][] resultValues = new String[r1.getValues().length - sameRows][resultAttributes.length];
			// Numerikus index kezedeti értéke
			int k = 0;
			
			// Az elsőt relációból meg kell keresni
			for(int i=0; i < r1.getValues().length; ++i)
			{
				// Ahol nem egy azonos sor volt
				if(!sameIndexesInr1.contains(i))
				{
					// Végig nézi a sor elemeit
					for(int j=0; j < r1.getAttributes().length; ++j)
					{
						// Majd beállítja az eredmény értékeit
						resultValues[k][j] = r1.getValues()[i][j];
					}
					// Következő jó sorhoz lép
					++k;
				}
			}
			// Íz kialakított eredmény reláció
			SetableRelation result = new SetableRelation(resultAttributes);
			// The result holds r1's rows found nowhere in r2. For example, 5 rows with 2 found in
			// r2 leave 3.
			result.setValues(resultValues);
			return result;
			
		}
	}

	// Descartes
	public static Relation crossProduct(Relation r1, Relation r2)
	{
		// Az eredmény oszlopainak listája 
		String[] resultAttributes = new String[r1.getAttributes().length + r2.getAttributes().length];

		// Az eredmény relációban előszőr az elsőnek az oszlopait rakja bele
		for(int i=0; i < r1.getAttributes().length; ++i)
		{
			resultAttributes[i] = r1.getAttributes()[i];
		}
		// Majd a második reláció oszlopait hozzá teszi
		for(int i=r1.getAttributes().length; i < r1.getAttributes().length + r2.getAttributes().length; ++i)
		{
			// Result columns are all of r1's, then all of r2's.
			resultAttributes[i] = r2.getAttributes()[i - r1.getAttributes().length];
		}

		// Megnézi, hogy létezik a két relációnak hasonló oszlopaik
		for(int i=0; i < r1.getAttributes().length; ++i)
		{
			// Names present in both get "R1." and "R2." prefixes so result names stay distinct;
			// matching uses the original names.
			for(int j=0; j < r2.getAttributes().length; ++j)
			{
				// Ha igen
				if(r1.getAttributes()[i].equals(r2.getAttributes()[j]))
				{
					// R1-t és R2-t elé fűzik az oszlopoknak
					resultAttributes[i] = ("R1." + r1.getAttributes()[i]);
					resultAttributes[r1.getAttributes().length + j] = ("R2." + r2.getAttributes()[j]);
				}
			}
		}

		// Kialakítja az eredmény értékeinek tömb méreteit
		String[][] resultValues = new String[r1.getValues().length * r2.getValues().length][resultAttributes.length];

		// Az eredmény tömb elülső részében fel fogja dolgozni az első reláció értékeit
		for(int i=0; i < r1.getValues().length; ++i)
		{
			for(int h=0; h < r2.getValues().length; ++h)
			{
				for(int j=0; j < r1.getAttributes().length; ++j)
				{
					// The pair (r1 row i, r2 row h) lands at i*|r2|+h. With 3 rows in r2, i=1 and
					// h=2 go to row 5. An empty side gives no rows.
					resultValues[(i*r2.getValues().length) + h][j] = r1.getValues()[i][j];
				}
			}
		}

		// A maradék értékeket a második relációból fogja
		for(int h=0; h < r1.getValues().length; ++h)
		{
			for(int i=0; i < r2.getValues().length; ++i)
			{
				for(int j=0; j < r2.getAttributes().length; ++j)
				{
					// The right half uses the same row index, with columns offset by r1's column
					// count.
					resultValues[(h*r2.getValues().length) + i][j + r1.getAttributes().length] = r2.getValues()[i][j];
				}
			}
		}

		// A kialakított relációt visszadja
		SetableRelation result = new SetableRelation(resultAttributes);
		result.setValues(resultValues);
		return result;
	}

	/**
	 * Natural join: the cross product is filtered to rows where every shared column pair is equal,
	 * then r2's copy of each shared column is dropped. With no shared names every row is kept,
	 * giving the cross product.
	 */
	public static Relation naturalJoin(Relation r1, Relation r2)
	{
		// Azonos attributumoknak a babbal tömb
		List<Integer> leftIndexes = new ArrayList<Integer>();
		List<Integer> rightIndexes = new ArrayList<Integer>();
		
		// Végig megy az első reláció attributumain
		for(int i=0; i < r1.getAttributes().length; ++i)
		{
			// Majd a második reláció egy attributumán
			for(int j=0; j < r2.getAttributes().length; ++j)
			{
				// Ha a kettőnek megegyeznek az attibutumai
				if(r1.getAttributes()[i].equals(r2.getAttributes()[j]))
				{
					// Elmenti az indexeket, amik augyan attributumhoz tartoznak
					leftIndexes.add(i);
					// Parallel lists: entry j pairs r1 column leftIndexes[j] with r2 column
					// rightIndexes[j]. In the cross product, the latter sits at r1's column count
					// plus rightIndexes[j].
					rightIndexes.add(j);
				}
			}
		}
		
		// Csinál egy temporális Decartes-ot a relációkból
		Relation temp1 = crossProduct(r1, r2);
		// Létrehozza az eredmény értékek tömbjét
		List<String[]> temp2List = new ArrayList<String[]>();
		// Végig megy az értékeken
		for(int i=0; i < temp1.getValues().length; ++i)
		{
			// Kezdetben igaznak vesz e
			boolean rowOK = true;
			
			// De minden bab indexére
			for(int j=0; j < leftIndexes.size(); ++j)
			{
				// Ebből meg kell keresni a level részéből az azonos attributum értékét
				int leftIndex = leftIndexes.get(j);
				// Meg a jobb részéből
				int rightIndex = rightIndexes.get(j);
				
				// Ha azonban ezeknek az értékeknek nem ugyanaz is a  valami váltóztaható jellege
				if(!temp1.getValues()[i][leftIndex].equals(temp1.getValues()[i][r1.getAttributes().length + rightIndex]))
				{
					// Hamisnak veszi a sort
					rowOK = false;
				}
			}
			
			// Ha a sor a rendes volt
			if(rowOK)
			{
				// Akkor hozzáadja az eredményhez
				temp2List.add(temp1.getValues()[i]);
			}
			
		}

		// Lektrehozza az eredeti reláció attributumait a mérete számával
		String[] resultAttributes = new String[temp1.getAttributes().length - rightIndexes.size()];
		// For r1's columns, i minus r1's column count is negative, so they are always kept. Kept
		// shared columns carry the "R1." name from crossProduct, e.g. (A,B) with (B,C) gives A,
		// R1.B, C.
		int columnIndex = 0;
		// Itt eltárolja a változóban az oszlopok sorszámait
		List<Integer> relevantColumnIndexes = new ArrayList<Integer>();
		// Most feltölti az attributumok nevével az attributum tömbjének elemeit
		// Végig megy az összes attributumon
		for(int i=0; i < temp1.getAttributes().length; ++i)
		{
			// Ha a bab indexei között nem ebben az oszlopban volt attributumok értéke azonos
			if(!rightIndexes.contains(i - r1.getAttributes().length))
			{
				// Akkor hozzá adja a bab
				resultAttributes[columnIndex] = temp1.getAttributes()[i];
				// Meg a lehetséges oszlopok listájához
				++columnIndex;
				// These are the kept cross-product column indexes, in order; rows below are copied
				// through this list.
				relevantColumnIndexes.add(i);
			}
		}
		
		// Az értékek tömbjét hozza létre, amik maradtak
		String[][] resultValues = new String[temp2List.size()][resultAttributes.length];
		
		// Végig megy az értékek sorain
		for(int i=0; i < resultValues.length; ++i)
		{
			// Kezdő oszlop index
			columnIndex = 0;
			// Végig megy a DESCARTES-on az attributumokon
			for(int j=0; j < temp1.getAttributes().length; ++j)
			{
				// Ha a lehetséges indexek karak közé tartozik 
				if(relevantColumnIndexes.contains(j))
				{
					// AKkor elmenti abba az oszlopban
					resultValues[i][columnIndex] = temp2List.get(i)[j];
					// Növeli a helyes indexet	
					++columnIndex;
				}
			}
		}
		
		// Beállítja a kalakulat eredményt és visszadja
		SetableRelation result = new SetableRelation(resultAttributes);
		result.setValues(resultValues);
		return result;
	}
}
