package talderix.algoritmus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import talderix.modell.Dependency;
import talderix.modell.DependencySet;

/**
 * Static operations on dependency sets. The last* fields hold the intermediate results of the
 * latest minimalCover run.
 */
public class DependencySetOperations
{
	private DependencySetOperations()
	{
		//Ez itt csak pro forma...
	}

	/**
	 * Membership uses DependencyOperations.same, not object identity.
	 */
	public static boolean contains(DependencySet container, Dependency containedElement)
	{
		for(Dependency d : container.getDependencies())
		{
			if(DependencyOperations.same(d, containedElement))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Equivalent when each set's dependencies follow from the other set. Two empty sets are
	 * equivalent.
	 */
	public static boolean equivalent(DependencySet set1, DependencySet set2)
	{
		for(Dependency d : set1.getDependencies())
		{
			if(!(results(d, set2)))
			{
				return false;
			}
		}
		
		for(Dependency d : set2.getDependencies())
		{
			if(!(results(d, set1)))
			{
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * Three steps: split right sides, drop redundant left attributes, then drop redundant
	 * dependencies. It works on a copy of the input and refills all last* fields.
	 */
	public static DependencySet minimalCover(DependencySet dependencySet)
	{
		/*
		 * Clone a DependencySet for not to modify anything in it.
		 * Making a new list, containing the DepSet's Dependencies as elements. Then doing some operations on items
		 * in the list, building a final Dependency Set from the final dependency list, which will be the
		 * equivalent minimal cover.
		 */
		List<Dependency> dependenciesList = new LinkedList<Dependency>(Arrays.asList(
			(new DependencySet(dependencySet)).getDependencies()));
		
		//DEBUG...
		lastMinimalCover1stSteps = new ArrayList<Dependency>();
		lastMinimalCover2ndSteps = new ArrayList<Dependency>();
		lastMinimalCover3rdSteps = new ArrayList<Dependency>();

		//DEBUG...
		lastDispensableAttributes = new LinkedHashMap<Dependency, String>();
		
		//DEBUG...
		lastDispensableDependencies = new LinkedHashMap<Dependency, Boolean>();
		
		/*
		 * Check the single stage: 'Attribute(s) ca be in the right-side only one time.'
		 * Apply the single rule.
		 */
		Dependency dependency;
		String leftAttributes;
		String rightAttributes;
		int rightAttributesLength;
		
		// Last valid position. It is kept in step with the list size as splits remove and insert
		// entries.
		int index = dependenciesList.size() - 1;
		
		for(int i = 0; i <= index; i++)
		{
			dependency = dependenciesList.get(i);
			rightAttributesLength = dependency.getNumberOfAttributesRight();
			
			if(rightAttributesLength > 1)
			{
				leftAttributes = dependency.getLeftAttributes();
				rightAttributes = dependency.getRightAttributes();
				
				//Remove the more-than-one-right-attribude-dependence
				dependenciesList.remove(i);
				index--;
				
				//Add the one-right-attribude-dependencies instead of the previously removed dependency
				for(int j = 0; j < rightAttributesLength; j++)
				{
					//Add the first right-attribute to the left of the dependence: leftA_1 -> rightAtt_1
					dependenciesList.add(i, new Dependency(leftAttributes, rightAttributes.substring(j, j+1)));
					
					// Pieces are inserted in order at i, with i and index advancing each time. The
					// i-- after this loop plus the for's i++ then lands on the next original
					// entry. Example: [AB->CD, E->F] becomes [AB->C, AB->D, E->F].
					i++;
					index++;
				}
				
				//Step back index to go through the added dependencies, too.
				// -1 is needed because of the added 'j' increment.
				i--;
			}
		}
		
		//DEBUG: store the steps in the order of de algorythm steps..
		for(Dependency d : dependenciesList) lastMinimalCover1stSteps.add(new Dependency(d));
		

		/*
		 * Make the minimal functional dependencies: Modify the dependencies so each Dependency
		 * (each left-side) will contain only mandatory (unignorable) attributes.
		 */
		
		Dependency currentDependency;
		String mainAttributes;
		int numberOfMainAttributes;
		String removableAttributes;
		
		// Fixed after step 1. Step 2 keeps the size, and step 3 decrements this count with each
		// removal.
		int dependenciesCount = dependenciesList.size();
		
		/*
		 * Copy the brand new Dependencies from the dependenciesList. We need to have a list what contains
		 * Dependency-objects, but not references to them. It is needed, because firstly we are modifying
		 * one of the list, and if it succeded, if should be modify the other, too. In case of failure, we
		 * reset the list-to-modify elements from the non-modified same-dependencies list.
		 */
		List<Dependency> modifiedDependenciesList = new LinkedList<Dependency>();
		// Copies are rebuilt from asString, so in-place edits to dependenciesList entries do not
		// reach this list. It always holds the last accepted state, in the same order.
		for(int i = 0; i < dependenciesCount; i++)
		{
			modifiedDependenciesList.add(new Dependency(dependenciesList.get(i).asString()));
		}
		
		//Go through all the dependency
		for(int i = 0; i < dependenciesCount; i++)
		{
			currentDependency = dependenciesList.get(i);
			
			//get the number of attributes at the left side of the functional dependency
			numberOfMainAttributes = currentDependency.getNumberOfAttributesLeft();
			
			//Get the attribute(s) at the left
			mainAttributes = currentDependency.getLeftAttributes();
			
			//In this string we collect the attributes
			removableAttributes = new String();
			
			//Go throught the removable attributes in the left-side of the current dependency
			for(int j = 0; j < numberOfMainAttributes; j++)
			{
				//We have to remove only if at the left side are more then one attribute
				if(numberOfMainAttributes > 1)
				{
					// Positions refer to the left side as it was before any removal. The >1 test
					// also uses that original count.
					String currentAttribute = mainAttributes.substring(j, j+1);
					
					//remove the current attribute from the left side of the dependency
					currentDependency.removeLeftAttribute(currentAttribute);
					
					/*
					 * Test the equivalency with the altered dependency and with the original dependencies
					 * construct the DepSets from the Dependency-Lists
					 */
					if(equivalent(new DependencySet(dependenciesList), new DependencySet(modifiedDependenciesList)))
					{
						/*
						 * Remove the removable attribute from the same-Depencency in the modifiedDependenciesList,
						 * just to be idential for the next equivalency-test (it is needed, because of referencing).
						 */
						modifiedDependenciesList.get(i).removeLeftAttribute(currentAttribute);
						
						// The accepted removal is mirrored into the copy so both lists match again
						// for the next test.
						removableAttributes += currentAttribute;
					}
					else
					{
						//Reset the dependency in the dependenciesList from the same-Dependency in the modifiedList
						currentDependency = new Dependency(modifiedDependenciesList.get(i).asString());
						// currentDependency was edited in place, so it is replaced by a fresh
						// parse of the unchanged copy.
						dependenciesList.set(i, currentDependency);
					}
				}
			}
			
			//Store the Dependency with the removed attributes and the removed attributes in a LinkedHashMap
			lastDispensableAttributes.put(new Dependency(currentDependency), removableAttributes);
		}
		
		//DEBUG: store the 2nd steps in the order of de algorythm steps. Sorted Dependencies...
		for(Dependency d : dependenciesList) lastMinimalCover2ndSteps.add(new Dependency(d));
		
		
		/*
		 * Check the dependencies, if there are someone what is not necessary, so we can remove it.
		 */
		
		for(int i = 0; i < dependenciesCount; i++)
		{
			// A dependency is dropped if the rest is still equivalent to the last accepted set.
			// Otherwise it is reinserted at i, keeping both lists aligned by index.
			currentDependency = dependenciesList.get(i);
			
			//remove the current dependency from the list
			dependenciesList.remove(currentDependency);
			
			/*
			 * Test the dependencies for equivalency with the current dependency removed or is NOT.
			 * Then we validate the DepSets (list with missing dependency and list of all dependencies)
			 */
			if(equivalent(new DependencySet(dependenciesList), new DependencySet(modifiedDependenciesList)))
			{
				//If the two sets are equivalent, then remove the element from both (to the next loop...)
				modifiedDependenciesList.remove(modifiedDependenciesList.get(i));
				
				/*
				 * We have less elements in the list, so the original, actual dependenciesList now:
				 * 	- does NOT contains the disabled dependency,
				 * 	- so before the equivalency test, we can decrease the original list size...
				 *  - decreasing the loop to i < loopCount
				 * Modifying the index, because the possibility to remove more then one.
				 */
				dependenciesCount--;
				// The next element has shifted into position i, so i steps back to test it.
				i--;
				
				//Store the Dependency as key, and (Boolean)"TRUE" because it is removable...
				lastDispensableDependencies.put(new Dependency(currentDependency), true);
			}
			else
			{
				//In this case, the same-DepSets are NOT equivalent anymore, so restore the modifiedlist
				//restoring the current Depency element only, cause these lists are both identical yet...
				dependenciesList.add(i, currentDependency);
				
				//Store the Dependency as key, and (Boolean)"FALSE" because it is NON-removable...
				lastDispensableDependencies.put(new Dependency(currentDependency), false);
			}
		}
		
		//DEBUG: store the 3rd steps in the order of de algorythm steps. Sorted Dependencies...
		for(Dependency d : dependenciesList) lastMinimalCover3rdSteps.add(new Dependency(d));
		

		/*
		 * Construct a dependency-set from the modified dependencies list and return it with the 
		 * resulter, cause it is the minimal cover.
		 */
		return new DependencySet(dependenciesList);
	}
	
	/**
	 * True if the right side lies in the closure of the left side. This overwrites
	 * lastClosureSteps as a side effect.
	 */
	public static boolean results(Dependency dependency, DependencySet dependencySet)
	{
		//Az eredményellenőrzéshez mindkét oldalra szükségünk van...
		String leftSide = dependency.getLeftAttributes();
		String rightSide = dependency.getRightAttributes();
		
		/*
		 * We just have to be sure whether right-side is or is not subset of left-side's closure...
		 */
		String closureLeftSide = AttributeSetOperations.closure(leftSide, dependencySet);
		return AttributeSetOperations.contains(closureLeftSide, rightSide);
	}
	
	/**
	 * Counts must match, and each dependency needs a same() match in the other set. Repeats are
	 * compared only through the count.
	 */
	public static boolean same(DependencySet set1, DependencySet set2)
	{
		boolean set2Contains = false;
		
		//Ha az elemszám különböző, akkor egyértelmű a bármiféle hiba...
		if(set1.getNumberOfDependencies() != set2.getNumberOfDependencies())
		{
			return false;
		}
		
		//Set1 jobbra...
		for(int a = 0; a < set1.getNumberOfDependencies(); a++)
		{
			Dependency entryA = set1.getDependencyByIndex(a);
			
			//Set2 balra...
			for(int b = 0; b < set2.getNumberOfDependencies(); b++)
			{
				Dependency entryB = set2.getDependencyByIndex(b);
				
				if(DependencyOperations.same(entryA, entryB))
				{
					set2Contains = true;
				}
			}
			
			//Ha az aktuális a set2-en kívül esik, akkor nem lesznek egyformák...
			if(!set2Contains)
			{
				return false;
			}
			
			set2Contains = false;
		}
		
		//Set2 jobbra...
		for(int a = 0; a < set2.getNumberOfDependencies(); a++)
		{
			Dependency entryA = set2.getDependencyByIndex(a);
			
			//Set1 balra...
			for(int b = 0; b < set1.getNumberOfDependencies(); b++)
			{
				Dependency entryB = set1.getDependencyByIndex(b);
				
				if(DependencyOperations.same(entryA, entryB))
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
	
	/*
	 % Adataink a 3 lépésre bontott Minimal Cover Algoritmusból... Az 1. és 3. lépések
	 % mentési struktúrái hasonlóak, hiszen ezekben változtatjuk a Depcndency-Set tartalmát,
	 % itt listaként érdemesnek vettem tárolni ezeket az adatokat.
	 %
	 % Emiatt készült itt ennyi előre is definiált "last"-struktúra, különbözõ típusokban...
	 */
	public static List<Dependency> lastMinimalCover1stSteps;
	/**
	 * Replaced at the start of each minimalCover call, so they describe only the most recent run.
	 */
	public static List<Dependency> lastMinimalCover2ndSteps;
	public static List<Dependency> lastMinimalCover3rdSteps;
	public static LinkedHashMap<Dependency, String> lastDispensableAttributes;
	public static LinkedHashMap<Dependency, Boolean> lastDispensableDependencies;
}
