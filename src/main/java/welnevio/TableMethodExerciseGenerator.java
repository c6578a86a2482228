package welnevio;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

/**
 * Builds one random exercise in the constructor: a relation of 4 to 7 single-letter attributes, a
 * decomposition into part schemas, and a set of dependencies, all as strings.
 */
public class TableMethodExerciseGenerator {

	/**
	 * Exercise variable.
	 */
	private Exercise exercise;

	/**
	 * Constructor that needs no parameters, it initializes an Exercise.
	 */
	public TableMethodExerciseGenerator() {
		// Both bounds are inclusive, so 4, 5, 6 and 7 are all possible.
		int numberOfAttributes = getRandomInteger(4, 7);

		int numberOfPartSchemas = 0;
		// A 4-attribute relation gets 2 to 4 part schemas; larger ones get 2 to 5.
		switch (numberOfAttributes) {
		case 4:
			numberOfPartSchemas = getRandomInteger(2, 4);
			break;
		case 5:
			numberOfPartSchemas = getRandomInteger(2, 5);
			break;
		case 6:
			numberOfPartSchemas = getRandomInteger(2, 5);
			break;
		case 7:
			numberOfPartSchemas = getRandomInteger(2, 5);
			break;
		}

		int numberOfDependencies = 0;
		switch (numberOfAttributes) {
		case 4:
			numberOfDependencies = getRandomInteger(2, 4);
			break;
		case 5:
			numberOfDependencies = getRandomInteger(2, 5);
			break;
		case 6:
			numberOfDependencies = getRandomInteger(2, 5);
			break;
		case 7:
			numberOfDependencies = getRandomInteger(2, 5);
			break;
		}

		// generate the data for the Relation Schema
		String rel = "R(";
		// 65 is 'A' in ASCII, so 4 attributes give "R(A,B,C,D)" and 7 give "R(A,B,C,D,E,F,G)".
		for (int i = 0; i < numberOfAttributes; i++) {
			char c = (char) (65 + i);
			if (i == 0) {
				rel += c;
			} else {
				rel += "," + c;
			}
		}
		rel += ")";

		RelationSchema relationSchema = new RelationSchema(rel);

		// generate the data for the Decomposition
		String dec = "p(";

		// Yields a string such as "p(AB,BCD)"; the part schemas are told apart by the
		// order-insensitive comparison.
		ArrayList<String> partSchemasList = generatePartSchemas(numberOfPartSchemas, numberOfAttributes,
				relationSchema);

		for (int i = 0; i < partSchemasList.size(); i++) {
			if (i == 0) {
				dec += partSchemasList.get(i);
			} else {
				dec += "," + partSchemasList.get(i);
			}

		}

		dec += ")";

		Decomposition decomposition = new Decomposition(dec);

		// generate the data for the Dependencies
		String dep = "F={";
		// Yields a string such as "F={A->B,CD->A}".
		ArrayList<String> dependenciesList = generateDependencies(numberOfDependencies, numberOfAttributes,
				relationSchema);

		for (int i = 0; i < dependenciesList.size(); i++) {
			if (i == 0) {
				dep += dependenciesList.get(i);
			} else {
				dep += "," + dependenciesList.get(i);
			}

		}

		dep += "}";

		DependencySet dependencySet = new DependencySet(dep);

		// initialize the Exercise
		exercise = new Exercise(relationSchema, decomposition, dependencySet);

	}

