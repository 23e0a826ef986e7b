/*
 * Keeps the VPN service in the foreground with a notification that follows the core service's
 * state and traffic. The constructor builds the notification, registers two LiveData observers and
 * posts it. State changes set the title and clear the traffic lines. Traffic changes fill in the
 * speeds, the totals and the current server's flag, and setProgress adds or removes a bar. Each
 * change reposts the notification through updateNotification, which also cancels the resident
 * notification. onDestroy must run to unregister the observers, drop the foreground notification
 * and bring the resident one back.
 */
package app.notification;

import com.mideza.vpnmaster.R;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.format.Formatter;

import androidx.core.app.NotificationCompat;
import androidx.core.app.ServiceCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import connection.ForegroundNotification;
import app.connection.ServerPinger;
import app.service.ConnectionStateChecker;
import app.flags.CountryFlagLoader;

import androidx.annotation.Nullable;

import cloud.zentetro.base.util.Logger;

import com.obsalor.tahiti.CoreServiceStateManager;
import com.obsalor.tahiti.TahitiAppContext;
import com.obsalor.tahiti.bean.CoreServiceState;
import com.obsalor.tahiti.bean.TrafficStats;
import com.obsalor.tahiti.bean.VPNServer;
import com.obsalor.tahiti.coreservice.bg.VpnService;

public class VpnForegroundNotifier extends ForegroundNotification {
    private static final String TAG = "c";
    /**
     * Every callback mutates this one builder and rebuilds from it, so a value set by one callback
     * stays until another changes it; for example, the flag icon stays when a later lookup fails.
     */
    private NotificationCompat.Builder notificationBuilder;
    private VpnService vpnService;

    /**
     * Both streams come from the same CoreServiceStateManager and are kept so onDestroy can
     * unregister from them.
     */
    private LiveData<CoreServiceState> stateData;
    private LiveData<TrafficStats> trafficData;
    /**
     * The observers are held in fields so the same instances passed to observeForever can later
     * be passed to removeObserver.
     * A fresh lambda would not match and would stay registered.
     */
    private Observer<TrafficStats> trafficObserver = flow -> VpnForegroundNotifier.this.onTrafficChanged(flow);
    private Observer<CoreServiceState> stateObserver = state -> VpnForegroundNotifier.this.onStateChanged(state);

