/*
 * Builds random strings from a 36-character alphabet of digits and lowercase letters, drawing each
 * character independently.
 */
package cloud.zentetro.base.util;

import androidx.annotation.NonNull;

import java.util.Random;

public class RandomStrings {

    private static final String alphabet = "0123456789qwertyuiopasdfghjklzxcvbnm";

    @NonNull
    public static String randomAlphanumeric(int length) {
        Random random = new Random();
        // A length of 0 gives ""; a negative length makes the StringBuilder constructor throw.
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append(alphabet.charAt(random.nextInt(alphabet.length())));
        }
        return builder.toString();
    }
}