	/**
	 * 
	 * @param numberOfDependencies
	 * @param numberOfAttributes
	 * @param relationSchema
	 * @return ArrayList<String> The generated dependencies
	 */
	public static ArrayList<String> generateDependencies(int numberOfDependencies, int numberOfAttributes,
			RelationSchema relationSchema) {
		int alreadyGeneratedDependencies = 0;
		ArrayList<String> dependenciesList = new ArrayList<String>();

		while (alreadyGeneratedDependencies < numberOfDependencies) {
			/*
			 * We generate one random number for the left side and one for the right side,
			 * which determine how many attributes will be on each side of the dependencies.
			 */

			int rand1 = getRandomInteger(1, 100);
			int rand2 = getRandomInteger(1, 100);

			String dependencyLeft = null;
			String dependencyRight = null;
			String dependency = null;

			if (numberOfAttributes == 4 || numberOfAttributes == 5) {
				/*
				 * 
				 * If the relation is a four or five attribute one:
				 * Left side: - A[attribute] Chance: 85% - AB[attribute] Chance: 15%
				 * Right side: - A[attribute] Chance: 90% - AB[attribute] Chance: 10%
				 * 
				 */
				if (rand1 > 85) {
					String leftAttr1 = null;
					String leftAttr2 = null;

					// Both start as null, so the body runs at least once; it redraws while the two
					// picks are the same reference.
					while (leftAttr1 == leftAttr2) {

						leftAttr1 = relationSchema.getAttributeByIndex(getRandomInteger(0, numberOfAttributes - 1));

						leftAttr2 = relationSchema.getAttributeByIndex(getRandomInteger(0, numberOfAttributes - 1));

					}
					dependencyLeft = leftAttr1 + leftAttr2;

				} else {
					dependencyLeft = relationSchema.getAttributeByIndex(getRandomInteger(0, numberOfAttributes - 1));
				}

				if (rand2 > 90) {
					String rightAttr1 = null;
					String rightAttr2 = null;

					while (rightAttr1 == rightAttr2) {

						rightAttr1 = relationSchema.getAttributeByIndex(getRandomInteger(0, numberOfAttributes - 1));

						rightAttr2 = relationSchema.getAttributeByIndex(getRandomInteger(0, numberOfAttributes - 1));
					}
					dependencyRight = rightAttr1 + rightAttr2;

				} else {
					dependencyRight = relationSchema.getAttributeByIndex(getRandomInteger(0, numberOfAttributes - 1));
				}
				dependency = dependencyLeft + "->" + dependencyRight;
			} else {
				/*
				 * If our relation is a six or seven attribute one:
				 * 
				 * 
				 * Possibilities for the left (we determine this firstly): - A[attribute]
				 * Chance: 65% - AB[attribute] Chance: 30% - ABC[attribute] Chance: 5%
				 * 
				 * Possibilities for the right (we determine this secondly): - A[attribute]
				 * Chance: 80% - AB[attribute] Chance: 15% - ABC[attribute] Chance: 5%
				 */

				if (rand1 > 65) {
					// 66..95 is 30 values (30%); 96..100 is the remaining 5%.
					if (rand1 > 65 && rand1 <= 95) {
						// Left side variable assignment

						String leftAttr1 = null;
						String leftAttr2 = null;

						while (leftAttr1 == leftAttr2) {

							leftAttr1 = relationSchema.getAttributeByIndex(getRandomInteger(0, numberOfAttributes - 1));

							leftAttr2 = relationSchema.getAttributeByIndex(getRandomInteger(0, numberOfAttributes - 1));

						}
						dependencyLeft = leftAttr1 + leftAttr2;
					} else {

						String leftAttr1 = null;
						String leftAttr2 = null;
						String leftAttr3 = null;
						// Left side variable assignment
						while (leftAttr1 == leftAttr2 || leftAttr1 == leftAttr3 || leftAttr2 == leftAttr3) {

							leftAttr1 = relationSchema.getAttributeByIndex(getRandomInteger(0, numberOfAttributes - 1));

							leftAttr2 = relationSchema.getAttributeByIndex(getRandomInteger(0, numberOfAttributes - 1));

							leftAttr3 = relationSchema.getAttributeByIndex(getRandomInteger(0, numberOfAttributes - 1));

						}
						dependencyLeft = leftAttr1 + leftAttr2 + leftAttr3;

					}

				} else {
					dependencyLeft = relationSchema.getAttributeByIndex(getRandomInteger(0, numberOfAttributes - 1));
				}

				if (rand2 > 80) {
					// 81..95 is 15 values (15%); 96..100 is the remaining 5%.
					if (rand2 > 80 && rand2 <= 95) {
						// Right side variable assignment

						String rightAttr1 = null;
						String rightAttr2 = null;

						while (rightAttr1 == rightAttr2) {

							rightAttr1 = relationSchema.getAttributeByIndex(getRandomInteger(0, numberOfAttributes - 1));

							rightAttr2 = relationSchema.getAttributeByIndex(getRandomInteger(0, numberOfAttributes - 1));

						}
						dependencyRight = rightAttr1 + rightAttr2;

					} else {
						// Right side variable assignment
						String rightAttr1 = null;
						String rightAttr2 = null;
						String rightAttr3 = null;

						while (rightAttr1 == rightAttr2 || rightAttr1 == rightAttr3 || rightAttr2 == rightAttr3) {

							rightAttr1 = relationSchema.getAttributeByIndex(getRandomInteger(0, numberOfAttributes - 1));

							rightAttr2 = relationSchema.getAttributeByIndex(getRandomInteger(0, numberOfAttributes - 1));

							rightAttr3 = relationSchema.getAttributeByIndex(getRandomInteger(0, numberOfAttributes - 1));

						}
						dependencyRight = rightAttr1 + rightAttr2 + rightAttr3;

					}
				} else {
					dependencyRight = relationSchema.getAttributeByIndex(getRandomInteger(0, numberOfAttributes - 1));
				}
				dependency = dependencyLeft + "->" + dependencyRight;
			}

			boolean totalNonTrivial = isDependencyTotalNonTrivial(dependency);
			boolean noMatch = true;

			if (!dependenciesList.isEmpty()) {
				for (int i = 0; i < dependenciesList.size(); i++) {
					// The loop does not stop at the first match; one match is enough to reject the
					// candidate.
					if (isTwoDependencyTheSame(dependenciesList.get(i), dependency)) {
						noMatch = false;
					}
				}
			}

			if (totalNonTrivial && noMatch) {

				dependenciesList.add(dependency);
				alreadyGeneratedDependencies++;

			}

		}

		return dependenciesList;
	}

