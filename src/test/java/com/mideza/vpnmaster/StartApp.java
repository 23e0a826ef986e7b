package com.mideza.vpnmaster;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.obsalor.tahiti.coreservice.bg.VpnService;
import java.io.File;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app the way a device would: the Application from the manifest (with the Play Store's
 * part done first, by HostApplication), then the manifest's launcher activity; prints the view tree
 * and writes target/screenshots/start.png.
 * Not matched by surefire's default includes, so plain `mvn test` skips it. Run it with
 *   mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = HostApplication.class)
public class StartApp {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartApp.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
        String launcher = launch.getComponent().getClassName();
        System.out.println("Application: " + app.getClass().getName() + " started, launcher: " + launcher);
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(launcher).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("The launcher " + launcher + " is not built yet.");
            return;
        }
        // time passes between the process start and the first screen: the start's requests are answered
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the host's part, as the system does it: the VPN service the home screen binds to exists
        VpnService service = Robolectric.buildService(VpnService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VpnService.class),
                service.onBind(new Intent(app, VpnService.class)));
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        dump(activity.getWindow().getDecorView(), "");

        File png = new File(System.getProperty("screenshot", "target/screenshots/start.png"));
        Screenshots.save(Screenshots.capture(activity), png);
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static void dump(View v, String indent) {
        StringBuilder line = new StringBuilder(indent).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                line.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (Resources.NotFoundException ignored) {
                // generated id
            }
        }
        if (v instanceof TextView) line.append(" \"").append(((TextView) v).getText()).append('"');
        line.append(" [").append(v.getLeft()).append(',').append(v.getTop()).append(' ')
                .append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        if (v.getVisibility() != View.VISIBLE) line.append(" (hidden)");
        System.out.println(line);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }
}
