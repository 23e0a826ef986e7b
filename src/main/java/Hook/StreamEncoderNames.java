/*
 * Supplies the fixed name string for a stream encoder.
 */
package Hook;

public class StreamEncoderNames {
    public static String streamEncoderName() {
        return "StreamEncoder";
    }
}
