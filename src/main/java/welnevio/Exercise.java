package welnevio;

/**
 * This class stands for an exercise made of a relation schema, a
 * decomposition and a dependency set.
 */
public class Exercise {

    /**
     * An exercise holds one relation schema, one decomposition and one dependency set, plus the
     * text they were read from or joined into.
     */
    private RelationSchema relationSchema;
    private Decomposition decomposition;
    private DependencySet dependencySet;
    private String expression;

    /**
     * Constructor of the exercise class
     *
     * @param exp This is the expression which contains the relationSchema, the
     * decomposition, and a set of functional dependencies, all separated by
     * space
     */
    public Exercise(String exp) {
        expression = exp;
        // Because the text is split on single spaces, none of the three parts may contain a space.
        // Fewer than three parts throws ArrayIndexOutOfBoundsException, and extra parts are
        // ignored. An example is "R(A,B,C) d(AB,BC) F={A->B}".
        String[] elements = exp.split(" ");
        relationSchema = new RelationSchema(elements[0]);
        decomposition = new Decomposition(elements[1]);
        dependencySet = new DependencySet(elements[2]);
    }

    /**
     * Constructor of the class
     *
     * @param rel The relation schema.
     * @param dec The decomposition.
     * @param dep The dependency set.
     */
    public Exercise(RelationSchema rel, Decomposition dec, DependencySet dep) {
        // The expression is built in the same space-separated form the string constructor reads,
        // so it can be parsed back.
        expression = rel.asString() + " " + dec.getDecomposition() + " " + dep.asString();

        // The given objects are stored by reference, not copied. The expression is fixed here, so
        // a later addDependency on dep changes getDependencySetAsString but not getExpression.
        relationSchema = rel;
        decomposition = dec;
        dependencySet = dep;
    }

    /**
     * Getter for the relation schema as a string
     *
     * @return The relation schema in a string
     */
    public String getRelationSchemaAsString() {
        return relationSchema.asString();
    }

    /**
     * Getter of the decomposition as a string
     *
     * @return The decomposition in a string
     */
    public String getDecompositionAsString() {
        return decomposition.getDecomposition();
    }

    /**
     * Getter for the dependencyset as a string
     *
     * @return The dependencySet in a string
     */
    public String getDependencySetAsString() {
        return dependencySet.asString();
    }

    /**
     * Getter for the attributes of the relation as a string array
     *
     * @return The array in which the attributes are represented as a string
     */
    public String[] getAttributesOfRelationalSchema() {
        // This returns the schema's internal array, not a copy.
        return relationSchema.getAttributes();
    }

    /**
     * Returns the number of attributes in the whole relation.
     *
     * @return The number of attributes in the whole relation.
     */
    public int getNumberOfAttributes() {
        return relationSchema.getNumberOfAttributes();
    }

    /**
     * Returns an attribute by its index.
     *
     * @param index Index of the attribute.
     * @return The attribute searched by index.
     */
    public String getAttributeByIndex(int index) {
        return relationSchema.getAttributeByIndex(index);
    }

    /**
     * Tries to find the index of the attribute we look for in String.
     *
     * @param attribute The attribute in String for which we look for the index.
     * @return The index of the attribute or -1 if there is no such attribute.
     */
    public int getIndexOfAttribute(String attribute) {
        // The result is -1 when the name is absent and the last index when names repeat.
        return relationSchema.getIndexOfAttribute(attribute);
    }

    /**
     * Returns an array of the partSchemas.
     *
     * @return An array containing the partSchemas.
     */
    public String[] getPartSchemas() {
        return decomposition.getPartSchemas();
    }

    /**
     * Gets the number of the part schemas in the decomposition.
     *
     * @return An integer that tells the number of the part schemas
     */
    public int getNumberOfPartSchemas() {
        return decomposition.getNumberOfPartSchemas();
    }

    /**
     * Gets the partSchema by it's index.
     *
     * @param index Index number of the searched partSchema.
     * @return The partschema searched by index number.
     */
    public String getPartSchemaByIndex(int index) {
        return decomposition.getPartSchemaByIndex(index);
    }

    /**
     * Getter of the dependencies
     *
     * @return The dependencies as an Array of dependencies
     */
    public Dependency[] getDependencies() {
        // This returns the set's internal array, so changes to its elements affect the set.
        return dependencySet.getDependencies();
    }

    /**
     * Gets the number of the dependencies.
     *
     * @return An integer that tells the numberOfDependencies
     */
    public int getNumberOfDependencies() {
        return dependencySet.getNumberOfDependencies();
    }

    /**
     * Gets the dependency by the index
     *
     * @param index Index number of the dependencySearched
     * @return The dependency on that index
     */
    public Dependency getDependencyByIndex(int index) {
        return dependencySet.getDependencyByIndex(index);
    }

    /**
     * Getter of the expression
     * @return the expression
     */
    public String getExpression() {
        return expression;
    }


}
