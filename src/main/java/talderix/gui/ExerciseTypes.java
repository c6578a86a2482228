package talderix.gui;

/**
 * Enum for the type of the menu buttons and the type of the
 * window currently running.
 */
public enum ExerciseTypes {
	/**
	 * Menu button type and window type for the Attribute set closure exercise
	 * ("Attribútumhalmaz lezártjának számítása").
	 */
	ATTRIBUTE_SET_CLOSURE,
	/**
	 * Menu button type and window type for the Dependency results exercise
	 * ("Funkcionális függőség következése").
	 */
	DEPENDENCY_RESULTS,
	/**
	 * Menu button type and window type for the Find key exercise.
	 */
	FIND_KEY,
	/**
	 * Menu button type and window type for the Minimal cover exercise
	 * ("Minimális fedő számítása").
	 */
	MINIMAL_COVER,
	/**
	 * Menu button type and window type for the NF3 decomposition exercise.
	 */
	NF3;
}
