/*
 * Returns the fixed pieces of a factory description: prefix, adapter label and closing bracket.
 */
package Hook;

public class FactoryStrings {
    public static String factoryPrefix() {
        return "Factory[typeHierarchy=";
    }

    public static String adapterLabel() {
        return ",adapter=";
    }

    public static String closingBracket() {
        return "]";
    }
}
