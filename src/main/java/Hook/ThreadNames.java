/*
 * Thread name format whose %d takes a number, e.g. 3 gives arch_disk_io_3.
 */
package Hook;

public class ThreadNames {
    public static String threadNameFormat() {
        return "arch_disk_io_%d";
    }
}
