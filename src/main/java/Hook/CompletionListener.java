/*
 * Handles MediaPlayer completion for a QueryHolder. It marks both the current and the target state
 * as completed and hides the holder's MediaController if one is set. It then forwards the event to
 * the holder's own completion listener, if there is one.
 */
package Hook;

import android.media.MediaPlayer;
import android.widget.MediaController;

public class CompletionListener implements MediaPlayer.OnCompletionListener {
    public final QueryHolder host;

    public CompletionListener(QueryHolder host) {
        this.host = host;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // State 5: playback completed.
        getHostForCompletion(this).currentState = 5;
        getHostForCompletion(this).targetState = 5;
        MediaController controller;
        if ((controller = getController(getHostForCompletion(this))) != null) {
            hideController(controller);
        }

        // The client listener receives the holder's mediaPlayer field, not the mp argument passed
        // to this callback.
        MediaPlayer.OnCompletionListener completionListener = getCompletionListener(getHostForListener(this));
        if (completionListener != null) {
            completionListener.onCompletion(getPlayerFromHost(getHostForListener(this)));
        }

    }

    /**
     * Same body as getHostForListener; both return the holder given to the constructor.
     */
    public static QueryHolder getHostForCompletion(CompletionListener listener) {
        return listener.host;
    }

    public static MediaController getController(QueryHolder holder) {
        return holder.mediaController;
    }

    public static void hideController(MediaController controller) {
        controller.hide();
    }

    public static QueryHolder getHostForListener(CompletionListener listener) {
        return listener.host;
    }

    /**
     * This is null when no client listener was set, and onCompletion checks for that before
     * calling it.
     */
    public static MediaPlayer.OnCompletionListener getCompletionListener(QueryHolder holder) {
        return holder.onCompletionListener;
    }

    public static MediaPlayer getPlayerFromHost(QueryHolder holder) {
        return holder.mediaPlayer;
    }
}
