/*
 * Supplies one fixed name string for an empty signature.
 */
package Hook;

public class SignatureNames {
    public static String emptySignatureName() {
        return "EmptySignature";
    }
}
