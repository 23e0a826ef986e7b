/*
 * Single-method listener that receives a progress value as a float; no range is fixed here.
 */
package app.callback;

public interface FloatCallback {
    void onProgress(float progress);
}
