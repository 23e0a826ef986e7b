/*
 * Returns the fixed key MemorySizeCalculator from one static getter.
 */
package Hook;

public class MemoryCalculatorNames {

    public static String getMemorySizeCalculatorKey() {
        return "MemorySizeCalculator";
    }
}
