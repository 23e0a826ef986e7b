/*
 * An ImageView that draws its content cropped to a circle, with an optional fill disc and border
 * ring drawn first beneath it. Each onDraw works out the circle from either the padded view area
 * or the drawable's bounds, as roundMode selects. It paints the fill and border onto the canvas,
 * renders the normal ImageView output into an off-screen bitmap, and composites that through a
 * circular mask. The setters change the matching paint and invalidate only when the value differs.
 */
package Hook;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundImageView extends ImageView {
    public float centerX;
    public float centerY;

    /**
     * borderPaint and fillPaint colour the circle, maskPaint draws the opaque mask disc, and
     * xferPaint composites the image onto that mask.
     */
    public Paint borderPaint;
    public Paint fillPaint;
    public Paint maskPaint;
    public Paint xferPaint;

    public float radius;
    public boolean roundDisabled;
    public Rect bounds = new Rect();

    /**
     * All three start at 0, matching the paints set up in initPaints. By default the fill and
     * border are transparent and no border ring is drawn.
     */
    public int borderColor = 0;
    public int borderWidth = 0;
    public int fillColor = 0;

    public RoundMode roundMode = RoundMode.ROUND_DRAWABLE;

    public RoundImageView(Context context) {
        super(context);
        this.radius = 0.0F;
        this.centerX = 0.0F;
        this.centerY = 0.0F;
        this.initPaints();
    }

    public RoundImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.radius = 0.0F;
        this.centerX = 0.0F;
        this.centerY = 0.0F;
        this.initPaints();
    }

    public RoundImageView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        this.radius = 0.0F;
        this.centerX = 0.0F;
        this.centerY = 0.0F;
        this.initPaints();
    }

    /**
     * Every constructor calls this. The setters and onDraw use these paints without null checks,
     * so they must exist first.
     */
    public final void initPaints() {
        Paint maskPaint = new Paint();
        this.maskPaint = maskPaint;
        maskPaint.setAntiAlias(true);

        Paint borderPaint = new Paint();
        this.borderPaint = borderPaint;
        borderPaint.setAntiAlias(true);
        this.borderPaint.setColor(0);
        this.borderPaint.setStrokeWidth(0.0F);
        this.borderPaint.setStyle(Paint.Style.STROKE);

        Paint fillPaint = new Paint();
        this.fillPaint = fillPaint;
        fillPaint.setAntiAlias(true);
        this.fillPaint.setColor(0);
        this.fillPaint.setStyle(Paint.Style.FILL);

        Paint xferPaint = new Paint();
        this.xferPaint = xferPaint;
        xferPaint.setAntiAlias(true);
        // SRC_IN keeps source (image) pixels only where the destination (the mask disc) is already
        // drawn, which crops the image to the circle.
        this.xferPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }

    // In drawable mode, apply the same padding clip, offset and image matrix that ImageView uses for its drawable.
    public final void clipToBounds(Canvas canvas) {
        // In ROUND_VIEW mode the canvas is left unchanged, since those bounds are already in view
        // coordinates.
        if (this.roundMode == RoundMode.ROUND_DRAWABLE) {
            if (this.getCropToPadding()) {
                int scrollX = this.getScrollX();
                int scrollY = this.getScrollY();
                canvas.clipRect(scrollX + this.getPaddingLeft(), scrollY + this.getPaddingTop(), scrollX + this.getRight() - this.getLeft() - this.getPaddingRight(), scrollY + this.getBottom() - this.getTop() - this.getPaddingBottom());
            }

            canvas.translate(this.getPaddingLeft(), this.getPaddingTop());
            if (this.getImageMatrix() != null) {
                canvas.concat(new Matrix(this.getImageMatrix()));
            }

        }
    }

    /**
     * Like the other setters, this returns without redrawing when the value is unchanged.
     */
    public void setBorderColor(int borderColor) {
        if (this.borderColor != borderColor) {
            this.borderColor = borderColor;
            this.borderPaint.setColor(borderColor);
            this.invalidate();
        }

    }

    public void setBorderWidth(int borderWidth) {
        if (this.borderWidth != borderWidth) {
            this.borderWidth = borderWidth;
            this.borderPaint.setStrokeWidth((float) borderWidth);
            this.invalidate();
        }

    }

    public void setFillColor(int fillColor) {
        if (this.fillColor != fillColor) {
            this.fillColor = fillColor;
            this.fillPaint.setColor(fillColor);
            this.invalidate();
        }

    }

    public void setRoundDisable(boolean roundDisable) {
        if (this.roundDisabled != roundDisable) {
            this.roundDisabled = roundDisable;
            this.invalidate();
        }

    }

    public void setRoundMode(RoundMode roundMode) {
        if (roundMode == null) {
            throw new IllegalArgumentException(RoundModeMessages.getRoundModeNullMessage());
        } else if (this.roundMode != roundMode) {
            this.roundMode = roundMode;
            this.invalidate();
        }
    }

    /**
     * Falls back to plain drawing when rounding is disabled, or when drawable mode has no drawable
     * to take bounds from. ROUND_VIEW still rounds without a drawable, drawing the fill and border
     * and masking whatever super.onDraw produces.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (this.roundDisabled) {
            super.onDraw(canvas);
        } else if (this.getDrawable() == null && this.roundMode == RoundMode.ROUND_DRAWABLE) {
            super.onDraw(canvas);
        } else {
            RoundMode mode = this.roundMode;
            RoundMode roundMode = RoundMode.ROUND_VIEW;
            if (mode == roundMode) {
                this.bounds.left = this.getPaddingLeft();
                this.bounds.top = this.getPaddingTop();
                this.bounds.right = this.getWidth() - this.getPaddingRight();
                this.bounds.bottom = this.getHeight() - this.getPaddingBottom();
            } else {
                // Only the two known modes reach the radius step. Any other value throws, with the
                // mode appended to the message.
                if (mode != RoundMode.ROUND_DRAWABLE) {
                    StringBuilder message = StringFormatter.newBuilder(RoundModeMessages.getUnknownRoundModeMessage());
                    message.append(mode);
                    throw new RuntimeException(message.toString());
                }

                this.getDrawable().copyBounds(this.bounds);
            }

            // The circle fits the shorter side and is centred in bounds. For example, bounds
            // (10,20)-(110,80) are 100x60, which gives radius 30 and centre (60,50).
            this.radius = (float) Math.min(this.bounds.width(), this.bounds.height()) / 2.0F;
            this.centerX = (float) this.bounds.left + (float) this.bounds.width() / 2.0F;
            this.centerY = (float) this.bounds.top + (float) this.bounds.height() / 2.0F;
            // The save count is recorded so the clip and matrix from clipToBounds are undone
            // exactly, before the bitmap is drawn at the end.
            int saveCount = canvas.getSaveCount();
            canvas.save();
            this.clipToBounds(canvas);
            canvas.drawCircle(this.centerX, this.centerY, this.radius, this.fillPaint);
            if (this.borderWidth > 0) {
                // Insetting by half the stroke keeps the ring inside the circle. For example,
                // radius 30 and width 4 draw at 28, spanning 26 to 30.
                canvas.drawCircle(this.centerX, this.centerY, this.radius - (float) this.borderWidth / 2.0F, this.borderPaint);
            }

            canvas.restoreToCount(saveCount);
            // A full-view ARGB_4444 bitmap receives the normal ImageView drawing, so the image is
            // rendered as usual before masking. Two such bitmaps are allocated on every draw and
            // recycled right after use.
            Bitmap bitmapWidthImg = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_4444);
            Canvas canvasForDrawable = new Canvas(bitmapWidthImg);
            super.onDraw(canvasForDrawable);
            // Draw a circular mask, then keep only the image pixels inside it (SRC_IN).
            Bitmap bitmapWidthXfer = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_4444);
            Canvas canvasForMask = new Canvas(bitmapWidthXfer);
            int saveCountForMask = canvasForMask.getSaveCount();
            canvasForMask.save();
            // The mask gets the same transform as the fill, so in drawable mode the disc lines up
            // with the drawable.
            this.clipToBounds(canvasForMask);
            canvasForMask.drawCircle(this.centerX, this.centerY, this.radius, this.maskPaint);
            canvasForMask.restoreToCount(saveCountForMask);
            canvasForMask.drawBitmap(bitmapWidthImg, 0.0F, 0.0F, this.xferPaint);
            bitmapWidthImg.recycle();
            canvas.drawBitmap(bitmapWidthXfer, 0.0F, 0.0F, (Paint) null);
            bitmapWidthXfer.recycle();
        }
    }
}
