/*
 * Robolectric creates the manifest's application, CommonApplication, and runs its onCreate. The
 * test checks that onCreate published the app as the context in both holders and created three
 * notification channels. It also checks that CacheInitializer is usable.
 */
package cloud.zentetro.common.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.content.Context;

import cloud.zentetro.base.util.ContextHolder;
import cloud.zentetro.common.cache.CacheInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonApplicationTest {

    @Test
    public void onCreateSetsUpChannelsContextAndCache() {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof CommonApplication);
        assertSame(app, CommonApplication.getAppContext());
        assertSame(app, ContextHolder.getAppContext());

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly three channels: vpn-core-service at low importance and channel_important at
        // high. channel_resident only has to exist.
        assertEquals(3, nm.getNotificationChannels().size());
        assertEquals(NotificationManager.IMPORTANCE_LOW, nm.getNotificationChannel("vpn-core-service").getImportance());
        assertEquals(NotificationManager.IMPORTANCE_HIGH, nm.getNotificationChannel("channel_important").getImportance());
        assertNotNull(nm.getNotificationChannel("channel_resident"));

        // A write and read with no explicit setup in the test, so the cache must already be ready
        // after onCreate.
        CacheInitializer.putString("k", "v");
        CacheInitializer.putBoolean("b", true);
        assertEquals("v", CacheInitializer.getString("k"));
        assertTrue(CacheInitializer.getBoolean("b"));
    }
}
