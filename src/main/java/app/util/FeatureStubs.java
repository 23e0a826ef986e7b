/*
 * Fixed stubs: isDisabled always returns false and init does nothing.
 */
package app.util;

public class FeatureStubs {

    public static boolean isDisabled() {
        return false;
    }

    public static void init() {
    }
}
