/*
 * Image view drawn on a coloured circular background with a shadow. From API 21 the background is
 * a plain oval ShapeDrawable and the shadow comes from elevation. Below that, it is a CircleShape
 * that paints its own gradient ring, with padding and a larger measured size to make room for it.
 * animationListener, when set, is told when the view's own animation starts and ends.
 */
package Hook;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.Shape;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

public class ShadowImageView extends ImageView {
    public Animation.AnimationListener animationListener;
    /**
     * Shadow width in pixels, 3.5dp truncated to an int. Only the pre-21 path uses it for drawing,
     * padding and measuring.
     */
    public int shadowRadius;

    public ShadowImageView(Context context, int color) {
        super(context);
        ShapeDrawable background;
        DisplayMetrics metrics = getDisplayMetrics(getResources(getContext(this)));
        float density = metrics.density;
        // Example at density 2.0: offsetY 3, offsetX 0, shadowRadius 7 and elevation 8. At density
        // 3.0 the casts truncate 5.25 to 5 and 10.5 to 10.
        int shadowOffsetY = (int) (1.75f * density);
        int shadowOffsetX = (int) (0.0f * density);
        this.shadowRadius = (int) (3.5f * density);
        if (Build.VERSION.SDK_INT >= 21) {
            // Newer releases draw the shadow from elevation, so the drawable is a plain oval with
            // no padding or extra size.
            ShapeDrawable circle = new ShapeDrawable(newOvalShape());
            setElevationCompat(this, 4.0f * density);
            background = circle;
        } else {
            // Older releases get a CircleShape, whose constructor also stores shadowRadius on this
            // view. A zero shadowRadius would make its RadialGradient constructor throw.
            ShapeDrawable circle2 = newShapeDrawable(new CircleShape(this, this.shadowRadius));
            // The layer type and the shadow layer both use the drawable's own paint, the same
            // paint that receives the fill colour below.
            setLayerType(this, 1, getLayerPaint(circle2));
            getShadowPaint(circle2).setShadowLayer((float) this.shadowRadius, (float) shadowOffsetX, (float) shadowOffsetY, 503316480);
            // Padding of shadowRadius on every side insets the image by the same width as the
            // shadow ring.
            setPadding(this.shadowRadius, this.shadowRadius, this.shadowRadius, this.shadowRadius);
            background = circle2;
        }
        // On both paths the colour goes on the ShapeDrawable's paint, which ShapeDrawable hands to
        // CircleShape.draw for the inner circle.
        setPaintColor(getFillPaint(background), color);
        setBackgroundCompat(this, background);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (Build.VERSION.SDK_INT < 21) {
            // Each dimension grows by the shadow width on both sides: a 40-pixel measurement with
            // shadowRadius 7 becomes 54.
            setMeasuredSize(this, getMeasuredWidth(this) + (this.shadowRadius * 2), getMeasuredHeight(this) + (this.shadowRadius * 2));
        }
    }

    public static Context getContext(ImageView receiver) {
        return receiver.getContext();
    }

    public static Resources getResources(Context receiver) {
        return receiver.getResources();
    }

    public static DisplayMetrics getDisplayMetrics(Resources receiver) {
        return receiver.getDisplayMetrics();
    }

    public static OvalShape newOvalShape() {
        return new OvalShape();
    }

    public static void setElevationCompat(View receiver, float elevation) {
        ViewHelper.setElevation(receiver, elevation);
    }

    public static ShapeDrawable newShapeDrawable(Shape shape) {
        return new ShapeDrawable(shape);
    }

    public static Paint getLayerPaint(ShapeDrawable receiver) {
        return receiver.getPaint();
    }

    public static void setLayerType(ImageView receiver, int layerType, Paint paint) {
        receiver.setLayerType(layerType, paint);
    }

    public static Paint getShadowPaint(ShapeDrawable receiver) {
        return receiver.getPaint();
    }

    public static Paint getFillPaint(ShapeDrawable receiver) {
        return receiver.getPaint();
    }

    public static void setPaintColor(Paint receiver, int color) {
        receiver.setColor(color);
    }

    public static void setBackgroundCompat(View receiver, Drawable background) {
        ViewHelper.setBackground(receiver, background);
    }

    public static Animation.AnimationListener getEndListener(ShadowImageView receiver) {
        return receiver.animationListener;
    }

    public static Animation getEndAnimation(ImageView receiver) {
        return receiver.getAnimation();
    }

    public static Animation.AnimationListener getStartListener(ShadowImageView receiver) {
        return receiver.animationListener;
    }

    public static Animation getStartAnimation(ImageView receiver) {
        return receiver.getAnimation();
    }

    public static int getMeasuredWidth(ImageView receiver) {
        return receiver.getMeasuredWidth();
    }

    public static int getMeasuredHeight(ImageView receiver) {
        return receiver.getMeasuredHeight();
    }

    public static void setMeasuredSize(ImageView receiver, int measuredWidth, int measuredHeight) {
        receiver.setMeasuredDimension(measuredWidth, measuredHeight);
    }

    public static Drawable getBackground(ImageView receiver) {
        return receiver.getBackground();
    }

    public static Drawable getBackgroundForCast(ImageView receiver) {
        return receiver.getBackground();
    }

    public static Paint getBackgroundPaint(ShapeDrawable receiver) {
        return receiver.getPaint();
    }

    public static void applyPaintColor(Paint receiver, int color) {
        receiver.setColor(color);
    }

    @Override
    public void onAnimationStart() {
        super.onAnimationStart();
        // The listener is read at each callback, so setting or clearing animationListener takes
        // effect at the next start or end.
        Animation.AnimationListener animationListener = getStartListener(this);
        if (animationListener != null) {
            animationListener.onAnimationStart(getStartAnimation(this));
        }
    }

    @Override
    public void onAnimationEnd() {
        super.onAnimationEnd();
        Animation.AnimationListener animationListener = getEndListener(this);
        if (animationListener != null) {
            animationListener.onAnimationEnd(getEndAnimation(this));
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        // Only a ShapeDrawable background is recoloured. super is never called, so with any other
        // background this call has no effect.
        if (getBackground(this) instanceof ShapeDrawable) {
            applyPaintColor(getBackgroundPaint((ShapeDrawable) getBackgroundForCast(this)), color);
        }
    }
}
