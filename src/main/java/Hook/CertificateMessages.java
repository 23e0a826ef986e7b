/*
 * Supplies certificate-failure message prefixes, each ending in a space so details can follow.
 */
package Hook;

public class CertificateMessages {
    public static String untrustedCertMessage() {
        return "Failed to find a trusted cert that signed ";
    }

    public static String chainTooLongMessage() {
        return "Certificate chain too long: ";
    }
}
