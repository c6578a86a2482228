/*
 * Builds a third-normal-form exercise: it draws an attribute count from 4 to 8, asks Generator for
 * a matching dependency count, builds the relation schema, and generates the dependency set over
 * that schema. The factory is the only way to create an instance, and the getters return the
 * stored objects.
 */
package talderix.feladat;

import talderix.generator.Generator;
import talderix.modell.DependencySet;
import talderix.modell.RelationSchema;

public class NF3Exercise
{
	private RelationSchema relationSchema;
	private DependencySet dependencySet;
	
	private NF3Exercise(RelationSchema relationSchema, DependencySet dependencySet)
	{
		this.relationSchema = relationSchema;
		this.dependencySet = dependencySet;
	}
	
	public RelationSchema getRelationSchema()
	{
		return this.relationSchema;
	}
	
	public DependencySet getDependencySet()
	{
		return this.dependencySet;
	}
	
	/**
	 * The first generated pair is always returned, with no filter or retry.
	 */
	public static NF3Exercise generateExercise()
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
		RelationSchema relationSchema = Generator.buildRelationSchema(relationAttributesCount);
		DependencySet dependencySet = Generator.generateDependencies(dependenciesCount, relationSchema);
		
		/*
		 * Ez az utolsó szabály, amely biztosan teljesülni fog, kritériumok mellett...
		 */
		return new NF3Exercise(relationSchema, dependencySet);
	}
}
