/*
 * Builds random lowercase hex strings from one nextInt(16) digit per character.
 */
package cloud.zentetro.base.util;

import androidx.annotation.NonNull;

import java.util.Random;

public class HexIdGenerator {

    @NonNull
    public static String randomHexString(int len) {
        // Lengths below one are raised to one, so randomHexString(0) still returns a single digit.
        if (len < 1) {
            len = 1;
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < len; i++) {
            sb.append(Integer.toHexString(new Random().nextInt(16)));
        }
        return sb.toString().toLowerCase();
    }
}
