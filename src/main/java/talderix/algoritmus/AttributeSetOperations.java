package talderix.algoritmus;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import talderix.modell.Dependency;
import talderix.modell.DependencySet;

/**
 * Static helpers over attribute sets written as strings with one character per attribute. Upper
 * and lower case count as the same attribute.
 */
public class AttributeSetOperations
{
	private AttributeSetOperations()
	{
		//Ez itt csak pro forma...
	}
	
	/**
	 * Closure of attributeSet under dependencySet, returned uppercase and sorted. Every call
	 * replaces lastClosureSteps, including calls made indirectly through results() and
	 * equivalent(). Example: "A" with {A->B, B->C} gives "ABC" and records steps {"AB": A->B,
	 * "ABC": B->C}.
	 */
	public static String closure(String attributeSet, DependencySet dependencySet)
	{
		//Az utolsó üres létrehozása a closure számára...
		lastClosureSteps = new LinkedHashMap<String, Dependency>();
		
		// The start value comes from union(attributeSet, attributeSet). Because the two inputs are
		// equal, it is uppercased and sorted, but duplicate letters are kept.
		String closureResult = new String();
		// Counts checks in a row that changed nothing, carried across passes. Any growth resets
		// it, so the loop ends only after a full round of quantity checks adds nothing. With no
		// dependencies, the set itself is returned.
		int unsuccessfulTries = 0;
		
		//Inicializálás az attribútumhalmazra (az attribútumhalmaz mint kindulás
		//minden esetre az új halmaz alkalmasan rendezett része lesz)...
		closureResult = AttributeSetOperations.union(attributeSet, attributeSet);
		
		//Egyszerűsítés kedvéért...
		int quantity = dependencySet.getNumberOfDependencies();
		
		do
		{
			//Végigmegyünk a halmazon...
			for (int i = 0; i < quantity; i++)
			{
				//Aktuálisan elérendő függőség lekérdezése, s tárolása bal- és
				//jobboldali részekben...
				Dependency currentDependency = dependencySet.getDependencyByIndex(i);
				// Only a dependency whose left side lies in the closure and whose right side is
				// not yet in it is applied. So every recorded step strictly grows the closure, and
				// each step gets a distinct map key.
				String leftAttributes = currentDependency.getLeftAttributes();
				String rightAttributes = currentDependency.getRightAttributes();
				
				//Ha a bal oldali attribútum(ok a már előálltakban szerepelnek)...
				//...s a jobboldaliak nem szerepelnek...
				//..akkor eltároljuk az aktuálisan vizsgált függőséget...
				if(AttributeSetOperations.contains(closureResult, leftAttributes) &&
					!(AttributeSetOperations.contains(closureResult, rightAttributes)))
				{
					//Határozzuk meg új egységként a jobboldali attribútumok
					//egyesített halmazát...
					closureResult = AttributeSetOperations.union(closureResult,
						rightAttributes);
					
					//Ahogy változtattunk, úgy nem érhetünk el még eredményt...
					unsuccessfulTries = 0;
					
					//Irány a demó mapbe...
					AttributeSetOperations.lastClosureSteps.put(closureResult,
						new Dependency(currentDependency));
				}
				else
				{
					//Ha nem változtattunk, akkor bizony egy rossz próbálkozásunk volt...
					unsuccessfulTries++;
				}
			}
		}
		//Addig járunk végig, amíg egy teljes körben sem változik semmi...
		while(unsuccessfulTries < dependencySet.getNumberOfDependencies());
		
		//Ez a lezárt attribútumhalmazunk...
		return closureResult;
	}
	
	/**
	 * True if every character of setToValidate occurs in referenceSet. An exact match returns at
	 * once, before uppercasing. An empty setToValidate is always contained.
	 */
	public static boolean contains(String referenceSet, String setToValidate)
	{
		//Mint máshol is, most is jöhet az esetleg teljes egyezés miatt
		//visszatérő érték...
		if(referenceSet.equals(setToValidate))
		{
			return true;
		}
		
		//Kissbetűs információkat nem tartunk: nagybetűs összehasonlítás...
		referenceSet = referenceSet.toUpperCase();
		setToValidate = setToValidate.toUpperCase();
		
		//A szeparáció egyenként nagyon hosszadalmas lenne...
		char[] set2Attributes = setToValidate.toCharArray();
		
		//Alaphelzetbe állítjuk az eredmény típusú változót...
		boolean result = true;
		
		//Lekérdezzük az összes entry-t...
		for(char a : set2Attributes)
		{
			if(!(referenceSet.contains(String.valueOf(a))))
			{
				result = false;
				break;
			}
		}
		
		return result;
	}
	
