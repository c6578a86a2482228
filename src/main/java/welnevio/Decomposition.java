package welnevio;

import java.util.regex.Pattern;

/**
 * This class stands for a decomposition
 */
public class Decomposition {

    /**
     * The part schemas are listed inside parentheses and separated by commas.
     */
    private String decomposition;
    private String[] partSchemas;

    /**
     * Decomposition constructor
     *
     * @param expression The decomposition with the part schemas in parentheses.
     */
    public Decomposition(String expression) {
        decomposition = expression;

        // The text after the first "(" loses its last character and is split on commas. "d(AB,BC)"
        // gives {"AB","BC"}, so a part schema cannot contain a comma.
        String[] s1 = expression.split(Pattern.quote("("));
        String s2 = s1[1].substring(0, s1[1].length() - 1);
        partSchemas = s2.split(",");
    }

    /**
     * Getter for the decomposition
     *
     * @return The decomposition of the relation in String
     */
    public String getDecomposition() {
        return decomposition;
    }

    /**
     * Getter for the part schemas in the decomposition.
     *
     * @return The partSchemas of the relation as an Array of Strings
     */
    public String[] getPartSchemas() {
        // The internal array is returned, not a copy.
        return partSchemas;
    }

    /**
     * Gets the partSchema by it's index.
     *
     * @param index Index number of the searched partSchema.
     * @return The partschema searched by index number.
     */
    public String getPartSchemaByIndex(int index) {
        return partSchemas[index];
    }

    /**
     * Gets the number of the decomposed partschemas.
     *
     * @return An integer that tells the number of the part schemas
     */
    public int getNumberOfPartSchemas() {
        return partSchemas.length;
    }

}
