/*
 * Reacts to a MediaPlayer finishing preparation for a QueryHolder, which is a TextureView because
 * it is passed as one. It marks the holder prepared, seekable and pausable, forwards the event to
 * the holder's client listener, and enables the controller. It then records the video size and
 * applies any pending seek. Last, it starts playback when the holder targets playing, sizing the
 * texture buffer first if the size is known. Otherwise it shows the controller with no timeout
 * when playback is stopped after a pending seek or past position zero.
 */
package Hook;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.TextureView;
import android.widget.MediaController;

public class PreparedListener implements MediaPlayer.OnPreparedListener {
    public final QueryHolder host;

    public PreparedListener(QueryHolder host) {
        this.host = host;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // State 2: prepared.
        getHostForPrepare(this).currentState = 2;
        // All three capabilities are set to true here whatever the media is.
        getHostForPrepare(this).canSeekForward = true;
        getHostForPrepare(this).canSeekBack = true;
        getHostForPrepare(this).canPause = true;
        // The client listener runs before the controller is enabled and before the size and seek
        // below are applied, so it still sees the sizes stored before this event.
        MediaPlayer.OnPreparedListener preparedListener = getPreparedListener(getHostForPrepare(this));
        if (preparedListener != null) {
            preparedListener.onPrepared(getPlayerFromHost(getHostForPrepare(this)));
        }

        MediaController controller;
        if ((controller = getController(getHostForController(this))) != null) {
            setControllerEnabled(controller, true);
        }

        // Sizes come from the player passed in. Zero means the size is not known yet, and the
        // branch below relies on that.
        getHostForWidth(this).videoWidth = getVideoWidth(mp);
        getHostForHeight(this).videoHeight = getVideoHeight(mp);
        int seekPosition;
        // seekPosition keeps this value for the controller check further down. Zero means no seek
        // is pending, so no seek is made.
        if ((seekPosition = getHostForSeek(this).seekWhenPrepared) != 0) {
            seekHostTo(getHostForSeek(this), seekPosition);
        }

        SurfaceTexture texture;
        // Target state 3: playing.
        if (getHostForTexture(this).videoWidth == 0 || getHostForTexture(this).videoHeight == 0) {
            if (getHostForRestart(this).targetState == 3) {
                restartHost(getHostForRestart(this));
            }
        } else {
            texture = getSurfaceTexture(getHostForTexture(this));
            QueryHolder bufferHost = getHostForBuffer(this);
            // The texture's default buffer takes the video size, for example 1280x720, before
            // playback can start.
            setBufferSize(texture, bufferHost.videoWidth, bufferHost.videoHeight);
            if (getHostForStart(this).targetState == 3) {
                startHost(getHostForStart(this));
                if ((controller = getControllerForShow(getHostForShow(this))) != null) {
                    showController(controller);
                }
            } else if (!isHostPlaying(getHostForAnchor(this)) && (seekPosition != 0 || getCurrentPosition(getHostForPosition(this)) > 0) && (controller = getAnchorController(getHostForAnchor(this))) != null) {
                // A timeout of 0 keeps the MediaController showing until hide() is called.
                showControllerAt(controller, 0);
            }
        }

    }

    public static MediaController getController(QueryHolder holder) {
        return holder.mediaController;
    }

    public static void setControllerEnabled(MediaController controller, boolean enabled) {
        controller.setEnabled(enabled);
    }

    public static QueryHolder getHostForWidth(PreparedListener listener) {
        return listener.host;
    }

    public static int getVideoWidth(MediaPlayer player) {
        return player.getVideoWidth();
    }

    public static QueryHolder getHostForHeight(PreparedListener listener) {
        return listener.host;
    }

    public static int getVideoHeight(MediaPlayer player) {
        return player.getVideoHeight();
    }

    public static QueryHolder getHostForSeek(PreparedListener listener) {
        return listener.host;
    }

    public static void seekHostTo(QueryHolder holder, int position) {
        holder.seekTo(position);
    }

    public static QueryHolder getHostForTexture(PreparedListener listener) {
        return listener.host;
    }

    /**
     * The parameter is a TextureView, and the listener passes its QueryHolder here.
     */
    public static SurfaceTexture getSurfaceTexture(TextureView view) {
        return view.getSurfaceTexture();
    }

    public static QueryHolder getHostForBuffer(PreparedListener listener) {
        return listener.host;
    }

    public static void setBufferSize(SurfaceTexture texture, int width, int height) {
        texture.setDefaultBufferSize(width, height);
    }

    public static QueryHolder getHostForStart(PreparedListener listener) {
        return listener.host;
    }

    /**
     * Same body as restartHost; both just call start() on the holder.
     */
    public static void startHost(QueryHolder holder) {
        holder.start();
    }

    public static QueryHolder getHostForShow(PreparedListener listener) {
        return listener.host;
    }

    public static MediaController getControllerForShow(QueryHolder holder) {
        return holder.mediaController;
    }

    public static void showController(MediaController controller) {
        controller.show();
    }

    /**
     * isPlaying and getCurrentPosition are called on the holder, not on the MediaPlayer.
     */
    public static boolean isHostPlaying(QueryHolder holder) {
        return holder.isPlaying();
    }

    public static QueryHolder getHostForPosition(PreparedListener listener) {
        return listener.host;
    }

    public static int getCurrentPosition(QueryHolder holder) {
        return holder.getCurrentPosition();
    }

    public static QueryHolder getHostForAnchor(PreparedListener listener) {
        return listener.host;
    }

    public static MediaController getAnchorController(QueryHolder holder) {
        return holder.mediaController;
    }

    public static void showControllerAt(MediaController controller, int timeout) {
        controller.show(timeout);
    }

    public static QueryHolder getHostForRestart(PreparedListener listener) {
        return listener.host;
    }

    public static void restartHost(QueryHolder holder) {
        holder.start();
    }

    public static QueryHolder getHostForPrepare(PreparedListener listener) {
        return listener.host;
    }

    public static MediaPlayer.OnPreparedListener getPreparedListener(QueryHolder holder) {
        return holder.onPreparedListener;
    }

    public static MediaPlayer getPlayerFromHost(QueryHolder holder) {
        return holder.mediaPlayer;
    }

    public static QueryHolder getHostForController(PreparedListener listener) {
        return listener.host;
    }
}
