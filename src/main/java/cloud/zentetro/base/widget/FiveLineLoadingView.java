/*
 * Animates five vertical lines as a loading indicator. A ValueAnimator sweeps from -1 to 1, and
 * beginLoop restarts it every cycle through a delayed post until stopLoop is called. onDraw reads
 * the animated value and maps it through triangleWave to each line's ends. The first onDraw
 * captures the size and starts the loop, so nothing animates before the view has been laid out and
 * drawn once.
 */
package cloud.zentetro.base.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class FiveLineLoadingView extends View {

    private Paint paint;
    private float[] offsets;
    private boolean initialized = false;
    private float viewWidth = 0;
    private float viewHeight = 0;
    private float progress = 0;
    private boolean stopped = false;
    private ValueAnimator animator;

    public FiveLineLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Phase offsets for the top ends of the lines at 1/6, 1/3, 1/2, 2/3 and 5/6 of the width;
        // they are symmetric, so the middle line leads.
        offsets = new float[]{0.6f, 0.3f, 0.0f, 0.3f, 0.6f};
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(10);
        paint.setColor(Color.parseColor("#448AFF"));
    }

    /**
     * Folds the input into 0..1: -0.4 gives 0.4, -1.2 gives 0.8, 1.3 gives 0.7, and values already
     * in 0..1 pass through. Inputs here range from -1 up to 1 plus the largest offset.
     */
    private float triangleWave(float val) {
        float x = val;
        if ((x <= 0) && (x > -1)) {
            x = Math.abs(x);
        }
        if (x <= -1) {
            x += 2;
        }
        if (x > 1) {
            x = -x + 2;
        }
        return x;
    }

    private ValueAnimator getValueAnimator() {
        ValueAnimator animator = ValueAnimator.ofFloat(-1, 1).setDuration(1500);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
        return animator;
    }

    public void setOffsets(float[] offsets) {
        // Shorter arrays are ignored because onDraw indexes 0 to 4; the passed array is kept by
        // reference.
        if (offsets.length >= 5) {
            this.offsets = offsets;
        }
    }

    public void beginLoop() {
        if (animator == null) {
            // getValueAnimator already starts the new animator; later cycles restart the existing
            // one.
            animator = getValueAnimator();
        } else {
            animator.start();
        }
        if (!stopped) {
            // Rescheduled after one full 1500 ms cycle, so the animation repeats by reposting
            // rather than by a repeat count. Once stopped, the last posted run still invalidates
            // but does not restart.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!stopped) {
                        beginLoop();
                    }
                    invalidate();
                }
            }, animator.getDuration());
        }
    }

    public void stopLoop() {
        stopped = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!initialized) {
            // The size is captured only on the first draw, so later size changes do not move the
            // lines.
            viewWidth = getWidth();
            viewHeight = getHeight();
            initialized = true;
            beginLoop();
        }

        progress = (float) animator.getAnimatedValue();
        // The top end moves with the line's offset and the bottom end with a fixed phase, both
        // scaled by the width; at progress 0 the middle line runs from 0 to the full height.
        canvas.drawLine(viewWidth / 2f, triangleWave(progress + offsets[2]) * viewWidth + 0, viewWidth / 2f, viewHeight
                - triangleWave(progress) * viewWidth, paint);
        canvas.drawLine(viewWidth / 3f, triangleWave(progress + offsets[1]) * viewWidth + 0, viewWidth / 3f, viewHeight
                - triangleWave(progress + 0.3f) * viewWidth, paint);
        canvas.drawLine(viewWidth / 6f, triangleWave(progress + offsets[0]) * viewWidth + 0, viewWidth / 6f, viewHeight
                - triangleWave(progress + 0.6f) * viewWidth, paint);
        canvas.drawLine(viewWidth / 3f * 2, triangleWave(progress + offsets[3]) * viewWidth + 0, viewWidth / 3f * 2,
                viewHeight - triangleWave(progress + 0.3f) * viewWidth, paint);
        canvas.drawLine(viewWidth / 6f * 5, triangleWave(progress + offsets[4]) * viewWidth + 0, viewWidth / 6f * 5,
                viewHeight - triangleWave(progress + 0.6f) * viewWidth, paint);

        // Keeps redrawing every frame while a cycle runs; between cycles, the delayed post
        // triggers the next draw.
        if (animator.isRunning()) {
            invalidate();
        }
    }
}
