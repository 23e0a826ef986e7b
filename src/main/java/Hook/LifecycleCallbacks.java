/*
 * Six lifecycle callbacks, from create through destroy, each receiving the owning ViewRequest.
 */
package Hook;

public interface LifecycleCallbacks {
    void onCreate(ViewRequest owner);

    void onStart(ViewRequest owner);

    void onResume(ViewRequest owner);

    void onPause(ViewRequest owner);

    void onStop(ViewRequest owner);

    void onDestroy(ViewRequest owner);
}
