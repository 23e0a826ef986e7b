/*
 * Names the Java version system property and a regex splitting on dots or underscores.
 */
package Hook;

public class JavaVersionStrings {
    public static String javaVersionProperty() {
        return "java.version";
    }

    public static String versionSeparatorRegex() {
        return "[._]";
    }
}
