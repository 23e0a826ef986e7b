/*
 * Draws a circle with a soft radial shadow ring, sized from the owning view. The constructor and
 * every resize rebuild a radial gradient on the shape's own paint. Draw paints a full-width
 * gradient circle, then a smaller circle over it using the paint the drawable passes in. The ring
 * width is the owner's shadowRadius, which both the gradient radius and the inner circle's inset
 * read.
 */
package Hook;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.shapes.OvalShape;
import android.widget.ImageView;

public class CircleShape extends OvalShape {
    public final ShadowImageView owner;
    public Paint paint;
    public RadialGradient shader;

    public CircleShape(ShadowImageView owner, int shadowRadius) {
        this.paint = createPaint();
        this.owner = owner;
        // Writes the radius onto the owner before the shader is built, because updateShader and
        // draw read it from the owner rather than from the argument.
        getOwner(this).shadowRadius = shadowRadius;
        // Uses the shape's current rect width; onResize rebuilds the gradient whenever the shape
        // gets a real size.
        updateShader(this, (int) getWidth(getRect(this)));
    }

    @Override
    public void onResize(float width, float height) {
        super.onResize(width, height);
        resizeShader(this, (int) width);
    }

    public static Paint createPaint() {
        return new Paint();
    }

    public static RectF getRect(OvalShape receiver) {
        return receiver.rect();
    }

    public static float getWidth(RectF receiver) {
        return receiver.width();
    }

    public static void updateShader(CircleShape receiver, int diameter) {
        receiver.updateShader(diameter);
    }

    public static ShadowImageView getOwner(CircleShape receiver) {
        return receiver.owner;
    }

    public static Paint getPaint(CircleShape receiver) {
        return receiver.paint;
    }

    public static Shader applyShader(Paint receiver, Shader shader) {
        return receiver.setShader(shader);
    }

    public static void resizeShader(CircleShape receiver, int diameter) {
        receiver.updateShader(diameter);
    }

    public static Paint getPaint2(CircleShape receiver) {
        return receiver.paint;
    }

    public static ShadowImageView getOwner2(CircleShape receiver) {
        return receiver.owner;
    }

    public static ShadowImageView getOwner3(CircleShape receiver) {
        return receiver.owner;
    }

    public static ShadowImageView getOwner4(CircleShape receiver) {
        return receiver.owner;
    }

    public static int getWidth(ImageView receiver) {
        return receiver.getWidth();
    }

    public static int getHeight(ImageView receiver) {
        return receiver.getHeight();
    }

    public final void updateShader(int diameter) {
        // Integer halving: a diameter of 101 gives a centre of 50, half a pixel short of the true
        // middle.
        float radius = diameter / 2;
        // The gradient radius is the ring width, not the circle radius. With null positions the
        // two colours are spread evenly, and CLAMP repeats the edge colour beyond that radius.
        // RadialGradient requires a positive radius.
        RadialGradient radialGradient = new RadialGradient(radius, radius, getOwner(this).shadowRadius, new int[]{1023410176, 0}, null, Shader.TileMode.CLAMP);
        setShader(radialGradient, this);
        applyShader(getPaint(this), radialGradient);
    }

    public static void setShader(RadialGradient receiver, CircleShape shape) {
        shape.shader = receiver;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        int viewWidth = getWidth(getOwner2(this));
        int viewHeight = getHeight(getOwner3(this));
        int viewRadius = viewWidth / 2;
        // Example: for a 54 by 54 view with shadowRadius 7, this draws the gradient circle at (27,
        // 27) with radius 27, then the fill circle with radius 20 over it, leaving a 7-pixel ring.
        canvas.drawCircle((float) viewRadius, (float) (viewHeight / 2), (float) viewRadius, getPaint2(this));
        canvas.drawCircle((float) (viewWidth / 2), (float) (viewHeight / 2), (float) (viewRadius - getOwner4(this).shadowRadius), paint);
    }
}
