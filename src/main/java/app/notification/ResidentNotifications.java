/*
 * Posts and removes an ongoing notification that says the app is off, with a fitted switch-off
 * icon as its large icon. When the package has a launch intent, tapping the notification opens the
 * app with key_extra_action set. Both methods use id 1005, so cancelling removes exactly what was
 * posted. VpnForegroundNotifier cancels this notification each time it posts its own and shows it
 * again on destroy, so the two alternate.
 */
package app.notification;

import com.mideza.vpnmaster.R;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import androidx.annotation.NonNull;

import cloud.zentetro.base.util.AppInfo;

public class ResidentNotifications {
    public static void showResident(@NonNull Context context) {
        // Passing the application context keeps the notification and its PendingIntent from
        // holding on to whatever context the caller passed.
        postResidentNotification(context.getApplicationContext());
    }

    private static void postResidentNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // On Android 8 and later, channel_resident must already exist or the notification is not
        // shown; no channel is created here.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "channel_resident")
                .setWhen(0)
                .setOngoing(true)
                .setColor(context.getResources().getColor(R.color.colorAccent))
                .setTicker(context.getString(R.string.app_name))
                .setContentTitle(context.getString(R.string.app_name) + " is OFF")
                .setContentText(context.getString(R.string.resident_notification_str))
                .setLargeIcon(BitmapUtils.fitToSquare(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_switch_off)))
                .setSmallIcon(R.drawable.ic_notify)
                .setCategory(NotificationCompat.CATEGORY_SERVICE)
                .setPriority(0)
                .setDefaults(-1)
                .setVisibility(1);

        // This is null when the package has no launcher activity, and the notification is then
        // posted without a tap action.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(AppInfo.getInstance().getPackageName());
        if (intent != null) {
            intent.putExtra("key_extra_action", 10008);

            // FLAG_UPDATE_CURRENT puts the new extras into an existing matching PendingIntent;
            // FLAG_IMMUTABLE needs API 23, which is why the flags depend on the version check.
            PendingIntent pi = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    ? PendingIntent.getActivity(context, 10008, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE)
                    : PendingIntent.getActivity(context, 10008, intent, PendingIntent.FLAG_CANCEL_CURRENT);

            builder.setContentIntent(pi);
        }

        // Any Throwable from building or posting is printed and swallowed, so callers such as
        // VpnForegroundNotifier.onDestroy continue.
        try {
            notificationManager.notify(1005, builder.build());
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public static void cancelResidentNotification(@NonNull Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Uses the same id as postResidentNotification; unlike posting, this call is not wrapped
        // in a catch.
        notificationManager.cancel(1005);
    }
}
