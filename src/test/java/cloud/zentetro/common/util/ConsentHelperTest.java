/*
 * The first test turns ServiceSettings on and asks for consent while the status is unknown. The
 * callback then shows GdprConsentDialog and the GDPR flag is set. Answering through tv_relevant
 * with check_no_relevant unchecked closes the dialog and stores NON_PERSONALIZED, after which a
 * second request skips the callback. The second test asks again under an en-GB locale with a fresh
 * consent library instance.
 */
package cloud.zentetro.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CheckBox;

import androidx.appcompat.app.AppCompatActivity;

import app.config2.ServiceSettings;

import cloud.zentetro.common.widget.GdprConsentDialog;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.mideza.vpnmaster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import prefs.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class ConsentHelperTest {

    @Test
    public void unknownConsentBringsUpTheDialogWhoseAnswerIsKept() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Turned on for this test and turned off again at its end.
        ServiceSettings.setEnabled(true);
        // A one-element array lets the lambda hand back the dialog it built.
        GdprConsentDialog[] shown = new GdprConsentDialog[1];
        ConsentHelper.ConsentCallback showDialog = () -> {
            shown[0] = new GdprConsentDialog(activity, true);
            shown[0].show();
        };

        ConsentHelper.requestConsent(activity, showDialog);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown[0].isShowing());
        assertTrue(AppPreferences.getInstance().isGdprEnabled());
        assertEquals(activity.getString(R.string.gdpr_title_str),
                ((android.widget.TextView) shown[0].findViewById(R.id.txt_app_name)).getText().toString());

        ((CheckBox) shown[0].findViewById(R.id.check_no_relevant)).setChecked(false);
        shown[0].findViewById(R.id.tv_relevant).performClick();
        assertFalse(shown[0].isShowing());
        assertEquals(ConsentStatus.NON_PERSONALIZED, ConsentInformation.getInstance(activity).getConsentStatus());

        // Cleared, so any second run of the callback would show up as non-null.
        shown[0] = null;
        ConsentHelper.requestConsent(activity, showDialog);
        shadowOf(Looper.getMainLooper()).idle();
        // The status is now known, so requestConsent does not run the callback.
        assertEquals(null, shown[0]);
        ServiceSettings.setEnabled(false);
    }

    @Test
    @Config(qualifiers = "en-rGB")
    public void userInTheUnitedKingdomIsAsked() throws Exception {
        // a new process: the consent library holds no status from another test
        java.lang.reflect.Field instance = ConsentInformation.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Clears the private static instance field, so the next getInstance builds a new object.
        instance.set(null, null);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        boolean[] asked = new boolean[1];

        ConsentHelper.requestConsent(activity, () -> asked[0] = true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(asked[0]);
    }
}
