package talderix.feladat;

import talderix.algoritmus.AttributeSetOperations;
import talderix.generator.Generator;
import talderix.modell.DependencySet;
import talderix.modell.RelationSchema;

/**
 * Closure exercise: schema, dependencies and a sorted starting attribute set.
 */
public class AttributeSetClosureExercise
{
	private RelationSchema relationSchema;
	private DependencySet dependencySet;
	private String attributeSet;
	
	private AttributeSetClosureExercise(RelationSchema relationSchema, DependencySet dependencySet, String attributeSet)
	{
		this.relationSchema = relationSchema;
		this.dependencySet = dependencySet;
		this.attributeSet = attributeSet;
	}
	
	public RelationSchema getRelationSchema()
	{
		return this.relationSchema;
	}
	
	public DependencySet getDependencySet()
	{
		return this.dependencySet;
	}
	
	public String getAttributeSet()
	{
		return this.attributeSet;
	}
	
	/*
	 * A generálás szabályai:
	 * ----------------------
	 * 1. Az attribútumok száma 4 és 8 között lehet.
	 * 2. A lezárás lépéseinek száma a véletlenszámtól függően elég nagy kell legyen.
	 */
	public static AttributeSetClosureExercise generateExercise()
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
		RelationSchema relationSchema = Generator.buildRelationSchema(relationAttributesCount);
		DependencySet dependencySet = Generator.generateDependencies(dependenciesCount, relationSchema);
		
		/*
		 * Készül a halmaz...
		 */
		String attributeSet = Generator.generateAttributeSet(relationSchema);
		// Stored sorted. closure() itself uppercases and sorts its start value anyway.
		attributeSet = AttributeSetOperations.sort(attributeSet);

		/*
		 * Rejtve marad, hogy most épp hány lépés kell...
		 */
		randomNumber = Generator.getRandomInteger(1, 20);
		
		/*
		 * A lezárás kiszámítása, a lépések a lastClosureSteps-ben...
		 */
		AttributeSetOperations.closure(attributeSet, dependencySet);
		
		/*
		 * Minimalizációs szabály. A véletlenszám figyelembe vételével...
		 */
		if((randomNumber < 2 && AttributeSetOperations.lastClosureSteps.size() < 1) ||
			(randomNumber < 5 && AttributeSetOperations.lastClosureSteps.size() < 2) ||
			(randomNumber < 20 && AttributeSetOperations.lastClosureSteps.size() < 3))
		{
			return AttributeSetClosureExercise.generateExercise();
		}
		
		/*
		 * Ez az utolsó szabály, amely biztosan teljesülni fog, kritériumok mellett...
		 */
		return new AttributeSetClosureExercise(relationSchema, dependencySet, attributeSet);
	}
}
