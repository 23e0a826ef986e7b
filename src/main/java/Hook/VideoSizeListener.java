/*
 * Tracks video size changes for a QueryHolder, which is a TextureView. On each change it copies
 * the player's current size into the holder. When both dimensions are non-zero, it sizes the
 * holder's SurfaceTexture buffer to match and requests a new layout.
 */
package Hook;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.TextureView;

public class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
    public final QueryHolder host;

    public VideoSizeListener(QueryHolder host) {
        this.host = host;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // The width and height arguments are ignored. The size is read again from the player and
        // stored even when it is zero.
        getHostForWidth(this).videoWidth = getVideoWidth(mp);
        getHostForHeight(this).videoHeight = getVideoHeight(mp);
        QueryHolder textureHost;
        // A zero in either dimension skips the resize. For example, 0x720 leaves the texture
        // buffer and layout as they were.
        if (getHostForTexture(this).videoWidth != 0 && getHostForTexture(this).videoHeight != 0) {
            textureHost = getHostForTexture(this);
            SurfaceTexture texture = getSurfaceTexture(textureHost);
            QueryHolder bufferHost = getHostForBuffer(this);
            setBufferSize(texture, bufferHost.videoWidth, bufferHost.videoHeight);
            // Layout is requested only after the buffer already matches the stored size.
            requestViewLayout(getHostForLayout(this));
        }
    }

    public static QueryHolder getHostForWidth(VideoSizeListener listener) {
        return listener.host;
    }

    public static int getVideoWidth(MediaPlayer player) {
        return player.getVideoWidth();
    }

    public static QueryHolder getHostForHeight(VideoSizeListener listener) {
        return listener.host;
    }

    public static int getVideoHeight(MediaPlayer player) {
        return player.getVideoHeight();
    }

    public static QueryHolder getHostForTexture(VideoSizeListener listener) {
        return listener.host;
    }

    public static SurfaceTexture getSurfaceTexture(TextureView view) {
        return view.getSurfaceTexture();
    }

    public static QueryHolder getHostForBuffer(VideoSizeListener listener) {
        return listener.host;
    }

    public static void setBufferSize(SurfaceTexture texture, int width, int height) {
        texture.setDefaultBufferSize(width, height);
    }

    public static QueryHolder getHostForLayout(VideoSizeListener listener) {
        return listener.host;
    }

    public static void requestViewLayout(TextureView view) {
        view.requestLayout();
    }
}
