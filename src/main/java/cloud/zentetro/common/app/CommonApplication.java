/*
 * Application entry point: onCreate fills the resource holders, initialises caches, analytics,
 * cloud info and ads, gives non-main processes their own WebView data directory on Android P and
 * later, registers notification channels on Android O and later, and starts the ad id and install
 * referrer lookups. It also implements TahitiAppContext, handing the VPN core its application,
 * version code, debug flag, service class name, handler factory and launcher activity. A static
 * copy of the application context is kept for code without a Context, and the process-name helpers
 * tell the main process from the others.
 */
package cloud.zentetro.common.app;

import app.cloud.CloudInfoManager;
import app.vip2.VipConfigImpl;
import com.free.iab.vip.vad.AdManager;
import remote.Analytics;
import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDexApplication;
import androidx.work.Configuration;

import app.config2.PaletteColors;
import app.config2.ServiceSettings;
import app.config2.ToggleColors;
import app.config2.UiStyle;
import app.theme.MenuTheme;

import cloud.zentetro.base.util.ContextHolder;
import cloud.zentetro.common.cache.CacheInitializer;
import cloud.zentetro.common.util.DeviceInfo;
import cloud.zentetro.compat.moremenu.SlideMenuType;

import com.mideza.vpnmaster.R;
import com.obsalor.tahiti.TahitiAppContext;
import com.obsalor.tahiti.coreservice.bg.VpnService;

import vpn.VpnHandler;

import java.util.ArrayList;
import java.util.List;

public class CommonApplication extends MultiDexApplication implements TahitiAppContext {

    /**
     * Set in onCreate; getAppContext returns null before then.
     */
    private static Context appContext = null;

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs first, so the holders already hold this app's resources when the initialisers below
        // run.
        prepareStartup();
        CacheInitializer.initialize(this);
        ContextHolder.setAppContext(getApplicationContext());
        appContext = getApplicationContext();
        // the VIP layer's host: its config, billing and ads
        Analytics.getInstance().init(new VipConfigImpl(this));
        CloudInfoManager.getInstance(this).refresh();
        AdManager.getInstance().initialize(this);
        // Must run before any WebView is created in this process, since WebView rejects a data
        // directory suffix once it has been initialised.
        configureWebViewDataDir();

        NotificationManager notificationManager =
            (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O; older versions skip this block. The
        // IMPORTANCE values set how intrusive each channel's notifications are.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            List<NotificationChannel> notificationChannels = new ArrayList<>();

            NotificationChannel channelVpnCore = new NotificationChannel("vpn-core-service", "VPN Core Service", NotificationManager.IMPORTANCE_LOW);
            notificationChannels.add(channelVpnCore);

            NotificationChannel channelImportant = new NotificationChannel("channel_important", "Important", NotificationManager.IMPORTANCE_HIGH);
            notificationChannels.add(channelImportant);

            NotificationChannel channelResident = new NotificationChannel("channel_resident", "VPN Master", NotificationManager.IMPORTANCE_LOW);
            notificationChannels.add(channelResident);

            notificationManager.createNotificationChannels(notificationChannels);
        }
        // the install report needs the ad id as well as the referrer: its lookup starts first
        DeviceInfo.fetchAdId(this);
        InstallReferrerHelper.requestReferrer(this);
    }

    /**
     * Each update call rewrites its holder; the getters pass back the values the holder already
     * has, so only the fields given as resources here change.
     */
    private void prepareStartup() {
        // The screens read their resources from these holders. UiStyle's subtitle and message
        // are passed on as they are: they feed the signature check.
        UiStyle.update(R.drawable.ic_app_logo, R.string.app_name, UiStyle.getColorResId(), UiStyle.getBackgroundResId(),
                UiStyle.getAccentResId(), getString(R.string.feedback_email), UiStyle.getSubtitle(), UiStyle.getMessage());
        ServiceSettings.update(ServiceSettings.getName(), R.string.gdpr_title_str, ServiceSettings.getRetryCount(),
                ServiceSettings.getTimeout(), ServiceSettings.getMaxCount());
        ToggleColors.update(R.color.colorAccent, R.color.gray);
        PaletteColors.update(R.color.colorPrimary, R.color.colorPrimaryDark, R.color.textColorPrimary,
                R.color.textColorSecondary, R.color.gray);
        MenuTheme.setMenuStyle(R.color.colorPrimary, R.color.textColorPrimary, R.color.white, R.drawable.menu_header_bg,
                R.color.white, SlideMenuType.TYPE3);
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Scans the running processes for this pid and returns an empty string when none matches, so
     * isMainProcess then reports false.
     */
    public static String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                return process.processName;
            }
        }
        return "";
    }

    /**
     * Takes the text after the last colon, so process "pkg:bg" with prefix "web" gives "webbg"; a
     * name with no colon, or with the colon first, gives just the prefix.
     */
    private String buildWebSuffix(String processName, String prefix) {
        String safeSuffix = "";
        int separatorIndex = processName.lastIndexOf(':');
        if (separatorIndex > 0 && separatorIndex + 1 <= processName.length()) {
            safeSuffix = processName.substring(separatorIndex + 1);
        }
        return prefix + safeSuffix;
    }

    /**
     * From Android P each process that uses WebView needs its own data directory; the main
     * process, whose name equals the package name, keeps the default one.
     */
    private void configureWebViewDataDir() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String packageName = getPackageName();
            String currentProcess = Application.getProcessName();
            if (!packageName.equals(currentProcess)) {
                String suffix = buildWebSuffix(currentProcess, "web");
                WebView.setDataDirectorySuffix(suffix);
            }
        }
    }

    /**
     * Uses Application.getProcessName on Android P and later, and the ActivityManager scan before
     * that.
     */
    public static boolean isMainProcess(Context context) {
        String packageName = context.getPackageName();
        String currentProcessName;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            currentProcessName = Application.getProcessName();
        } else {
            currentProcessName = getCurrentProcessName(context);
        }
        return packageName.equals(currentProcessName);
    }

    @Override
    public Application getApplication() {
        return this;
    }

    @Override
    public int getVersionCode() {
        try {
            // Returns 0 when the package lookup fails.
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    @Override
    public String getFlavor() {
        return "";
    }

    @Override
    public boolean isDebugBuild() {
        // Reads the debuggable flag from the installed application info rather than from a build
        // constant.
        return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    @Override
    public String getServiceName() {
        return VpnService.class.getName();
    }

    @Override
    public VpnHandler createVpnHandler(VpnService vpnService) {
        return new VpnHandler(vpnService);
    }

    // the launcher activity, which the VPN notification opens; null while it is not in the build
    @Override
    public Class<?> getServiceClass() {
        // getLaunchIntentForPackage returns null when no launcher activity is declared, which also
        // yields null here.
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        try {
            return launch == null ? null : Class.forName(launch.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        // A default configuration with no custom settings, built anew on each call.
        return new Configuration.Builder().build();
    }
}
