/*
 * Draws a spinning arc as a loading indicator. startAnimator builds an endlessly repeating
 * ValueAnimator from 0 to 1, whose updates go through updateSweep. updateSweep turns the value
 * into an angle and invalidates, and onDraw then draws a fixed 100-degree arc starting at that
 * angle inside a square sized in onMeasure. The start and stop methods manage the single animator
 * field, which is replaced on each start.
 */
package cloud.zentetro.base.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import res.R;

public class LoadingCircleView extends View {

    private Paint paint;
    private float viewSize = 0.0f;
    private float strokeInset = 0.0f;
    private float sweepAngle = 0.0f;
    public ValueAnimator animator;
    /**
     * Replaced with a new rectangle on every draw.
     */
    RectF arcBounds = new RectF();

    public LoadingCircleView(Context context) {
        this(context, null);
    }

    public LoadingCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }


    private int dpToPx(float dp) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating so the result rounds to the nearest pixel; 3 dp at density
        // 1.5 gives 5.
        return (int) (dp * scale + 0.5f);
    }

    private float getFontHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Line height taken from the font metrics, independent of any particular text.
        return fm.descent - fm.ascent;
    }

    private float getTextHeight(Paint paint, String text) {
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect.height();
    }

    private float getTextWidth(Paint paint, String text) {
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect.width();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(getResources().getColor(R.color.loading_color));
        // A 10 px stroke; onMeasure insets the arc by half of this so the stroke stays inside the
        // view.
        paint.setStrokeWidth(10);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    private ValueAnimator startAnimator(float start, float end, long duration) {
        animator = ValueAnimator.ofFloat(start, end);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        // Repeats without end and restarts at 0 each time, so the arc turns one full circle per
        // duration.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                updateSweep(animation);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }
        });

        if (!animator.isRunning()) {
            animator.start();
        }
        return animator;
    }

    protected void updateSweep(ValueAnimator valueAnimator) {
        float animatedFraction = (float) valueAnimator.getAnimatedValue();
        // Despite the name, this is the arc's start angle: a value of 0.25 gives 90, so the arc
        // spans 90 to 190 degrees.
        sweepAngle = 360 * animatedFraction;
        invalidate();
    }

    public void start() {
        // Calling start while already spinning keeps the current animator instead of resetting it;
        // startWithDuration always restarts.
        if (animator != null && animator.isRunning())
            return;
        stopAnimation();
        // One full turn every 500 ms.
        startAnimator(0f, 1.0f, 500);
    }

    public void startWithDuration(int duration) {
        stopAnimation();
        startAnimator(0f, 1.0f, duration);
    }

    public void stopAnimation() {
        if (animator != null) {
            // clearAnimation only affects view animations; the ValueAnimator is stopped by the
            // calls that follow. Its repeat count drops to zero before cancel and end so the
            // infinite animator cannot repeat again.
            clearAnimation();
            animator.setRepeatCount(0);
            animator.cancel();
            animator.end();
            animator.setRepeatCount(0);
            animator.cancel();
            animator.end();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = strokeInset;
        float top = strokeInset;
        float right = viewSize - strokeInset;
        float bottom = viewSize - strokeInset;

        arcBounds = new RectF(left, top, right, bottom);
        // The sweep is a constant 100 degrees and useCenter is false, so an open arc is drawn
        // rather than a wedge.
        canvas.drawArc(arcBounds, sweepAngle, 100, false, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The smaller measured side is used so the arc's square fits in either orientation; the
        // square is anchored at the top-left, not centred.
        if (this.getMeasuredWidth() > this.getMeasuredHeight()) {
            viewSize = this.getMeasuredHeight();
        } else {
            viewSize = this.getMeasuredWidth();
        }
        // Half of the 10 px stroke width.
        strokeInset = 5f;
    }

    public void setBarColor(int color) {
        // postInvalidate lets the colour change come from a non-UI thread.
        paint.setColor(color);
        postInvalidate();
    }

    public void setViewColor(int color) {

        postInvalidate();
    }


    public void startLoading() {
        start();
    }

    public void stopLoading() {
        stopAnimation();
    }

    public void stop() {
        stopAnimation();
    }
}
