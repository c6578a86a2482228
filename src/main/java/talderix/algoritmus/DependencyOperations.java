package talderix.algoritmus;

import talderix.modell.Dependency;

/**
 * Static predicates on single dependencies.
 */
public class DependencyOperations
{
	private DependencyOperations()
	{
		//Pro forma...
	}

	/**
	 * True only if no left character appears on the right. The comparison is case-sensitive. Empty
	 * sides give true.
	 */
	public static boolean totalNonTrivial(Dependency dependency)
	{
		boolean result = true;
		
		//Vegyük szét az attribútumokat...
		char[] leftAttributes = dependency.getLeftAttributes().toCharArray();
		char[] rightAttributes = dependency.getRightAttributes().toCharArray();
		
		//Ha nem szerepel batult oldali attribútum a jobboldaliak között, akkor
		//az a bizony nem triviális...
		for(int left = 0; left < leftAttributes.length; left++)
		{
			for(int right = 0; right < rightAttributes.length; right++)
			{
				if(leftAttributes[left] == rightAttributes[right])
				{
					result = false;
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Sides are compared as attribute sets, so order and case are ignored: AB->C equals ba->c.
	 */
	public static boolean same(Dependency dependency1, Dependency dependency2)
	{
		if(AttributeSetOperations.same(dependency1.getLeftAttributes(),
			dependency2.getLeftAttributes()) &&
			AttributeSetOperations.same(dependency1.getRightAttributes(),
			dependency2.getRightAttributes()))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
}
