package cloud.zentetro.core.proxyapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import cloud.zentetro.common.localappinfo.AppInfo;
import cloud.zentetro.compat.proxyapps.ProxyAppsRepository;

import com.obsalor.tahiti.BypassPackageStore;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProxyAppManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void savedSelectionIsWhatTheVpnCoreReads() {
        LinkedHashSet<String> picked = new LinkedHashSet<>(Arrays.asList("org.example.mail", "org.example.maps"));
        ProxyAppManager.saveProxyPackages(picked);
        assertEquals(picked, ProxyAppManager.getProxyPackages());
        assertEquals(picked, BypassPackageStore.getBypassPackages(context));

        ProxyAppManager.saveProxyPackages(new LinkedHashSet<String>());
        assertTrue(BypassPackageStore.getBypassPackages(context).isEmpty());
    }

    @Test
    public void repositoryListsInstalledAppsAndTheSelection() throws Exception {
        ComponentName launcher = new ComponentName("org.example.mail", "org.example.mail.Main");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        ProxyAppManager.saveProxyPackages(new LinkedHashSet<>(Arrays.asList("org.example.mail")));

        ProxyAppsRepository repository = ProxyAppsRepository.getInstance(context);
        repository.refresh();
        for (int i = 0; i < 100 && repository.getInstalledApps().getValue() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<AppInfo> apps = repository.getInstalledApps().getValue();
        assertEquals(1, apps.size());
        assertEquals("org.example.mail", apps.get(0).packageName);
        assertTrue(repository.getSelectedPackages().getValue().contains("org.example.mail"));
    }
}
