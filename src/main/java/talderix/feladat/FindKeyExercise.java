package talderix.feladat;

import java.util.List;

import talderix.algoritmus.AttributeSetOperations;
import talderix.algoritmus.RelationSchemaOperations;
import talderix.generator.Generator;
import talderix.modell.DependencySet;
import talderix.modell.RelationSchema;

/**
 * Key-finding exercise over a generated schema and dependencies.
 */
public class FindKeyExercise
{
	private RelationSchema relationSchema;
	private DependencySet dependencySet;
	
	private FindKeyExercise(RelationSchema relationSchema, DependencySet dependencySet)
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
	
	public static FindKeyExercise generateExercise()
	{
		/*
		 * Az attribútumok száma.
		 */
		int relationAttributesCount = Generator.getRandomInteger(4, 8);
		
		/*
		 * A függőségek száma.
		 */
		int dependenciesCount = Generator.generateNumberOfDependencies(relationAttributesCount);
		
		/*
		 * Alap dolgok az egész napra.
		 */
		RelationSchema relationSchema = Generator.buildRelationSchema(relationAttributesCount);
		DependencySet dependencySet = Generator.generateDependencies(dependenciesCount, relationSchema);
		
		// The two step attribute fields are read right after keys() for this schema and dependency
		// set.
		List<String> keys = RelationSchemaOperations.keys(relationSchema, dependencySet);
		String firstStepAttributes = RelationSchemaOperations.last1stStepKeyAttributes;
		String secondStepAttributes = RelationSchemaOperations.last2ndStepKeyAttributes;
		
		/*
		 * Az utolsó minimalizálás: ha nagyon egyszerű a feladat, akkor csak 1/8 eséllyel maradunk.
		 */
		if(keys.size() == 1 && AttributeSetOperations.same(keys.get(0), firstStepAttributes + secondStepAttributes))
		{
			/*
			 * "1 az 8-hoz" eséllyel marad az egyszerű feladat.
			 */
			int randomNumber = Generator.getRandomInteger(1, 8);
			
			if(randomNumber < 8)
			{
				return FindKeyExercise.generateExercise();
			}
			else
			{
				return new FindKeyExercise(relationSchema, dependencySet);
			}
		}
		
		/*
		 * Ez az utolsó szabály, amely biztosan teljesülni fog, kritériumok mellett...
		 */
		return new FindKeyExercise(relationSchema, dependencySet);
	}
}
