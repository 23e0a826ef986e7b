/*
 * Draws a check mark as two lines whose drawn length follows two progress values from 0 to 100.
 * The second stroke only grows once the first has reached 100. Both constructors set up the paint
 * and then call animateCheck, which advances the progress values and requests redraws. onDraw
 * reads those values to place the line ends.
 */
package cloud.zentetro.compat.vpn.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import config.R;

import app.theme.ThemeResources;

public class CheckMarkView extends View {

    private int bgColor;
    private int checkSpeed;
    private int checkPaintWidth;
    /**
     * Progress is a percentage, and onDraw divides by 100f, so full strokes need this to be 100.
     */
    private final int MAX_PROGRESS = 100;
    private Paint paint;
    private int firstStrokeProgress = 0, secondStrokeProgress = 0;
    private boolean animating = true;

    public CheckMarkView(Context context) {
        this(context, null);
    }

    public CheckMarkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckMarkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VPNServerCheckMarkView);
        bgColor = typedArray.getColor(R.styleable.VPNServerCheckMarkView_checkBgColor, Color.GREEN);
        checkPaintWidth = typedArray.getDimensionPixelSize(R.styleable.VPNServerCheckMarkView_checkPaintWidth,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 10, getResources().getDisplayMetrics()));
        checkSpeed = typedArray.getInt(R.styleable.VPNServerCheckMarkView_checkSpeed, 10);
        typedArray.recycle();
        paint = new Paint();
        paint.setColor(context.getResources().getColor(ThemeResources.getOrangeColor()));
        paint.setAntiAlias(true);
        paint.setStrokeWidth(checkPaintWidth);
        animateCheck();
    }

    public CheckMarkView(Context context, int bgColor, int checkSpeed, int checkPaintWidth) {
        super(context);
        this.bgColor = bgColor;
        this.checkSpeed = checkSpeed;
        this.checkPaintWidth = checkPaintWidth;
        paint = new Paint();
        paint.setColor(bgColor);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(checkPaintWidth);
        animateCheck();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // viewWidth holds the view's height and viewHeight holds its width, and the formulas below
        // use them as named.
        int viewWidth = getHeight();
        int viewHeight = getWidth();
        // This is the y of the corner, inset by half the stroke width so the line end stays inside
        // the view.
        int lowerCorner = viewWidth - checkPaintWidth / 2;
        // short stroke: from the left middle down to the lower corner
        canvas.drawLine(checkPaintWidth / 2,
                viewWidth / 2,
                checkPaintWidth / 2 + (viewHeight / 2 - checkPaintWidth / 2) / 100f * firstStrokeProgress,
                viewWidth / 2 + (lowerCorner - viewWidth / 2) / 100f * firstStrokeProgress, paint);

        // long stroke: from the lower corner up to the top right
        canvas.drawLine(viewHeight / 2 - checkPaintWidth / 2,
                lowerCorner,
                viewHeight / 2 - checkPaintWidth / 2 + (viewHeight - checkPaintWidth / 2 - (viewHeight / 2 - checkPaintWidth / 2)) / 100f * secondStrokeProgress,
                lowerCorner + (0 - lowerCorner) / 100f * secondStrokeProgress, paint);

    }

    public void animateCheck() {
        animating = true;
        firstStrokeProgress = 0;
        secondStrokeProgress = 0;
        // The loop runs synchronously. The first value reaches 100 on pass 100, the same pass
        // starts the second, and the second reaches 100 on pass 199, so the method returns with
        // both values at 100.
        while (animating) {
            if (firstStrokeProgress < MAX_PROGRESS) {
                firstStrokeProgress++;
            }
            if (firstStrokeProgress >= MAX_PROGRESS) {
                if (secondStrokeProgress < MAX_PROGRESS) {
                    secondStrokeProgress++;
                }
            }
            if (secondStrokeProgress >= MAX_PROGRESS) {
                animating = false;
            }
            // postInvalidate queues a redraw on each pass and may be called off the UI thread.
            postInvalidate();
        }
    }

}
