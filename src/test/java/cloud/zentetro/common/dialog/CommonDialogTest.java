/*
 * Checks how CommonDialog's buttons reach a DialogActionListener: positive goes to onPrimary,
 * negative to onTertiary and close to onClick, and the dialog stays open. It then checks that
 * DialogHelper's got-it dialog passes its button to DialogCallback.onPositive and closes.
 */
package cloud.zentetro.common.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.mideza.vpnmaster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonDialogTest {

    @Test
    public void buttonsReachTheListenerMembersTheCallersExpect() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        StringBuilder calls = new StringBuilder();

        // An action listener (VipFlowHelper, TimeRewardDialogActions) holds the dialog: positive is
        // onPositive (by default the primary action), negative the tertiary one, close onClick().
        CommonDialog dialog = new CommonDialog(activity);
        // Gives the negative button a label before the dialog is shown.
        dialog.setNegativeTextRes(R.string.retry_txt);
        dialog.setActionListener(new DialogActionListener() {
            @Override
            public void onPrimary() {
                calls.append("primary ");
            }

            @Override
            public void onTertiary() {
                calls.append("tertiary ");
            }

            @Override
            public void onClick() {
                calls.append("close ");
            }
        });
        dialog.show();
        dialog.findViewById(R.id.common_dialog_positive).performClick();
        dialog.findViewById(R.id.common_dialog_negative).performClick();
        dialog.findViewById(R.id.common_dialog_close).performClick();
        // The order of the appended words shows that each click reached exactly one member, in
        // click order.
        assertEquals("primary tertiary close ", calls.toString());
        // None of the three buttons dismisses the dialog itself; closing is left to the listener.
        assertTrue(dialog.isShowing());

        // DialogHelper's got-it dialog: the callback hears the button and the dialog closes.
        calls.setLength(0);
        new DialogHelper().showGotItWithListener(activity, "msg", "title", new DialogCallback() {
            @Override
            public void onPositive() {
                calls.append("positive");
            }
        }, true);
        // The got-it dialog is the latest dialog and is a CommonDialog.
        CommonDialog gotIt = (CommonDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        gotIt.findViewById(R.id.common_dialog_positive).performClick();
        // The callback and the dismissal may be posted, so the looper runs before either is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("positive", calls.toString());
        assertFalse(gotIt.isShowing());
    }
}
