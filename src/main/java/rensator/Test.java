/*
 * Builds two random relations with the no-argument generator, prints each, then prints their
 * natural join.
 */
package rensator;

public class Test
{
	public static void main(String[] args)
	{
		Relation rel1 = new GeneratedRelation();

		System.out.println("r1:");
		rel1.printRelation();

		
		Relation rel2 = new GeneratedRelation();


		System.out.println("\nr2:");
		rel2.printRelation();


		// Both relations name their columns from A upward and have at least two, so the join
		// always matches on the columns they share, at least A and B.
		Relation join = Operations.naturalJoin(rel1,rel2);
		System.out.println("\ntermill:");
		join.printRelation();
	}
}
