package talderix.feladat;

import talderix.algoritmus.DependencySetOperations;
import talderix.generator.Generator;
import talderix.modell.Dependency;
import talderix.modell.DependencySet;

/**
 * Exercise asking whether a dependency follows from a set.
 */
public class DependencyResultsExercise
{
	private Dependency dependency;
	private DependencySet dependencySet;
	
	public DependencyResultsExercise(Dependency dependency, DependencySet dependencySet)
	{
		this.dependency = dependency;
		this.dependencySet = dependencySet;
	}
	
	public Dependency getDependency()
	{
		return this.dependency;
	}
	
	public DependencySet getDependencySet()
	{
		return this.dependencySet;
	}
	
	public static DependencyResultsExercise generateExercise()
	{
		/*
		 * Random-gyűjtő... (Találtam véletlenszerű intervallumon belüli generálást, figyelembe vevve a
		 * felső- és alsóhatárokat...)
		 */
		int randomNumber;
		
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
		DependencySet dependencySet = Generator.generateDependencies(dependenciesCount,
				relationAttributesCount);
		
		/*
		 * Szükséges deklarálnom ...
		 */
		Dependency resultsCheckOnDependency;

		// Candidates already in the set are always rejected. A non-derivable candidate survives
		// only when randomNumber is 20 or more; otherwise derivable ones are kept. The results()
		// call overwrites lastClosureSteps.
		do
		{
			/*
			 * Készül a Dependency...
			 */
			resultsCheckOnDependency = Generator.generateDependencies(1, relationAttributesCount)
				.getDependencyByIndex(0);

			/*
			 * Csak 20-as véletlenszám esetén maradhat olyan függőség, amely nem következik a halmazból...
			 */
			randomNumber = Generator.getRandomInteger(1, 20);
		}

		/*
		 * Két minimalizációs szabály... Random számmal...
		 */
		while(DependencySetOperations.contains(dependencySet, resultsCheckOnDependency) ||
				(!DependencySetOperations.results(resultsCheckOnDependency, dependencySet) &&
				randomNumber < 20));

		/*
		 * Ez az utolsó szabály, amely biztosan teljesülni fog, kritériumok mellett...
		 */
		return new DependencyResultsExercise(resultsCheckOnDependency, dependencySet);
	}
}
