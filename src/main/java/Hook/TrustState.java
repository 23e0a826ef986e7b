/*
 * Mutable holder pairing a Transition2, SigningKey and found flag for root and leaf.
 */
package Hook;

public class TrustState {
    public Transition2 rootCert;
    public SigningKey rootKey;
    public boolean rootFound;
    public Transition2 leafCert;
    public SigningKey leafKey;
    public boolean leafFound;
}
