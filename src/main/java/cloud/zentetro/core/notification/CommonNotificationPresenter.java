/*
 * Posts and cancels two app notifications, a time warning and a faster-server notice. It also acts
 * as a WorkManager worker so the time warning can be delayed. scheduleTimeWarning clears any
 * queued work under WORK_TAG and any shown warning, then either posts at once or enqueues this
 * class; WorkManager later calls doWork, which posts the warning. Both notices go through
 * postNotification, which builds a tap intent that relaunches the app with an action code extra.
 * Each notice has its own notification id, which its cancel method reuses.
 */
package cloud.zentetro.core.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import androidx.annotation.NonNull;

import appres.R;

import cloud.zentetro.base.util.AppInfo;

import java.util.concurrent.TimeUnit;

public class CommonNotificationPresenter extends Worker {
	/**
	 * Every queued warning carries this tag, so a new schedule can cancel the old one.
	 */
	private static final String WORK_TAG = "CommonNotificationPresenter";

	public static void cancelTimeNotice(Context context) {
		cancelNotification(context, 1004);
	}

	public static void cancelDiscoverNotice(Context context) {
		cancelNotification(context, 1002);
	}
	
	private static void showTimeWarning(Context context) {
		final int action = 10007;
		final String title = context.getString(R.string.click_to_add_connection_time);
		final String text = context.getString(R.string.it_is_about_to_disconnect);
		postNotification(context, 1004, action, title, text);
	}
	
	public static void scheduleTimeWarning(@NonNull Context context, int delay) {
		WorkManager wm = WorkManager.getInstance(context);
		// Cancelling first keeps at most one pending warning; for example, scheduling 10 and then
		// 5 minutes leaves only the 5-minute request.
		wm.cancelAllWorkByTag(WORK_TAG);
		cancelTimeNotice(context);
		// A zero or negative delay posts the warning immediately instead of enqueuing it.
		if (delay <= 0) {
			Context appContext = context.getApplicationContext();
			showTimeWarning(appContext);
			return;
		}
		OneTimeWorkRequest warningWr = new OneTimeWorkRequest.Builder(CommonNotificationPresenter.class)
				.addTag(WORK_TAG)
				.setInitialDelay(delay, TimeUnit.MINUTES)
				.build();
		wm.enqueue(warningWr);
	}

	private static void postNotification(Context context, int notificationId, int action, String title, String text) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "channel_important").setWhen(0L).setAutoCancel(true).setOngoing(false)
				.setColor(context.getResources().getColor(R.color.colorAccent))
				.setTicker(context.getString(R.string.app_name))
				.setContentTitle(title).setSmallIcon(R.mipmap.ic_notify).setCategory("service").setPriority(0)
				.setDefaults(-1).setVisibility(1).setSubText(text);
		Intent launchIntent = context.getPackageManager()
				.getLaunchIntentForPackage(AppInfo.getInstance().getPackageName());
		if (launchIntent != null) {
			launchIntent.putExtra("key_extra_action", action);
			// FLAG_IMMUTABLE exists only from API 23 on
			builder.setContentIntent(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
					? PendingIntent.getActivity(context, action, launchIntent,
							PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE)
					: PendingIntent.getActivity(context, action, launchIntent, PendingIntent.FLAG_CANCEL_CURRENT));
		}
		// A failure to post is only printed and is never thrown to the caller.
		try {
			nm.notify(notificationId, builder.build());
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public static void showFasterServer(@NonNull Context context) {
		cancelDiscoverNotice(context);
		Context appContext = context.getApplicationContext();
		postFasterServerNotice(appContext);
	}
	
	private static void postFasterServerNotice(Context context) {
		int action = 10005;
		String title = context.getString(R.string.discover_a_faster_server);
		String text = context.getString(R.string.tap_to_try_it);
		postNotification(context, 1002, action, title, text);
	}

	public static void cancelNotification(@NonNull Context context, int notificationId) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancel(notificationId);
	}

	public CommonNotificationPresenter(@NonNull Context context, @NonNull WorkerParameters workerParams) {
		super(context, workerParams);
	}

	@NonNull
	@Override
	public Result doWork() {
		Context appContext = getApplicationContext();
		showTimeWarning(appContext);
		// Success is returned unconditionally, so WorkManager does not retry this request.
		return Result.success();
	}
}