    /**
     * LiveData.observeForever must be called on the main thread, so this constructor must be too;
     * the observers then run on the main thread.
     */
    public VpnForegroundNotifier(VpnService vpnService) {
        this.vpnService = vpnService;
        // no activity to open while the launcher is not in the build
        Class<?> activityClass = ((TahitiAppContext) vpnService.getApplication()).getServiceClass();
        // Reorder-to-front brings an existing activity forward instead of stacking a new one. On
        // API 23 and later, an existing PendingIntent with request code 1 is returned unchanged,
        // extras included.
        final Intent intent = (activityClass != null ? new Intent(vpnService, activityClass) : new Intent())
                .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                .putExtra("key_extra_action", 4);
        PendingIntent pi = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? PendingIntent.getActivity(vpnService, 1, intent, PendingIntent.FLAG_IMMUTABLE)
                : PendingIntent.getActivity(vpnService, 1, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        // No content text is set yet; the callbacks add text and progress later.
        notificationBuilder = new NotificationCompat.Builder(vpnService, "vpn-core-service")
                .setWhen(0)
                .setColor(vpnService.getResources().getColor(R.color.colorAccent))
                .setTicker(vpnService.getString(R.string.app_name))
                .setContentTitle(vpnService.getString(R.string.app_name))
                .setContentIntent(pi)
                .setSmallIcon(R.drawable.ic_notify)
                .setCategory(NotificationCompat.CATEGORY_SERVICE)
                .setPriority(0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            notificationBuilder.setForegroundServiceBehavior(1);
        }
        stateData = CoreServiceStateManager.getInstance(vpnService).getStateLiveData();
        trafficData = CoreServiceStateManager.getInstance(vpnService).getTrafficLiveData();

        // LiveData delivers any current value to a new observer at once, so the first state or
        // traffic may already be applied before the post below.
        stateData.observeForever(stateObserver);
        trafficData.observeForever(trafficObserver);
        // Posts right away so the service enters the foreground even when neither LiveData holds a
        // value yet.
        updateNotification();
    }

    @Nullable
    private Bitmap loadServerFlag(VpnService service) {
        // Follows the service to its connection's tester, then that tester's server field, then
        // the server's region code. Any null along the way, or any exception, gives null, and the
        // caller then keeps the previous icon.
        if (service == null) return null;
        try {
            ServerPinger serverPinger = service.getConnection().getTester();
            if (serverPinger == null) return null;
            VPNServer server = serverPinger.server;
            if (server == null) return null;
            String regionCode = server.getRegionCode();
            return BitmapUtils.fitToSquare(CountryFlagLoader.getInstance(service).getFlag(regionCode));
        } catch (Exception e) {
            Logger.error("error", e);
        }
        return null;
    }

    /**
     * Every branch except connected clears the content text and subtext, so old traffic figures
     * disappear on leaving the connected state; a later traffic update writes them back.
     */
    private void onStateChanged(CoreServiceState state) {
        if (state == null) return;
        Logger.debug("core service state on changed@state: " + state.getState() + ", error: "
                + state.getErrorCode() + ", progress: " + state.getProgress());

        String content;
        if (ConnectionStateChecker.isDisconnected(state.getState())) {
            content = vpnService.getString(R.string.core_service_state_disconnected);
            notificationBuilder.setContentText(null);
            notificationBuilder.setSubText(null);
        } else if (ConnectionStateChecker.isTesting(state.getState())) {
            // For example, progress 35 gives the testing string followed by " 35%".
            content = vpnService.getString(R.string.core_service_state_testing) + " " + state.getProgress() + "%";
            notificationBuilder.setContentText(null);
            notificationBuilder.setSubText(null);
        } else if (ConnectionStateChecker.isConnecting(state.getState())) {
            content = vpnService.getString(R.string.core_service_state_connecting);
            notificationBuilder.setContentText(null);
            notificationBuilder.setSubText(null);
        } else if (ConnectionStateChecker.isConnected(state.getState())) {
            content = vpnService.getString(R.string.core_service_state_connected);
        } else if (ConnectionStateChecker.isDisconnecting(state.getState())) {
            content = vpnService.getString(R.string.core_service_state_disconnecting);
            notificationBuilder.setContentText(null);
            notificationBuilder.setSubText(null);
        } else {
            // States that match no check fall back to the app name as the title.
            content = vpnService.getString(R.string.app_name);
            notificationBuilder.setContentText(null);
            notificationBuilder.setSubText(null);
        }
        notificationBuilder.setContentTitle(content);
        updateNotification();
    }

    private void onTrafficChanged(TrafficStats stats) {
        if (stats == null) return;
        // The content text holds the send and receive rates, each formatted by
        // Formatter.formatFileSize and placed in the speed string; the subtext holds the byte
        // totals in the same send-then-receive order.
        notificationBuilder.setContentText(vpnService.getString(R.string.core_service_notification_traffic,
                vpnService.getString(R.string.core_service_notification_speed, Formatter.formatFileSize(vpnService, stats.getTxRate())),
                vpnService.getString(R.string.core_service_notification_speed, Formatter.formatFileSize(vpnService, stats.getRxRate()))
        ));
        notificationBuilder.setSubText(vpnService.getString(R.string.core_service_notification_traffic,
                Formatter.formatFileSize(vpnService, stats.getTxTotal()),
                Formatter.formatFileSize(vpnService, stats.getRxTotal())
        ));

        // The flag is looked up on every traffic update; a null result keeps whatever icon was set
        // before.
        Bitmap bitmap = loadServerFlag(vpnService);
        if (bitmap != null) {
            notificationBuilder.setLargeIcon(bitmap);
        }
        updateNotification();
    }

    /**
     * For example, 40 shows a bar at 40 of 100, and 100 or more removes the bar.
     */
    @Override
    public void setProgress(int progress) {
        // a bar while the server test runs, none once it is done
        if (progress < 100)
            notificationBuilder.setProgress(100, progress, false);
        else
            notificationBuilder.setProgress(0, 0, false);
        updateNotification();
    }

    @Override
    public void onDestroy() {
        Logger.debug("destroy");
        // Without these removals, the LiveData would keep calling onStateChanged and
        // onTrafficChanged, which would post the foreground notification again after destroy.
        trafficData.removeObserver(trafficObserver);
        stateData.removeObserver(stateObserver);
        // STOP_FOREGROUND_REMOVE takes the notification away along with foreground status, and the
        // resident notification then takes its place.
        ServiceCompat.stopForeground(vpnService, ServiceCompat.STOP_FOREGROUND_REMOVE);ResidentNotifications.showResident(vpnService.getApplicationContext());
    }

    @Override
    public void updateNotification() {
        // Calling startForeground again with the same id replaces the shown notification instead
        // of adding one, and the resident notification is removed each time this one is posted.
        vpnService.startForeground(1, notificationBuilder.build());
        ResidentNotifications.cancelResidentNotification(vpnService.getApplicationContext());
    }
}
