/*
 * Draws eight dots on a ring whose sizes pulse in a staggered wave. The first onDraw sizes the
 * ring and starts a one-second linear animator that sweeps phase from 0 to period, and
 * startAnimation restarts it every duration. Each draw turns phase plus a per-dot offset into a
 * radius through triangleWave. While the animator runs, onDraw takes its new value and invalidates
 * to get the next frame.
 */
package cloud.zentetro.common.more.faq;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import app.config2.PaletteColors;

public class CircleLoadingView extends View {

    private Paint paint;
    private int centerX, centerY;
    private float radius;

    private ValueAnimator animator;
    private int period = 22;
    private float fullAngle;

    public CircleLoadingView(Context context) {
        super(context);
        initPaint(context);
    }

    public CircleLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    /**
     * Maps n in 0..36 (phase 0..22 plus offsets up to 14) to a radius from 0 to 11. Integer
     * division puts the breakpoints at 11, 22 and 33, so n = 14 gives 22 - 14 = 8 and n = 35 gives
     * 44 - 35 = 9.
     */
    private float triangleWave(float n) {
        if (n <= period / 2) {
            return n;
        } else if (n < period) {
            return period - n;
        } else if (n < period * 3 / 2) {
            return n - period;
        }
        return 2 * period - n;
    }

    private void initPaint(Context context) {
        paint = new Paint();
        paint.setColor(context.getResources().getColor(PaletteColors.getTextPrimaryResId()));
    }

    /**
     * Restarting the animator sends its value back to 0. The posted runnable calls this method
     * again after one duration, so the sweep repeats.
     */
    private void startAnimation() {
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0, period);
            animator.setInterpolator(new LinearInterpolator());
            animator.setDuration(1000);
            animator.start();
        } else {
            animator.start();
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                startAnimation();
                invalidate();
            }
        }, animator.getDuration());
        invalidate();
    }

    private float phase = 10;
    private boolean started = false;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Geometry waits for the first draw, when width and height are known. The ring sits period
        // pixels inside the half-width, which is more than the largest dot radius of 11.
        if (!started) {
            started = true;
            startAnimation();
            centerX = getWidth() / 2;
            centerY = getHeight() / 2;
            fullAngle = (float) (2 * Math.PI);
            radius = centerX - period;
        }
        // With sin on x and cos on y, angle 0 is straight below the centre and each eighth of a
        // turn moves counterclockwise on screen. Each dot's phase is 2 higher than the one before.
        float angle = 0;
        float x = (float) (centerX + radius * Math.sin(angle));
        float y = (float) (centerY + radius * Math.cos(angle));
        canvas.drawCircle(x, y, triangleWave(phase + 0), paint);
        angle = fullAngle / 8;
        x = (float) (centerX + radius * Math.sin(angle));
        y = (float) (centerY + radius * Math.cos(angle));
        canvas.drawCircle(x, y, triangleWave(phase + 2), paint);
        angle = fullAngle / 8 * 2;
        x = (float) (centerX + radius * Math.sin(angle));
        y = (float) (centerY + radius * Math.cos(angle));
        canvas.drawCircle(x, y, triangleWave(phase + 4), paint);
        angle = fullAngle / 8 * 3;
        x = (float) (centerX + radius * Math.sin(angle));
        y = (float) (centerY + radius * Math.cos(angle));
        canvas.drawCircle(x, y, triangleWave(phase + 6), paint);
        angle = fullAngle / 8 * 4;
        x = (float) (centerX + radius * Math.sin(angle));
        y = (float) (centerY + radius * Math.cos(angle));
        canvas.drawCircle(x, y, triangleWave(phase + 8), paint);
        angle = fullAngle / 8 * 5;
        x = (float) (centerX + radius * Math.sin(angle));
        y = (float) (centerY + radius * Math.cos(angle));
        canvas.drawCircle(x, y, triangleWave(phase + 10), paint);
        angle = fullAngle / 8 * 6;
        x = (float) (centerX + radius * Math.sin(angle));
        y = (float) (centerY + radius * Math.cos(angle));
        canvas.drawCircle(x, y, triangleWave(phase + 12), paint);
        angle = fullAngle / 8 * 7;
        x = (float) (centerX + radius * Math.sin(angle));
        y = (float) (centerY + radius * Math.cos(angle));
        canvas.drawCircle(x, y, triangleWave(phase + 14), paint);
        if (animator.isRunning()) {
            phase = (float) animator.getAnimatedValue();
            invalidate();
        }
    }
}
