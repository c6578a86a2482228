package talderix.generator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import talderix.algoritmus.DependencyOperations;
import talderix.modell.Dependency;
import talderix.modell.DependencySet;
import talderix.modell.RelationSchema;

/**
 * A rendszer során funkcionális függőségek és az ezeken alapuló részeredmények véletlenszerű legenerálására szolgál.
 * Főbb funkciók:
 * <ul>
 * 	<li>generateDependencies(): Legenerál a paraméterként kapott feltételeknek megfelelő funkcionális függőséghalmazt</li>
 * 	<li>generateAttributeSet(): Legenerál a paraméterként kapott feltételeknek megfelelő attribútumhalmazt</li>
 * </ul>
 *
 */
public class Generator {
	
	/**
	 * Csak statikus metódusokat tartalmaz, nem példányosítható.
	 */
	private Generator(){
	}
	
	/**
	 * Meghatározza, hogy véletlenszerűen hány funkcionális függőséget fog legenerálni a rendszer
	 * az adott attribútumszám esetén, 
	 * 		4 attribútum esetén 2-4 - ig
	 * 		5-7 attribútum esetén 2-5 - ig
	 * 		8 attribútum esetén 3-5 - ig
	 * @param numberOfAttribute Az adott attribútumszám
	 * @return Generált függőségszámot -vagy hibaérték esetén -1-et
	 */
	public static int generateNumberOfDependencies(int numberOfAttribute){
		// Out-of-range counts are clamped into 4..8, so 3 behaves as 4 and 12 as 8, and the switch
		// only sees those five values.
		if (numberOfAttribute<4){
			numberOfAttribute=4;
		}else if (numberOfAttribute>8){
			numberOfAttribute=8;
		}
		switch (numberOfAttribute){
			case 4: return getRandomInteger(2,4);
			case 5: return getRandomInteger(2,5);
			case 6: return getRandomInteger(2,5);
			case 7: return getRandomInteger(2,5);
			case 8: return getRandomInteger(3,5);
			default: return -1;
		}
	}
	
	/**
	 * Legenerál egy alsó és felső korlát között egy egész számot.
	 * @param lowerBound Az alsó korlát, amelynél nem lehet kisebb a visszatérési érték
	 * @param upperBound A felső korlát, amelynél nem lehet nagyobb a visszatérési érték
	 * @return A generált egész szám
	 */
	public static int getRandomInteger(int lowerBound, int upperBound){
		// Both bounds are inclusive. For example (2,4) gives nextInt(3), which is 0..2, plus 2,
		// which is 2..4. If upperBound is below lowerBound, the argument to nextInt is not
		// positive and Random throws IllegalArgumentException. A new Random is created on every
		// call.
		return new Random().nextInt((upperBound-lowerBound)+1) + lowerBound;
	}
	
	/**
	 * Numberofattribute számú attribútumot áll elő sorfolytonosan és értékadás mellett.
	 * Vizsgál alsó és felső korlátot.
	 * @param numberOfAttribute A kért attribútumok száma
	 * @return A kért számú attribútumhoz elkészített sémát
	 */
	public static RelationSchema buildRelationSchema(int numberOfAttribute){
		// Clamped the same way as in generateNumberOfDependencies, so a schema always has 4 to 8
		// attributes.
		if (numberOfAttribute<4){
			numberOfAttribute=4;
		}else if (numberOfAttribute>8){
			numberOfAttribute=8;
		}
		StringBuilder rel= new StringBuilder("R(");
		char c;
		for (int i=0; i<numberOfAttribute; i++){
			// 65 is 'A', so attribute i is the i-th capital letter, up to 'H' for 8 attributes.
			// For example 5 gives "R(A,B,C,D,E)".
			c=(char) (65+i);
			// The comma is placed before every attribute except the first, so the list has no
			// leading or trailing separator.
			if (i==0){
				rel.append(c);
			}else{
				rel.append(",").append(c);
			}
		}
		rel.append(")");
		return new RelationSchema(rel.toString());
	}
	
