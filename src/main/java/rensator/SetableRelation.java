package rensator;

/**
 * Stores the given arrays without copying; values stay null until setValues.
 */
public class SetableRelation extends Relation
{
	// Beállítja a reláció attributumait
	public SetableRelation(String[] att)
	{
		attributes = att;
	}
	// Az értékeket beállítja a kész relációnak
	public void setValues(String[][] val)
	{
		values =  val;
	}
}