	/**
	 * Method to check if the dependency is totally non trivial. E.g. AB->CD
	 * 
	 * @param dependency
	 * @return
	 */
	public static boolean isDependencyTotalNonTrivial(String dependency) {
		String[] dependencySides = dependency.split("->");
		char[] leftAttributes = dependencySides[0].toCharArray();
		char[] rightAttributes = dependencySides[1].toCharArray();

		boolean totalNonTrivial = true;
		for (int i = 0; i < leftAttributes.length; i++) {
			for (int j = 0; j < rightAttributes.length; j++) {
				if (leftAttributes[i] == rightAttributes[j]) {
					totalNonTrivial = false;
				}
			}
		}

		return totalNonTrivial;
	}

	/**
	 * Method to check if the two dependencies are the same
	 * 
	 * @param dependency1
	 * @param dependency2
	 * @return
	 */
	public static boolean isTwoDependencyTheSame(String dependency1, String dependency2) {
		String[] dependency1Sides = dependency1.split("->");
		String[] dependency2Sides = dependency2.split("->");

		// Comparison of the left sides
		char[] dp1L = dependency1Sides[0].toCharArray();
		char[] dp2L = dependency2Sides[0].toCharArray();
		Arrays.sort(dp1L);
		Arrays.sort(dp2L);

		boolean leftSame = Arrays.equals(dp1L, dp2L);

		// Comparison of the right sides
		char[] dp1R = dependency1Sides[1].toCharArray();
		char[] dp2R = dependency2Sides[1].toCharArray();
		Arrays.sort(dp1R);
		Arrays.sort(dp2R);

		boolean rightSame = Arrays.equals(dp1R, dp2R);

		if (leftSame && rightSame) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Method to generate the part schemas
	 * 
	 * @param numberOfPartSchemas
	 * @param numberOfAttributes
	 * @param relationSchema
	 * @return
	 */
	public static ArrayList<String> generatePartSchemas(int numberOfPartSchemas, int numberOfAttributes,
			RelationSchema relationSchema) {

		int alreadyGeneratedPartSchemas = 0;
		ArrayList<String> partSchemasList = new ArrayList<String>();

		while (alreadyGeneratedPartSchemas < numberOfPartSchemas) {

			/*
			 * Four attributes: Part schemas: - 2 attributes 70% - 3 attributes 30% Five or
			 * more attributes: Part schemas: - 2 attributes 50% - 3 attributes 35% - 4
			 * attributes 15%
			 */
			int rand = getRandomInteger(1, 100);
			String partSchema = null;

			if (numberOfAttributes == 4) {

				if (rand <= 70) {
					String attr1 = null;
					String attr2 = null;

					while (attr1 == attr2) {

						attr1 = relationSchema.getAttributeByIndex(getRandomInteger(0, numberOfAttributes - 1));
						attr2 = relationSchema.getAttributeByIndex(getRandomInteger(0, numberOfAttributes - 1));

					}

					partSchema = attr1 + attr2;

				} else {
					String attr1 = null;
					String attr2 = null;
					String attr3 = null;

					// Redraws until all three picks are pairwise different references.
					while (attr1 == attr2 || attr1 == attr3 || attr2 == attr3) {

						attr1 = relationSchema.getAttributeByIndex(getRandomInteger(0, numberOfAttributes - 1));
						attr2 = relationSchema.getAttributeByIndex(getRandomInteger(0, numberOfAttributes - 1));
						attr3 = relationSchema.getAttributeByIndex(getRandomInteger(0, numberOfAttributes - 1));

					}

					partSchema = attr1 + attr2 + attr3;

				}
			} else {

				if (rand <= 50) {
					String attr1 = null;
					String attr2 = null;

					while (attr1 == attr2) {

						attr1 = relationSchema.getAttributeByIndex(getRandomInteger(0, numberOfAttributes - 1));
						attr2 = relationSchema.getAttributeByIndex(getRandomInteger(0, numberOfAttributes - 1));

					}

					partSchema = attr1 + attr2;
				} else if (rand > 50 && rand <= 85) {

					String attr1 = null;
					String attr2 = null;
					String attr3 = null;

					while (attr1 == attr2 || attr1 == attr3 || attr2 == attr3) {

						attr1 = relationSchema.getAttributeByIndex(getRandomInteger(0, numberOfAttributes - 1));
						attr2 = relationSchema.getAttributeByIndex(getRandomInteger(0, numberOfAttributes - 1));
						attr3 = relationSchema.getAttributeByIndex(getRandomInteger(0, numberOfAttributes - 1));

					}

					partSchema = attr1 + attr2 + attr3;
				} else {

					String attr1 = null;
					String attr2 = null;
					String attr3 = null;
					String attr4 = null;

					while (attr1 == attr2 || attr1 == attr3 || attr1 == attr4 || attr2 == attr3 || attr2 == attr4
							|| attr3 == attr4) {

						attr1 = relationSchema.getAttributeByIndex(getRandomInteger(0, numberOfAttributes - 1));
						attr2 = relationSchema.getAttributeByIndex(getRandomInteger(0, numberOfAttributes - 1));
						attr3 = relationSchema.getAttributeByIndex(getRandomInteger(0, numberOfAttributes - 1));
						attr4 = relationSchema.getAttributeByIndex(getRandomInteger(0, numberOfAttributes - 1));

					}

					partSchema = attr1 + attr2 + attr3 + attr4;

				}
			}

			boolean noMatch = true;

			if (!partSchemasList.isEmpty()) {
				for (int i = 0; i < partSchemasList.size(); i++) {
					// Ordering is ignored, so "CA" is rejected if "AC" is already present.
					if (isTwoPartSchemaTheSame(partSchemasList.get(i), partSchema)) {
						noMatch = false;
					}
				}
			}

			if (noMatch) {
				partSchemasList.add(partSchema);
				alreadyGeneratedPartSchemas++;
			}

			// A decomposition must hold every attribute of the relation, so a full list that
			// leaves one out is drawn again.
			if (alreadyGeneratedPartSchemas == numberOfPartSchemas) {
				String allAttributes = String.join("", partSchemasList);
				for (int i = 0; i < numberOfAttributes; i++) {
					if (!allAttributes.contains(relationSchema.getAttributeByIndex(i))) {
						partSchemasList.clear();
						alreadyGeneratedPartSchemas = 0;
						break;
					}
				}
			}

		}
		return partSchemasList;
	}

	/**
	 * Function to compare two part schemas
	 * 
	 * @param partSchema1
	 * @param partSchema2
	 * @return
	 */
	public static boolean isTwoPartSchemaTheSame(String partSchema1, String partSchema2) {

		char[] ps1 = partSchema1.toCharArray();
		char[] ps2 = partSchema2.toCharArray();

		Arrays.sort(ps1);
		Arrays.sort(ps2);

		return Arrays.equals(ps1, ps2);
	}

	/**
	 * Returns the generated exercise.
	 * 
	 * @return
	 */
	public Exercise generateExercise() {

		return this.exercise;
	}

	/**
	 * Method to generate a random integer between min and max, both inclusive.
	 * 
	 * @param min
	 * @param max
	 * @return
	 */
	public static int getRandomInteger(int min, int max) {
		return ((new Random()).nextInt((max - min) + 1)) + min;
	}

}
