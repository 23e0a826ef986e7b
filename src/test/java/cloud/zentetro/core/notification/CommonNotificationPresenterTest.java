/*
 * Checks that each notification's tap intent opens the home activity with that notice's action
 * number in the key_extra_action extra. Each notice is posted, then read back from the shadow
 * NotificationManager by its ID, and the intent saved in its PendingIntent is inspected.
 */
package cloud.zentetro.core.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import app.notification.ResidentNotifications;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonNotificationPresenterTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private void assertTapAction(int id, int action) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // shadowOf(nm).getNotification returns the notification last posted with that ID.
        Notification notification = shadowOf(nm).getNotification(id);
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("com.mideza.home.HomeActivity", tap.getComponent().getClassName());
        // The extra defaults to 0 here, so a missing extra fails the comparison rather than
        // throwing.
        assertEquals(action, tap.getIntExtra("key_extra_action", 0));
    }

    @Test
    public void noticeTapsCarryTheirActionToTheHomeScreen() {
        // A delay of 0 posts the time warning at once. Its notification ID 1004 carries action
        // 10007; the faster-server notice uses 1002 with 10005, and the resident notice uses 1005
        // with 10008.
        CommonNotificationPresenter.scheduleTimeWarning(context, 0);
        assertTapAction(1004, 10007);
        CommonNotificationPresenter.showFasterServer(context);
        assertTapAction(1002, 10005);
        ResidentNotifications.showResident(context);
        assertTapAction(1005, 10008);
    }
}
