package talderix.feladat;

import talderix.generator.Generator;
import talderix.modell.DependencySet;

/**
 * Minimal cover exercise, generated until its sides are large enough.
 */
public class MinimalCoverExercise
{
	private DependencySet dependencySet;
	
	private MinimalCoverExercise(DependencySet dependencySet)
	{
		this.dependencySet = dependencySet;
	}
	
	public DependencySet getDependencySet()
	{
		return this.dependencySet;
	}
	
	public static MinimalCoverExercise generateExercise()
	{
		/*
		 * Az attribútumok száma...
		 */
		int relationAttributesCount = Generator.getRandomInteger(4, 8);
		
		/*
		 * A függőségek száma...
		 */
		int dependenciesCount = Generator.generateNumberOfDependencies(relationAttributesCount);
		
		/*
		 * Alap dolgok az egész napra...
		 */
		DependencySet dependencySet = Generator.generateDependencies(dependenciesCount, relationAttributesCount);
		
		/*
		 * Lokális bal- és jobb oldali attribútumok száma...
		 */
		int leftAttributesCount = 0;
		int rightAttributeCount = 0;
		
		//Kis statisztika a BAL oldalakon
		for(int i = 0; i < dependencySet.getNumberOfDependencies(); i++)
		{
			leftAttributesCount += dependencySet.getDependencyByIndex(i).getNumberOfAttributesLeft();
		}
		
		//Kis statisztika a JOBB oldalakon
		for(int i = 0; i < dependencySet.getNumberOfDependencies(); i++)
		{
			rightAttributeCount += dependencySet.getDependencyByIndex(i).getNumberOfAttributesRight();
		}
		
		/*
		 * Ez az utolsó szabály, amely biztosan teljesülni fog, kritériumok mellett...
		 */
		if(leftAttributesCount < 6 || rightAttributeCount < 6 || rightAttributeCount > 12)
		{
			return MinimalCoverExercise.generateExercise();
		}
		
		return new MinimalCoverExercise(dependencySet);
	}
}
