package talderix.modell;

import java.util.regex.Pattern;

/**
 * This class stands for a relation schema.
 */
public class RelationSchema {

    /**
     * Kept both as text such as "R(A,B,C)" and as the array of attribute names.
     */
    private String relationSchema;
    private String[] attributes;

    /**
     * Relation schema constructor.
     *
     * @param expression The string with the presentation of the relation.
     *
     */
    public RelationSchema(String expression) {
        relationSchema = expression;

        // The text after the first "(" loses its last character, the closing parenthesis.
        // "R(A,B,C)" gives {"A","B","C"}. Input without "(" throws ArrayIndexOutOfBoundsException.
        String[] s1 = expression.split(Pattern.quote("("));
        String s2 = s1[1].substring(0, s1[1].length() - 1);
        attributes = s2.split(",");
    }

    /**
     * Returns the relational schema as a string.
     *
     *
     * @return The relational schema as a string.
     */
    public String asString() {
        return relationSchema;
    }

    /**
     * Returns the attributes of the relation.
     *
     *
     * @return The attributes of the relation.
     */
    public String[] getAttributes() {
        return attributes;
    }

    /**
     * Returns the attributes of the relation schema as a string. It can be
     * useful for the closure.
     * 
     * @return The attributes of the relation schema as a string.
     */
    public String getAttributesAsString() {
        // Names are joined without a separator, so {"A","B","C"} gives "ABC". This reads back as
        // separate attributes only when every name is one character.
        StringBuilder sb = new StringBuilder();
        for (String s : attributes) {
            sb.append(s);
        }
        return sb.toString();
    }

    /**
     * Returns an attribute by index number.
     *
     *
     * @param index Index number of the searched attribute.
     *
     *
     * @return The attribute searched by index number.
     */
    public String getAttributeByIndex(int index) {
        return attributes[index];
    }

    /**
     * Tries to find the index of the attribute we look for in String.
     *
     * @param attribute The attribute in String for which we look for the index.
     * @return The index of the attribute or -1 if there is no such attribute.
     */
    public int getIndexOfAttribute(String attribute) {
        int index = -1;
        // The loop does not stop at a match, so with repeated names the last index is returned.
        for (int i = 0; i < attributes.length; i++) {
            if (attributes[i].equals(attribute)) {
                index = i;
            }
        }
        return index;
    }

    /**
     * The number of the attributes of the relation.
     *
     *
     * @return The number of the attributes of the relation.
     */
    public int getNumberOfAttributes() {
        return attributes.length;
    }

}
