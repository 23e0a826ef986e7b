package cloud.zentetro.common.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mideza.vpnmaster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartupCheckerTest {

    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    private Dialog awaitDialog() throws InterruptedException {
        for (int i = 0; i < 1500 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowDialog.getLatestDialog();
    }

    private static String title(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.common_dialog_title)).getText().toString();
    }

    // the compared values are unset, so the signature check fails as given
    @Test
    public void signatureCheckStaysInForce() throws Exception {
        new StartupChecker(activity).startCheck();
        Dialog dialog = awaitDialog();
        assertEquals("Invalid APK", title(dialog));
        dialog.findViewById(R.id.common_dialog_positive).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void regionBlockShowsServiceUnavailable() {
        assertTrue(StartupChecker.checkRegionBlock(activity));
        assertEquals("Service is unavailable", title(ShadowDialog.getLatestDialog()));
    }
}
