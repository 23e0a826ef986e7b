/*
 * Stateless singleton prepared-listener that hands each prepared MediaPlayer to
 * MediaDialogs.handlePrepared; use instance, since the constructor is private.
 */
package Hook;

import android.media.MediaPlayer;

public final class MediaPreparedListener implements MediaPlayer.OnPreparedListener {
    public static final MediaPreparedListener instance = new MediaPreparedListener();

    private MediaPreparedListener() {}

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        MediaDialogs.handlePrepared(mediaPlayer);
    }
}
