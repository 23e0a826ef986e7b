package app.notification;

import app.build.AppResources;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.format.Formatter;

import androidx.core.app.NotificationCompat;
import androidx.core.app.e0_2;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import connection.ForegroundNotification;
import app.connection.ServerPinger;
import app.service.ConnectionStateChecker;
import country.flags.CountryFlagManager;

import annotation.Nullable;

import cloud.zentetro.base.util.Logger;

import com.obsalor.tahiti.CoreServiceStateManager;
import com.obsalor.tahiti.TahitiAppContext;
import com.obsalor.tahiti.bean.CoreServiceState;
import com.obsalor.tahiti.bean.TrafficStats;
import com.obsalor.tahiti.bean.VPNServer;
import com.obsalor.tahiti.coreservice.bg.VpnService;

/**
 * Keeps the service's foreground notification in step with the core state and traffic LiveData.
 * While it is shown, the resident notification is cancelled; onDestroy posts the resident
 * notification again.
 */
public class VpnForegroundNotifier extends ForegroundNotification {
    private static final String TAG = "c";
    private NotificationCompat.Builder notificationBuilder;
    private VpnService vpnService;

    private LiveData<CoreServiceState> stateData;
    private LiveData<TrafficStats> trafficData;
    /**
     * The observers are held in fields so the same instances passed to j can later be passed to n.
     * A fresh lambda would not match and would stay registered.
     */
    private Observer<TrafficStats> trafficObserver = flow -> VpnForegroundNotifier.this.onTrafficChanged(flow);
    private Observer<CoreServiceState> stateObserver = state -> VpnForegroundNotifier.this.onStateChanged(state);

    public VpnForegroundNotifier(VpnService vpnService) {
        this.vpnService = vpnService;
        final Intent intent = new Intent(vpnService, ((TahitiAppContext) vpnService.getApplication()).getServiceClass())
                .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                .putExtra("key_extra_action", 4);
        // FLAG_IMMUTABLE only exists from API 23 (M), so earlier releases fall back to
        // FLAG_CANCEL_CURRENT.
        PendingIntent pi = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? PendingIntent.getActivity(vpnService, 1, intent, PendingIntent.FLAG_IMMUTABLE)
                : PendingIntent.getActivity(vpnService, 1, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        notificationBuilder = new NotificationCompat.Builder(vpnService, "vpn-core-service")
                .H0(0)
                .J(vpnService.getResources().getColor(AppResources.ColorRes.colorAccent))
                .B0(vpnService.getString(AppResources.StringRes.app_name))
                .P(vpnService.getString(AppResources.StringRes.app_name))
                .N(pi)
                .t0(AppResources.DrawableRes.ic_notify)
                .G(NotificationCompat.CATEGORY_SERVICE)
                .k0(0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            notificationBuilder.X(1);
        }
        stateData = CoreServiceStateManager.getInstance(vpnService).getStateLiveData();
        trafficData = CoreServiceStateManager.getInstance(vpnService).getTrafficLiveData();

        stateData.j(stateObserver);
        trafficData.j(trafficObserver);
        // Called last so startForeground runs inside the constructor even if neither LiveData has
        // emitted a value yet.
        updateNotification();
    }

    @Nullable
    private Bitmap loadServerFlag(VpnService service) {
        // Returns null if the service, pinger or chosen server is missing, or on any exception.
        // The caller then keeps whatever flag was set before.
        if (service == null) return null;
        try {
            ServerPinger serverPinger = service.getConnection().serverPinger;
            if (serverPinger == null) return null;
            VPNServer server = serverPinger.server;
            if (server == null) return null;
            String regionCode = server.getRegionCode();
            return BitmapUtils.fitToSquare(CountryFlagManager.getInstance(service).getFlag(regionCode));
        } catch (Exception e) {
            Logger.error("error", e);
        }
        return null;
    }

    private void onStateChanged(CoreServiceState state) {
        if (state == null) return;
        Logger.debug("core service state on changed@state: " + state.getState() + ", error: "
                + state.getErrorCode() + ", progress: " + state.getProgress());

        String content;
        // Every state except connected clears the two traffic lines set by onTrafficChanged. This
        // keeps stale speeds from staying visible after the tunnel drops.
        if (ConnectionStateChecker.isDisconnected(state.getState())) {
            content = vpnService.getString(AppResources.StringRes.core_service_state_disconnected);
            notificationBuilder.O(null);
            notificationBuilder.A0(null);
        } else if (ConnectionStateChecker.isTesting(state.getState())) {
            // Progress is appended as a percentage; progress 42 gives "<testing text> 42%".
            content = vpnService.getString(AppResources.StringRes.core_service_state_testing) + " " + state.getProgress() + "%";
            notificationBuilder.O(null);
            notificationBuilder.A0(null);
        } else if (ConnectionStateChecker.isConnecting(state.getState())) {
            content = vpnService.getString(AppResources.StringRes.core_service_state_connecting);
            notificationBuilder.O(null);
            notificationBuilder.A0(null);
        } else if (ConnectionStateChecker.isConnected(state.getState())) {
            content = vpnService.getString(AppResources.StringRes.core_service_state_connected);
        } else if (ConnectionStateChecker.isDisconnecting(state.getState())) {
            content = vpnService.getString(AppResources.StringRes.core_service_state_disconnecting);
            notificationBuilder.O(null);
            notificationBuilder.A0(null);
        } else {
            content = vpnService.getString(AppResources.StringRes.app_name);
            notificationBuilder.O(null);
            notificationBuilder.A0(null);
        }
        notificationBuilder.P(content);
        updateNotification();
    }

    /**
     * The first line shows rates and the second shows totals. Both list tx before rx, with sizes
     * formatted by Formatter.formatFileSize for the device locale.
     */
    private void onTrafficChanged(TrafficStats stats) {
        if (stats == null) return;
        notificationBuilder.O(vpnService.getString(AppResources.StringRes.core_service_notification_traffic,
                vpnService.getString(AppResources.StringRes.core_service_notification_speed, Formatter.formatFileSize(vpnService, stats.getTxRate())),
                vpnService.getString(AppResources.StringRes.core_service_notification_speed, Formatter.formatFileSize(vpnService, stats.getRxRate()))
        ));
        notificationBuilder.A0(vpnService.getString(AppResources.StringRes.core_service_notification_traffic,
                Formatter.formatFileSize(vpnService, stats.getTxTotal()),
                Formatter.formatFileSize(vpnService, stats.getRxTotal())
        ));

        // The flag is reloaded on every traffic update. A null result leaves the last flag in
        // place.
        Bitmap bitmap = loadServerFlag(vpnService);
        if (bitmap != null) {
            notificationBuilder.c0(bitmap);
        }
        updateNotification();
    }

    @Override
    public void onDestroy() {
        Logger.debug("destroy");
        // Observers are removed first. Otherwise a later callback would reach updateNotification
        // and cancel the resident notification posted just below.
        trafficData.n(trafficObserver);
        stateData.n(stateObserver);
        e0_2.a(vpnService, 1);ResidentNotifications.showResident(vpnService.getApplicationContext());
    }

    @Override
    public void updateNotification() {
        // Foreground id 1 is reposted with the builder's current state on each call. The resident
        // notification is then cancelled, so the two are never shown together.
        vpnService.startForeground(1, notificationBuilder.h());
        ResidentNotifications.cancelResidentNotification(vpnService.getApplicationContext());
    }
}
