package connection;

/**
 * The service's foreground notification, as the core drives it.
 */
public abstract class ForegroundNotification {
    public abstract void setProgress(int progress);

    public abstract void updateNotification();

    public abstract void onDestroy();
}
