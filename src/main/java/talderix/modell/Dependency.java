package talderix.modell;

import talderix.algoritmus.AttributeSetOperations;

/**
 * Functional dependency.
 */
public class Dependency {

    /**
     * The full "left->right" text and both sides are kept side by side, and every mutator updates
     * all three. Each character of a side counts as one attribute.
     */
    private String dependency;
    private String leftSide;
    private String rightSide;

    /**
     * Functional dependency constructor.
     * 
     * @param dep The dependency in the form "left->right".
     */
    public Dependency(String dep) {
        dependency = dep;
        // Without "->", or with an empty right side such as "AB->", split yields fewer than two
        // parts and s[1] throws ArrayIndexOutOfBoundsException.
        String[] s = dep.split("->");
        leftSide = s[0];
        rightSide = s[1];
    }

    /**
     * Constructor for the generated dependencis.
     * 
     * @param left Left side of the dependency.
     * @param right Right side of the dependency.
     */
    public Dependency(String left, String right) {
        dependency = left + "->" + right;
        leftSide = left;
        rightSide = right;
    }

    /**
     * Constructor to copy a dependency.
     * 
     * @param dep The dependency that needs to be copied.
     */
    public Dependency(Dependency dep) {
        // The text is rebuilt from the two sides rather than copied, so it is always in
        // "left->right" form.
        dependency = dep.leftSide + "->" + dep.rightSide;
        leftSide = dep.leftSide;
        rightSide = dep.rightSide;
    }

    /**
     * Getter for the number of the attributes on the left side.
     * 
     * @return The number of the attributes on the left side.
     */
    public int getNumberOfAttributesLeft() {
        // One character is one attribute, so "ABC" gives 3.
        return leftSide.length();
    }

    /**
     * Getter for the number of the attributes on the right side.
     * 
     * @return The number of the attributes on the right side.
     */
    public int getNumberOfAttributesRight() {
        return rightSide.length();
    }

    /**
     * Getter for the left side of the dependency
     * 
     * @return The left side of the dependency in String
     */
    public String getLeftAttributes() {
        return leftSide;
    }

    /**
     * Getter for the right side of the dependency
     * 
     * @return The right side of the dependency in String
     */
    public String getRightAttributes() {
        return rightSide;
    }

    /**
     * Getter for the functional dependency.
     * 
     * @return The functional dependency.
     */
    public String asString() {
        return dependency;
    }

    /**
     * Method to remove a given attribute from the left side.
     * 
     * @param attribute The attribute that needs to be removed.
     */
    public void removeLeftAttribute(String attribute) {
        String[] temp1 = dependency.split("->");
        // String.replace removes every literal occurrence, so removing "B" turns "ABC->D" into
        // "AC->D".
        String temp2 = temp1[0].replace(attribute, "");
        StringBuilder sb = new StringBuilder();
        sb.append(temp2);
        sb.append("->");
        sb.append(temp1[1]);
        dependency = sb.toString();

        // leftSide is changed the same way so it stays equal to the left part of the text.
        temp2 = leftSide.replace(attribute, "");
        leftSide = temp2;
    }

    /**
     * Replaces every occurrence of an attribute with another in this dependency.
     *
     * @param oldLetter The attribute that is replaced.
     * @param newLetter The attribute that replaces it.
     */
    public void changeAttribute(String oldLetter, String newLetter) {
        // replaceAll reads oldLetter as a regular expression and newLetter as a replacement
        // pattern, so characters such as "." or "$" act specially. It runs over the whole text,
        // arrow included.
        dependency = dependency.replaceAll(oldLetter, newLetter);
        leftSide = leftSide.replaceAll(oldLetter, newLetter);
        rightSide = rightSide.replaceAll(oldLetter, newLetter);
    }

    @Override
    public boolean equals(Object obj) {
        // Only the two sides are compared, through AttributeSetOperations.same. The stored text is
        // not compared.
        if (obj instanceof Dependency) {
            Dependency dependency = (Dependency) obj;
            if (AttributeSetOperations.same(leftSide, dependency.leftSide) && AttributeSetOperations.same(rightSide, dependency.rightSide)) {
                return true;
            }
        }
        return false;
    }

}