	/**
	 * Legenerál a paraméterként kapott paraméterek alapján funkcionális függőségekből álló DependencySet-et.
	 * Figyel arra, hogy ne legyen a legenerált függőséghalmazban triviális vagy duplikált függőség.
	 * Az attribútumbal- és jobboldalak hossza a következő módon lesznek kialakítva.
	 * 		4-5 attribútum esetén:
	 * 				Bal oldal 85%-ban egy attribútum, 15%-ban két attribútum lesz
	 * 				Jobb oldal 90%-ban egy attribútum, 10%-ban két attribútum lesz
	 * 		6-8 attribútum esetén:
	 * 				Bal oldal 65%-ban egy attribútum, 30%-ban két attribútum, 5%-ban három attribútum lesz
	 * 				Jobb oldal 80%-ban egy attribútum, 15%-ban két attribútum, 5%-ban három attribútum lesz
	 * @param numberOfDependencies A kért funkcionális függőségek száma
	 * @param relationSchema A kért funkcionális függőségekhez tartozó relációséma
	 * @return A kért funkcionális függőségekből álló funkcionális függőséghalmaz
	 */
	public static DependencySet generateDependencies(int numberOfDependencies, RelationSchema relationSchema){
		int alreadyGeneratedDependencies=0;
		List<Dependency> dependenciesList = new ArrayList<Dependency>();
		int numberOfAttributes = relationSchema.getNumberOfAttributes();
		// Candidates that are trivial or already present are dropped and redrawn, so this only
		// ends once the requested count is reached; asking for more distinct non-trivial
		// dependencies than the schema allows never ends. Zero or a negative count gives an empty
		// set.
		while (alreadyGeneratedDependencies<numberOfDependencies){
			int rand1 = getRandomInteger(1,100);
			int rand2 = getRandomInteger(1,100);
			
			String dependencyLeft=null;
			String dependencyRight=null;
			String dependency=null;
			// The count is not clamped here, so any schema size other than 4 or 5 takes the 6-8
			// branch. That branch can ask for three distinct attributes, so the schema needs at
			// least three or that draw never finishes.
			if (numberOfAttributes==4||numberOfAttributes==5){
				// rand1 lies in 1..100, so 86..100 is 15 values, which gives the 15% two-attribute
				// left side.
				if (rand1>85){
					String leftAttr1=null;
					String leftAttr2=null;
					// Both start as null, so at least one draw happens; the pair is redrawn while
					// the two picks compare equal.
					while (leftAttr1==leftAttr2){
						leftAttr1=relationSchema.getAttributeByIndex(getRandomInteger(0,numberOfAttributes-1));
						leftAttr2=relationSchema.getAttributeByIndex(getRandomInteger(0,numberOfAttributes-1));
					}
					// Attributes are joined with no separator, giving a candidate such as "AB->C".
					dependencyLeft=leftAttr1+leftAttr2;
				}else{
					dependencyLeft=relationSchema.getAttributeByIndex(getRandomInteger(0,numberOfAttributes-1));
				}
				// 91..100 is 10 values, which gives the 10% two-attribute right side.
				if (rand2>90){
					String rightAttr1=null;
					String rightAttr2=null;
					while (rightAttr1==rightAttr2){
						rightAttr1=relationSchema.getAttributeByIndex(getRandomInteger(0,numberOfAttributes-1));
						rightAttr2=relationSchema.getAttributeByIndex(getRandomInteger(0,numberOfAttributes-1));
					}
					dependencyRight=rightAttr1+rightAttr2;
				}else{
					dependencyRight=relationSchema.getAttributeByIndex(getRandomInteger(0,numberOfAttributes-1));
				}
				dependency=dependencyLeft+"->"+dependencyRight;
			}else {
				if (rand1>65){
					// 66..95 is 30% for a two-attribute left side; 96..100 is the 5%
					// three-attribute case.
					if(rand1>65&&rand1<=95){
						String leftAttr1=null;
						String leftAttr2=null;
						while (leftAttr1==leftAttr2){
							leftAttr1=relationSchema.getAttributeByIndex(getRandomInteger(0,numberOfAttributes-1));
							leftAttr2=relationSchema.getAttributeByIndex(getRandomInteger(0,numberOfAttributes-1));
						}
						dependencyLeft=leftAttr1+leftAttr2;
					}else{
						String leftAttr1=null;
						String leftAttr2=null;
						String leftAttr3=null;
						while (leftAttr1==leftAttr2||leftAttr1==leftAttr3||leftAttr2==leftAttr3){
							leftAttr1=relationSchema.getAttributeByIndex(getRandomInteger(0,numberOfAttributes-1));
							leftAttr2=relationSchema.getAttributeByIndex(getRandomInteger(0,numberOfAttributes-1));
							leftAttr3=relationSchema.getAttributeByIndex(getRandomInteger(0,numberOfAttributes-1));
						}
						dependencyLeft=leftAttr1+leftAttr2+leftAttr3;
					}
				}else{
					dependencyLeft=relationSchema.getAttributeByIndex(getRandomInteger(0,numberOfAttributes-1));
				}
				if (rand2>80){
					// 81..95 is 15% for a two-attribute right side; 96..100 is the 5%
					// three-attribute case.
					if(rand2>80&&rand2<=95){
						String rightAttr1=null;
						String rightAttr2=null;
						while (rightAttr1==rightAttr2){
							rightAttr1=relationSchema.getAttributeByIndex(getRandomInteger(0,numberOfAttributes-1));
							rightAttr2=relationSchema.getAttributeByIndex(getRandomInteger(0,numberOfAttributes-1));
						}
						dependencyRight=rightAttr1+rightAttr2;
					}else{
						String rightAttr1=null;
						String rightAttr2=null;
						String rightAttr3=null;
						while (rightAttr1==rightAttr2||rightAttr1==rightAttr3||rightAttr2==rightAttr3){
							rightAttr1=relationSchema.getAttributeByIndex(getRandomInteger(0,numberOfAttributes-1));
							rightAttr2=relationSchema.getAttributeByIndex(getRandomInteger(0,numberOfAttributes-1));
							rightAttr3=relationSchema.getAttributeByIndex(getRandomInteger(0,numberOfAttributes-1));
						}
						dependencyRight=rightAttr1+rightAttr2+rightAttr3;
					}
				}else{
					dependencyRight=relationSchema.getAttributeByIndex(getRandomInteger(0,numberOfAttributes-1));
				}
				dependency=dependencyLeft+"->"+dependencyRight;
			}
			Dependency dep = new Dependency(dependency);
			// Left and right sides are drawn independently and may overlap, so this check is what
			// removes trivial candidates.
			boolean totalNonTrivial=DependencyOperations.totalNonTrivial(dep);
			boolean noMatch=true;
			if (!dependenciesList.isEmpty()){
				// Every stored dependency is compared, so a match anywhere rejects the candidate.
				for (int i=0; i<dependenciesList.size(); i++){
					if (DependencyOperations.same(dependenciesList.get(i), dep)){
						noMatch=false;
					}
				}
			}
			if (totalNonTrivial&&noMatch){
				dependenciesList.add(dep);
				alreadyGeneratedDependencies++;
			}
		}
		return new DependencySet(dependenciesList);
	}
	