	/**
	 * Uppercased letters of set1 that are absent from set2, sorted. Repeated letters in set1 are
	 * kept. Example: ("cab", "b") gives "AC".
	 */
	public static String difference(String set1, String set2)
	{
		char[] set1Attributes = set1.toUpperCase().toCharArray();
		char[] set2Attributes = set2.toUpperCase().toCharArray();
		
		//Ide gyűjtjük a különbség attribútumait...
		StringBuilder difference = new StringBuilder();
		
		boolean included;
		for(int i = 0; i < set1Attributes.length; i++)
		{
			included = false;
			
			//Megnézzük, szerepel-e az aktuális attribútum a második halmazban...
			for(int j = 0; j < set2Attributes.length; j++)
			{
				if(set1Attributes[i] == set2Attributes[j])
				{
					included = true;
				}
			}
			
			if(!included)
			{
				difference.append(set1Attributes[i]);
			}
		}
		
		return AttributeSetOperations.sort(difference.toString());
	}
	
	/**
	 * Case-insensitive comparison of sorted letters. Repeats count, so "AAB" and "AB" differ.
	 */
	public static boolean same(String set1, String set2)
	{
		if(AttributeSetOperations.sort(set1.toUpperCase()).equals(
			AttributeSetOperations.sort(set2.toUpperCase())))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Sizes must match, and each string needs some same() match on the other side. Repeated
	 * elements are compared only through the size check.
	 */
	public static boolean same(List<String> set1, List<String> set2)
	{
		boolean set2Contains = false;
		
		if(set1.size() != set2.size())
		{
			return false;
		}
		
		//Set1 jobbra...
		for(String a : set1)
		{
			//Set2 balra...
			for(String b : set2)
			{
				if(AttributeSetOperations.same(a, b))
				{
					set2Contains = true;
				}
			}
			
			//Ha az aktuális a set2-en kívül esik, akkor nem lesznek egyformák...
			if(!set2Contains)
			{
				return false;
			}
			
			// The flag is reused for every outer element, so it must be cleared here.
			set2Contains = false;
		}
		
		//Set2 jobbra...
		for(String a : set2)
		{
			//Set1 balra...
			for(String b : set1)
			{
				if(AttributeSetOperations.same(a, b))
				{
					set2Contains = true;
				}
			}
			
			//Ha az aktuális a set1-en kívül esik, akkor nem lesznek egyformák...
			if(!set2Contains)
			{
				return false;
			}
			
			set2Contains = false;
		}
		
		return true;
	}
	
	public static String sort(String attributeSet)
	{
		//A rendezés kedvéért az attribútumok szétszabdalása...
		char[] attributes = attributeSet.toCharArray();
		
		Arrays.sort(attributes);
		
		return new String(attributes);
	}
	
	/**
	 * Uppercase, sorted union without repeats. Example: ("ca", "AB") gives "ABC". When both inputs
	 * are equal, the input is only sorted, and its own repeats are not removed.
	 */
	public static String union(String set1, String set2)
	{
		//Ne számítson a kis- és nagybetű...
		set1 = set1.toUpperCase();
		set2 = set2.toUpperCase();
		
		//Ha a két halmaz azonos, ez a halmaz lesz a megoldás is (egyetlen gond
		//az, hogy lehet rendszertelen, azaz nem ABC sorrendbe rendezett...)...
		if(set1.equals(set2))
		{
			//Szétszedjük az elemeket...
			char[] tmp = set1.toCharArray();
			
			//ABC sorrendbe rendezés...
			Arrays.sort(tmp);
			
			//Visszaállítás...
			return new String(tmp);
		}
		
		char[] s1 = set1.toCharArray();
		char[] s2 = set2.toCharArray();
		
		char[] chars = new char[s1.length + s2.length];
		
		//A set1 részhalmaz, mely beemelésre kerül a nagyba...
		System.arraycopy(s1, 0, chars, 0, s1.length);
	
		//A set2 részhalmaz, mely beemelésre kerül az adódó nagyba...
		System.arraycopy(s2, 0, chars, s1.length, s2.length);
	
		//Sort done...
		Arrays.sort(chars);
		
		//Szekvenciális fűzést tesz lehetõvé...
		StringBuilder union = new StringBuilder();
		
		//"Duplikáció ellenőrzés"... (Nelineáris algoritmus...)
		for(char c : chars)
		{
			// The array is already sorted, so a repeat always matches a letter already appended.
			if(!(union.toString().contains(String.valueOf(c))))
			{
				union.append(c);
			}
		}

		return union.toString();
	}
	
	//A "LAST STEP..." alapján rekonstruálható a Closure algoritmus...
	public static LinkedHashMap<String, Dependency> lastClosureSteps;
}
