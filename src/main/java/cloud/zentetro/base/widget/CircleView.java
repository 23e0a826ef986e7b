/*
 * Draws a single filled, anti-aliased circle whose colour and size come from the CircleView
 * styleable attributes, read once at construction.
 */
package cloud.zentetro.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import res.R;

public class CircleView extends View {

    private int radius = 8;
    private int circleColor;
    private Paint paint;

    public CircleView(Context context) {
        this(context, null);
    }

    public CircleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }


    private void initAttributes(Context context, AttributeSet attrs) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The built-in 8 is in dp and becomes pixels here, for example 16 px at density 2, and
        // serves as the default for the radius attribute.
        radius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radius, dm);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CircleView);
        circleColor = ta.getColor(R.styleable.CircleView_v_circleColor, 0xFFFFFFFF);
        // The attribute value is halved and reduced by one, so it acts as a diameter: 16 px gives
        // a radius of 7 px. The colour defaults to opaque white.
        radius = ta.getDimensionPixelSize(R.styleable.CircleView_v_circleRadius,
                radius) / 2 - 1;
        ta.recycle();

        // 创建画笔
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(circleColor); // 设置圆形颜色
        paint.setStyle(Paint.Style.FILL); // 设置填充style
        paint.setStrokeWidth(0); // 设置画笔宽度
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Both centre coordinates come from the width, so the circle sits at the horizontal middle
        // and half a width down; it is centred only in a square view.
        int halfWidth = getWidth() / 2;
        int centerX = halfWidth; // 获取圆心的x坐标
        int centerY = halfWidth;
        int xR = radius;
        canvas.drawCircle(centerX, centerY, xR, paint);
        super.onDraw(canvas);
    }
}
