/*
 * Supplies file open-mode strings for read-only and read-write access, and messages for files that
 * cannot be memory-mapped.
 */
package Hook;

public class FileMessages {
    public static String readMode() {
        return "r";
    }

    public static String unsuitableForMappingMessage() {
        return "File unsuitable for memory mapping";
    }

    public static String tooLargeForMappingMessage() {
        return "File too large to map into memory";
    }

    public static String readWriteMode() {
        return "rw";
    }
}
