package welnevio;

import java.util.List;
import java.util.regex.Pattern;

/**
 * This class stands for a dependency set.
 */
public class DependencySet {

    /**
     * The text changes only in the constructors and addDependency, so changing a Dependency taken
     * from the array leaves asString unchanged.
     */
    private String dependencySet;
    private Dependency[] dependencies;

    /**
     * Dependency set constructor
     *
     * @param expression The dependency set in the form "F={...}".
     */
    public DependencySet(String expression) {
        dependencySet = expression;

        // "{" is quoted because it is a regex metacharacter. The text after the first brace loses
        // its last character, the closing brace. "F={A->B,BC->D}" gives two dependencies.
        String[] s1 = expression.split(Pattern.quote("{"));
        String s2 = s1[1].substring(0, s1[1].length() - 1);
        // An empty set "F={}" holds no dependency, so its empty text is not split.
        String[] dependenciesString = s2.isEmpty() ? new String[0] : s2.split(",");

        dependencies = new Dependency[dependenciesString.length];
        for (int i = 0; i < dependenciesString.length; i++) {
            dependencies[i] = new Dependency(dependenciesString[i]);
        }
    }

    /**
     * This is a constructor to make a deep copy (based on string not array) of
     * an instance of this class.
     *
     * @param dependencySet Instance that needs to be copied.
     */
    public DependencySet(DependencySet dependencySet) {
        // The copy is parsed again from the text, so it holds new Dependency objects.
        this(dependencySet.dependencySet);
    }

    /**
     * This is a constructor to make a deep copy (based on string not array) of
     * an array of dependency instances.
     *
     * @param dep Array that needs to be converted into a dependency set.
     */
    public DependencySet(Dependency[] dep) {

        StringBuilder sb = new StringBuilder();
        sb.append("F={");

        int length = dep.length;
        for (int i = 0; i < length; i++) {
            if (i != 0) {
                sb.append(",");
            }
            sb.append(dep[i].asString());
        }
        sb.append("}");
        dependencySet = sb.toString();

        dependencies = new Dependency[length];
        for (int i = 0; i < length; i++) {
            // Each dependency is parsed again from its text, so later changes to the given objects
            // do not reach this set.
            dependencies[i] = new Dependency(dep[i].asString());
        }

    }

    /**
     * This is a constructor to make a deep copy (based on string not array) of
     * a list of dependency instances.
     *
     * @param dep This is the list that contains the dependencies.
     */
    public DependencySet(List<Dependency> dep) {

        StringBuilder sb = new StringBuilder();
        sb.append("F={");

        int size = dep.size();
        for (int i = 0; i < size; i++) {
            if (i != 0) {
                sb.append(",");
            }
            sb.append(dep.get(i).asString());
        }
        sb.append("}");
        dependencySet = sb.toString();

        dependencies = new Dependency[size];
        for (int i = 0; i < size; i++) {
            // Each dependency is parsed again from its text, so later changes to the listed
            // objects do not reach this set.
            dependencies[i] = new Dependency(dep.get(i).asString());
        }

    }

    /**
     * Adds a given dependency to the dependency set
     *
     * @param dependency This is the dependency that will be added to the
     * dependency set
     */
    public void addDependency(Dependency dependency) {
        // The closing brace is cut off and ",dep}" appended. "F={A->B}" plus "C->D" becomes
        // "F={A->B,C->D}"; an empty set gets no comma, so "F={}" becomes "F={C->D}".
        dependencySet = dependencySet.substring(0, dependencySet.length() - 1) + (dependencies.length == 0 ? "" : ",") + dependency.asString() + "}";

        int size = dependencies.length;
        Dependency[] temp = new Dependency[size + 1];

        System.arraycopy(dependencies, 0, temp, 0, size);
        dependencies = temp;
        // The given object itself is stored, not a copy, so later changes to it show in the array.
        dependencies[size] = dependency;
    }

    /**
     * Getter for the dependency set.
     *
     * @return The dependency set.
     */
    public String asString() {
        return dependencySet;
    }

    /**
     * @return The array of the dependency.
     */
    public Dependency[] getDependencies() {
        // The internal array is returned, and changes to its elements affect this set.
        return dependencies;
    }

    /**
     * Returns a dependency by index number.
     *
     * @param index The index of the dependency in the array.
     * @return The dependency with the proper index number.
     */
    public Dependency getDependencyByIndex(int index) {
        return dependencies[index];
    }

    /**
     * @return The number of the dependencies.
     */
    public int getNumberOfDependencies() {
        return dependencies.length;
    }

}
