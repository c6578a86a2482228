package talderix.algoritmus;

import java.util.ArrayList;
import java.util.List;

import talderix.modell.Dependency;
import talderix.modell.DependencySet;
import talderix.modell.RelationSchema;

/**
 * Static key finding on relation schemas. The last* fields hold the intermediate results of the
 * latest keys run, read off a minimal cover of the dependencies.
 */
public class RelationSchemaOperations
{
	private RelationSchemaOperations()
	{
		//Ez itt csak pro forma...
	}
	
	/**
	 * Every key of the schema, each a sorted string of one-letter attributes, shortest first.
	 * Example: R(A,B,C,D,E) with {AB->C, C->D, D->A} gives ABE, BCE and BDE.
	 */
	public static List<String> keys(RelationSchema relationSchema, DependencySet dependencySet)
	{
		//Egy minimális fedésből érdemes kiindulni...
		lastMinimalCoverForKeyCalculation = DependencySetOperations.minimalCover(dependencySet);
		
		//A bal, illetve jobb oldalakon szereplő attribútumok...
		String leftAttributes = new String();
		String rightAttributes = new String();
		for(Dependency d : lastMinimalCoverForKeyCalculation.getDependencies())
		{
			leftAttributes = AttributeSetOperations.union(leftAttributes, d.getLeftAttributes());
			rightAttributes = AttributeSetOperations.union(rightAttributes, d.getRightAttributes());
		}
		String allAttributes = relationSchema.getAttributesAsString();
		
		//Csak jobb oldalon: egyik kulcsnak sem része...
		lastRightSideAttributes = AttributeSetOperations.difference(rightAttributes, leftAttributes);
		//Egyik függőségben sem: minden kulcsnak része...
		last1stStepKeyAttributes = AttributeSetOperations.difference(allAttributes,
			AttributeSetOperations.union(leftAttributes, rightAttributes));
		//Csak bal oldalon: minden kulcsnak része...
		last2ndStepKeyAttributes = AttributeSetOperations.difference(leftAttributes, rightAttributes);
		
		String mandatoryAttributes = AttributeSetOperations.union(last1stStepKeyAttributes,
			last2ndStepKeyAttributes);
		//Ezekkel egészíthetjük ki a kötelezőket: mindkét oldalon szerepelnek...
		String optionalAttributes = AttributeSetOperations.difference(leftAttributes,
			last2ndStepKeyAttributes);
		
		List<String> keys = new ArrayList<String>();
		
		//A kiegészítések méret szerint növekvő sorrendben, így a kulcsot tartalmazó halmaz
		//már csak szuperkulcs lehet...
		for(int size = 0; size <= optionalAttributes.length(); size++)
		{
			for(int subset = 0; subset < (1 << optionalAttributes.length()); subset++)
			{
				if(Integer.bitCount(subset) != size)
				{
					continue;
				}
				
				String candidate = mandatoryAttributes;
				for(int i = 0; i < optionalAttributes.length(); i++)
				{
					if((subset & (1 << i)) != 0)
					{
						candidate += optionalAttributes.charAt(i);
					}
				}
				candidate = AttributeSetOperations.sort(candidate);
				
				boolean superKey = false;
				for(String key : keys)
				{
					if(AttributeSetOperations.contains(candidate, key))
					{
						superKey = true;
					}
				}
				
				if(!superKey && AttributeSetOperations.contains(AttributeSetOperations.closure(
					candidate, lastMinimalCoverForKeyCalculation), allAttributes))
				{
					keys.add(candidate);
				}
			}
		}
		
		return keys;
	}
	
	/**
	 * One key of the schema, the first that keys() finds. The last* fields are refilled.
	 */
	public static String key(RelationSchema relationSchema, DependencySet dependencySet)
	{
		return RelationSchemaOperations.keys(relationSchema, dependencySet).get(0);
	}
	
	//A "LAST..." mezők a kulcskeresés lépéseit adják a rávezetős megoldáshoz...
	public static DependencySet lastMinimalCoverForKeyCalculation;
	public static String lastRightSideAttributes;
	public static String last1stStepKeyAttributes;
	public static String last2ndStepKeyAttributes;
}
