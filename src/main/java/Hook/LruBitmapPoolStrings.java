/*
 * Supplies the log tag, error texts and statistics labels for a bitmap pool; the nine tag methods
 * all return the same tag.
 */
package Hook;

public class LruBitmapPoolStrings {
    public static String lruBitmapPoolTag1() {
        return "LruBitmapPool";
    }

    public static String lruBitmapPoolTag2() {
        return "LruBitmapPool";
    }

    public static String recycledBitmapPoolError() {
        return "Cannot pool recycled bitmap";
    }

    public static String nullBitmapMessage() {
        return "Bitmap must not be null";
    }

    public static String lruBitmapPoolTag3() {
        return "LruBitmapPool";
    }

    public static String lruBitmapPoolTag4() {
        return "LruBitmapPool";
    }

    public static String lruBitmapPoolTag5() {
        return "LruBitmapPool";
    }

    /**
     * Callers append the offending config after the colon, and hardwareConfigHint starts with a
     * period so it can follow that text directly.
     */
    public static String mutableBitmapConfigError() {
        return "Cannot create a mutable Bitmap with config: ";
    }

    public static String lruBitmapPoolTag6() {
        return "LruBitmapPool";
    }

    public static String lruBitmapPoolTag7() {
        return "LruBitmapPool";
    }

    public static String lruBitmapPoolTag8() {
        return "LruBitmapPool";
    }

    public static String lruBitmapPoolTag9() {
        return "LruBitmapPool";
    }

    public static String hardwareConfigHint() {
        return ". Consider setting Downsampler#ALLOW_HARDWARE_CONFIG to false in your RequestOptions and/or in GlideBuilder.setDefaultRequestOptions";
    }

    /**
     * Concatenated in order with numbers between them, the labels give one line such as Hits=3,
     * misses=1, puts=4, evictions=0, currentSize=2048, maxSize=4096, followed by a newline,
     * Strategy= and the strategy text.
     */
    public static String hitsLabel() {
        return "Hits=";
    }

    public static String missesLabel() {
        return ", misses=";
    }

    public static String putsLabel() {
        return ", puts=";
    }

    public static String evictionsLabel() {
        return ", evictions=";
    }

    public static String currentSizeLabel() {
        return ", currentSize=";
    }

    public static String maxSizeLabel() {
        return ", maxSize=";
    }

    public static String strategyLabel() {
        return "\nStrategy=";
    }
}
