/*
 * Reports whether the default locale lays out text right to left, using AndroidX's locale
 * direction lookup.
 */
package cloud.zentetro.common.util;

import androidx.core.text.TextUtilsCompat;
import androidx.core.view.ViewCompat;

import java.util.Locale;

public class LocaleUtil {
    public static boolean isRtlLocale() {
        return TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL;
    }
}