	/**
	 * A generateDependencies(integer, relationSchema) metódus segédfüggvénye annak érdekében, hogy az adott 
	 * attribútumszámhoz ne egy megadott relációsémával, hanem annak megfelelő séma alapján esszen a generálás.
	 * @param numberOfDependencies A kért funkcionális függőségek száma
	 * @param numberOfAttribute A kért attribútumok száma
	 * @return A generateDependencies(integer, relationSchema) metódus kimenete
	 */
	public static DependencySet generateDependencies(int numberOfDependencies, int numberOfAttribute){
		// Clamping happens again inside buildRelationSchema, so both paths get the same 4..8
		// range.
		if (numberOfAttribute<4){
			numberOfAttribute=4;
		}else if (numberOfAttribute>8){
			numberOfAttribute=8;
		}
		
		RelationSchema relationSchema=buildRelationSchema(numberOfAttribute);
		return generateDependencies(numberOfDependencies, relationSchema);
	}
	
	/**
	 * Legenerál egy attribútumhalmazt a paraméterként adott relációsémából.
	 * @param relationSchema A relációséma, amelynek attribútumaiból a halmaz készül
	 * @return A megadott feltételeknek megfelelő attribútumhalmaz
	 */
	public static String generateAttributeSet(RelationSchema relationSchema){
		int numberOfAttributes=relationSchema.getNumberOfAttributes();
		int rand = getRandomInteger(1,100);
		//aztán itt 4-8 között vesz minden
		if (numberOfAttributes<4){
			numberOfAttributes=4;
		}else if (numberOfAttributes>8){
			numberOfAttributes=8;
		}
		if (numberOfAttributes==4){
			// With 4 attributes: 1..70 gives one attribute (70%), 71..98 gives two (28%), and
			// 99..100 gives three (2%).
			if (rand<=70){
				return relationSchema.getAttributeByIndex(getRandomInteger(0,numberOfAttributes-1));
			}else if (rand<=98){
				String attr1=null;
				String attr2=null;
				while (attr1==attr2){
					attr1=relationSchema.getAttributeByIndex(getRandomInteger(0,numberOfAttributes-1));
					attr2=relationSchema.getAttributeByIndex(getRandomInteger(0,numberOfAttributes-1));
				}
				return attr1+attr2;
			}else{
				String attr1=null;
				String attr2=null;
				String attr3=null;
				while (attr1==attr2||attr1==attr3||attr2==attr3){
					attr1=relationSchema.getAttributeByIndex(getRandomInteger(0,numberOfAttributes-1));
					attr2=relationSchema.getAttributeByIndex(getRandomInteger(0,numberOfAttributes-1));
					attr3=relationSchema.getAttributeByIndex(getRandomInteger(0,numberOfAttributes-1));
				}
				return attr1+attr2+attr3;
			}
		} else if (numberOfAttributes==5||numberOfAttributes==6){
			// With 5 or 6 attributes: one attribute 60%, two 30%, three 7%, and four 3%.
			if (rand<=60){
				return relationSchema.getAttributeByIndex(getRandomInteger(0,numberOfAttributes-1));
			}else if (rand<=90){
				String attr1=null;
				String attr2=null;
				while (attr1==attr2){
					attr1=relationSchema.getAttributeByIndex(getRandomInteger(0,numberOfAttributes-1));
					attr2=relationSchema.getAttributeByIndex(getRandomInteger(0,numberOfAttributes-1));
				}
				return attr1+attr2;
			}else if (rand<=97){
				String attr1=null;
				String attr2=null;
				String attr3=null;
				while (attr1==attr2||attr1==attr3||attr2==attr3){
					attr1=relationSchema.getAttributeByIndex(getRandomInteger(0,numberOfAttributes-1));
					attr2=relationSchema.getAttributeByIndex(getRandomInteger(0,numberOfAttributes-1));
					attr3=relationSchema.getAttributeByIndex(getRandomInteger(0,numberOfAttributes-1));
				}
				return attr1+attr2+attr3;
			}else{
				String attr1=null;
				String attr2=null;
				String attr3=null;
				String attr4=null;
				// All six pairs are checked so the four picked attributes are pairwise distinct.
				while (attr1==attr2||attr1==attr3||attr1==attr4||attr2==attr3||attr2==attr4||attr3==attr4){
					attr1=relationSchema.getAttributeByIndex(getRandomInteger(0,numberOfAttributes-1));
					attr2=relationSchema.getAttributeByIndex(getRandomInteger(0,numberOfAttributes-1));
					attr3=relationSchema.getAttributeByIndex(getRandomInteger(0,numberOfAttributes-1));
					attr4=relationSchema.getAttributeByIndex(getRandomInteger(0,numberOfAttributes-1));
				}
				return attr1+attr2+attr3+attr4;
			}
		}else{
			// With 7 or 8 attributes: one attribute 30%, two 45%, three 15%, four 7%, and five 3%.
			if (rand<=30){
				return relationSchema.getAttributeByIndex(getRandomInteger(0,numberOfAttributes-1));
			}else if (rand<=75){
				String attr1=null;
				String attr2=null;
				while (attr1==attr2){
					attr1=relationSchema.getAttributeByIndex(getRandomInteger(0,numberOfAttributes-1));
					attr2=relationSchema.getAttributeByIndex(getRandomInteger(0,numberOfAttributes-1));
				}
				return attr1+attr2;
			}else if (rand<=90){
				String attr1=null;
				String attr2=null;
				String attr3=null;
				while (attr1==attr2||attr1==attr3||attr2==attr3){
					attr1=relationSchema.getAttributeByIndex(getRandomInteger(0,numberOfAttributes-1));
					attr2=relationSchema.getAttributeByIndex(getRandomInteger(0,numberOfAttributes-1));
					attr3=relationSchema.getAttributeByIndex(getRandomInteger(0,numberOfAttributes-1));
				}
				return attr1+attr2+attr3;
			}else if (rand<=97){
				String attr1=null;
				String attr2=null;
				String attr3=null;
				String attr4=null;
				while (attr1==attr2||attr1==attr3||attr1==attr4||attr2==attr3||attr2==attr4||attr3==attr4){
					attr1=relationSchema.getAttributeByIndex(getRandomInteger(0,numberOfAttributes-1));
					attr2=relationSchema.getAttributeByIndex(getRandomInteger(0,numberOfAttributes-1));
					attr3=relationSchema.getAttributeByIndex(getRandomInteger(0,numberOfAttributes-1));
					attr4=relationSchema.getAttributeByIndex(getRandomInteger(0,numberOfAttributes-1));
				}
				return attr1+attr2+attr3+attr4;
			}else{
				String attr1=null;
				String attr2=null;
				String attr3=null;
				String attr4=null;
				String attr5=null;
				// All ten pairs are checked so the five picked attributes are pairwise distinct.
				// This needs at least five attributes in the schema, which the 7-8 branch
				// provides.
				while (attr1==attr2||attr1==attr3||attr1==attr4||attr1==attr5||attr2==attr3||attr2==attr4||attr2==attr5
						||attr3==attr4||attr3==attr5||attr4==attr5){
					attr1=relationSchema.getAttributeByIndex(getRandomInteger(0,numberOfAttributes-1));
					attr2=relationSchema.getAttributeByIndex(getRandomInteger(0,numberOfAttributes-1));
					attr3=relationSchema.getAttributeByIndex(getRandomInteger(0,numberOfAttributes-1));
					attr4=relationSchema.getAttributeByIndex(getRandomInteger(0,numberOfAttributes-1));
					attr5=relationSchema.getAttributeByIndex(getRandomInteger(0,numberOfAttributes-1));
				}
				return attr1+attr2+attr3+attr4+attr5;
			}
		}
	}
}
