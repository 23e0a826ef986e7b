/*
 * A FrameLayout card whose background, radius, elevation and padding are handled by one renderer,
 * chosen once per process: LollipopCardViewDelegate on API 21 and up, DefaultCardViewDelegate
 * below. Each instance builds its own content-padding rect, shadow rect and CardViewInsets host,
 * and initialize then hands that host and the default values to the renderer. The public
 * setPadding and setPaddingRelative do nothing, so padding reaches the view only through
 * superSetPadding, which CardViewInsets calls with the shadow insets plus the content padding.
 * Property setters forward to IMPL with the host, and onMeasure raises specs to the renderer's
 * minimum size except under the Lollipop renderer.
 */
package Hook;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CardFrameLayout extends FrameLayout {

    /**
     * Shared by every instance; all renderer calls pass the instance's host so that one renderer
     * can serve many cards.
     */
    public static final CardRenderer IMPL;

    static {
        // API 21 is Lollipop; the choice is made once per class load and cannot change afterwards.
        if (Build.VERSION.SDK_INT >= 21) {
            IMPL = newLollipopDelegate();
        } else {
            IMPL = newDefaultDelegate();
        }
        // Runs once, right after the renderer is selected and before any card is constructed.
        IMPL.initStatic();
    }

    /**
     * Inner padding that CardViewInsets.setPadding adds on top of the shadow insets; initialize
     * sets all four sides to zero.
     */
    public final Rect contentPadding;
    public boolean useCompatPadding;
    public boolean preventCornerOverlap;
    public int minWidth;
    public int minHeight;
    /**
     * Host object passed to every IMPL call; it wraps this card so the renderer can set padding
     * and read flags on it.
     */
    public final CardHost delegate;
    /**
     * Holds the shadow insets last passed to CardViewInsets.setPadding.
     */
    public final Rect shadowBounds;

    public CardFrameLayout(Context context) {
        super(context);
        this.contentPadding = newContentPadding();
        this.shadowBounds = newShadowBounds();
        this.delegate = newInsetsHelper(this);
        // Runs last because initialize reads contentPadding and passes delegate to IMPL; calling
        // it before those final fields are assigned would hit null.
        initCardView(this, context);
    }

    public CardFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.contentPadding = newContentPadding2();
        this.shadowBounds = newShadowBounds2();
        this.delegate = newInsetsHelper2(this);
        initCardView2(this, context);
    }

    public CardFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.contentPadding = newContentPadding3();
        this.shadowBounds = newShadowBounds3();
        this.delegate = newInsetsHelper3(this);
        initCardView3(this, context);
    }

    /**
     * Lets other classes set View's minimum width without going through this class's override, so
     * the minWidth field is left unchanged.
     */
    public static void superSetMinimumWidth(CardFrameLayout card, int minWidth) {
        card.invokeSuperSetMinimumWidth(minWidth);
    }

    // Bypasses the overridden no-op setPadding.
    public static void superSetPadding(CardFrameLayout card, int left, int top, int right, int bottom) {
        card.invokeSuperSetPadding(left, top, right, bottom);
    }

    /**
     * Same as the width bypass: View's minimum height changes, but the minHeight field does not.
     */
    public static void superSetMinimumHeight(CardFrameLayout card, int minHeight) {
        card.invokeSuperSetMinimumHeight(minHeight);
    }

    public static LollipopCardViewDelegate newLollipopDelegate() {
        return new LollipopCardViewDelegate();
    }

    public static DefaultCardViewDelegate newDefaultDelegate() {
        return new DefaultCardViewDelegate();
    }

    public static Rect newContentPadding() {
        return new Rect();
    }

    public static Rect newShadowBounds() {
        return new Rect();
    }

    public static CardViewInsets newInsetsHelper(CardFrameLayout card) {
        return new CardViewInsets(card);
    }

    public static void initCardView(CardFrameLayout card, Context context) {
        card.initialize(context);
    }

    public static Rect newContentPadding2() {
        return new Rect();
    }

    public static Rect newShadowBounds2() {
        return new Rect();
    }

    public static CardViewInsets newInsetsHelper2(CardFrameLayout card) {
        return new CardViewInsets(card);
    }

    public static void initCardView2(CardFrameLayout card, Context context) {
        card.initialize(context);
    }

    public static Rect newContentPadding3() {
        return new Rect();
    }

    public static Rect newShadowBounds3() {
        return new Rect();
    }

    public static CardViewInsets newInsetsHelper3(CardFrameLayout card) {
        return new CardViewInsets(card);
    }

    public static void initCardView3(CardFrameLayout card, Context context) {
        card.initialize(context);
    }

    /**
     * Sets the defaults and passes them to the renderer: background parsed from
     * CardColors.defaultBackgroundColor, radius, elevation and max elevation all 2, both flags
     * off, zero content padding, and minimum width 0 and height 1.
     */
    public final void initialize(Context context) {

        // Color.parseColor throws IllegalArgumentException if the string is not a recognized
        // color, so a bad default fails during construction.
        final int bgColor = parseColor(CardColors.defaultBackgroundColor());
        final ColorStateList backgroundColor;
        backgroundColor = colorStateListOfColor(bgColor);
        final float radius = 2;
        final float elevation = 2;
        final float maxElevation = 2;
        // The fields are assigned directly rather than through the setters, so no refresh call
        // reaches IMPL before IMPL.initialize.
        useCompatPadding = false;
        preventCornerOverlap = false;

        // Cleared in place: the Rect object created in the constructor stays the same one that
        // CardViewInsets reads.
        Rect contentPadding = getContentRect(this);
        contentPadding.left = 0;
        contentPadding.top = 0;
        contentPadding.right = 0;
        contentPadding.bottom = 0;
        // Only the fields are set here, not View's own minimum sizes, which keep their defaults
        // until setMinimumWidth or setMinimumHeight is called.
        minWidth = 0;
        minHeight = 1;
        // IMPL receives the host rather than the card, so renderer code reaches the card through
        // CardViewInsets.
        IMPL.initialize(getDelegateForInit(this), context, backgroundColor, radius,
                elevation, maxElevation);
     }

    public static int parseColor(String color) {
        return Color.parseColor(color);
    }

    public static ColorStateList colorStateListOfColor(int color) {
        return ColorStateList.valueOf(color);
    }

    public static Rect getContentRect(CardFrameLayout card) {
        return card.contentPadding;
    }

    public static CardHost getDelegateForInit(CardFrameLayout card) {
        return card.delegate;
    }

    /**
     * Does nothing, so outside callers cannot replace the padding that CardViewInsets applies
     * through superSetPadding.
     */
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
    }

    /**
     * Also does nothing, so relative padding cannot get around the setPadding override either.
     */
    @Override
    public void setPaddingRelative(int start, int top, int end, int bottom) {
    }

    public boolean getUseCompatPadding() {
        return useCompatPadding;
    }

    /**
     * Only a real change triggers refreshPadding; setting the current value again does nothing.
     */
    public void setUseCompatPadding(boolean useCompatPadding) {
        if (this.useCompatPadding != useCompatPadding) {
            this.useCompatPadding = useCompatPadding;
            IMPL.refreshPadding(getDelegateForCompat(this));
        }
    }

    @Override
    public void setMinimumWidth(int minWidth) {
        // The field copy is kept next to View's own minimum; the static bypass
        // superSetMinimumWidth updates only the View side.
        this.minWidth = minWidth;
        super.setMinimumWidth(minWidth);
    }

    @Override
    public void setMinimumHeight(int minHeight) {
        this.minHeight = minHeight;
        super.setMinimumHeight(minHeight);
    }

    /**
     * The int is wrapped as a single-state ColorStateList, so both overloads reach IMPL in the
     * same form.
     */
    public void setCardBackgroundColor(int color) {
        IMPL.setBackgroundColor(getDelegateForSetBgColorInt(this), colorStateListOfInt(color));
    }

    public static ColorStateList colorStateListOfInt(int color) {
        return ColorStateList.valueOf(color);
    }

    public void setCardBackgroundColor(ColorStateList color) {
        IMPL.setBackgroundColor(getDelegateForSetBgColorList(this), color);
    }

    public ColorStateList getCardBackgroundColor() {
        return IMPL.getBackgroundColor(getDelegateForBgColor(this));
    }

    /**
     * The four content-padding getters read contentPadding, which initialize sets to zero on every
     * side.
     */
    public int getContentPaddingLeft() {
        return getContentRectLeft(this).left;
    }

    public int getContentPaddingRight() {
        return getContentRectRight(this).right;
    }

    public int getContentPaddingTop() {
        return getContentRectTop(this).top;
    }

    public int getContentPaddingBottom() {
        return getContentRectBottom(this).bottom;
    }

    /**
     * Radius, elevation, max elevation and background are not stored in this class; each setter
     * and getter goes to IMPL with the host.
     */
    public void setRadius(float radius) {
        IMPL.setRadius(getDelegateForSetRadius(this), radius);
    }

    public float getRadius() {
        return IMPL.getRadius(getDelegateForRadius(this));
    }

    public void setCardElevation(float elevation) {
        IMPL.setElevation(getDelegateForSetElevation(this), elevation);
    }

    public float getCardElevation() {
        return IMPL.getElevation(getDelegateForElevation(this));
    }

    public void setMaxCardElevation(float maxElevation) {
        IMPL.setMaxElevation(getDelegateForSetMaxElevation(this), maxElevation);
    }

    public float getMaxCardElevation() {
        return IMPL.getMaxElevation(getDelegateForMaxElevation(this));
    }

    public boolean getPreventCornerOverlap() {
        return preventCornerOverlap;
    }

    /**
     * Only a change calls refreshCard; CardViewInsets.isPreventCornerOverlapValue reads this flag
     * back for the renderer.
     */
    public void setPreventCornerOverlap(boolean preventCornerOverlap) {
        if (preventCornerOverlap != this.preventCornerOverlap) {
            this.preventCornerOverlap = preventCornerOverlap;
            IMPL.refreshCard(getDelegateForPrevent(this));
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The Lollipop renderer gets FrameLayout's measuring unchanged; other renderers enforce
        // their own minimum size on bounded specs.
        if (IMPL instanceof LollipopCardViewDelegate) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int widthMode = getWidthMode(widthMeasureSpec);
        switch (widthMode) {
            case MeasureSpec.EXACTLY:
            case MeasureSpec.AT_MOST:
                // The renderer's float minimum is rounded up, e.g. 12.3 becomes 13; then AT_MOST
                // 10 becomes AT_MOST 13, while AT_MOST 200 stays 200. The mode is kept as it was.
                final int minWidth = (int) Math
                        .ceil(IMPL.getMinWidth(getDelegateForMeasureWidth(this)));
                widthMeasureSpec = makeWidthSpec(max(minWidth,
                        getWidthSize(widthMeasureSpec)), widthMode);
                break;
            // UNSPECIFIED specs have no size limit to raise, so they pass through unchanged.
            case MeasureSpec.UNSPECIFIED:
                break;
        }
        int heightMode = getHeightMode(heightMeasureSpec);
        switch (heightMode) {
            case MeasureSpec.EXACTLY:
            case MeasureSpec.AT_MOST:
                // Same ceiling-and-max rule as the width, using the renderer's minimum height.
                final int minHeight = (int) Math
                        .ceil(IMPL.getMinHeight(getDelegateForMeasureHeight(this)));
                heightMeasureSpec = makeHeightSpec(maxInt(minHeight,
                        getHeightSize(heightMeasureSpec)), heightMode);
                break;
            case MeasureSpec.UNSPECIFIED:
                break;
        }
        // Measures with the possibly enlarged specs, so the card is never measured smaller than
        // the renderer's minimum in EXACTLY or AT_MOST modes.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public static CardHost getDelegateForMeasureWidth(CardFrameLayout card) {
        return card.delegate;
    }

    public static int max(int a, int b) {
        return Math.max(a, b);
    }

    public static int getWidthSize(int measureSpec) {
        return MeasureSpec.getSize(measureSpec);
    }

    public static int makeWidthSpec(int size, int mode) {
        return MeasureSpec.makeMeasureSpec(size, mode);
    }

    public static int getWidthMode(int measureSpec) {
        return MeasureSpec.getMode(measureSpec);
    }

    public static CardHost getDelegateForMeasureHeight(CardFrameLayout card) {
        return card.delegate;
    }

    public static int maxInt(int a, int b) {
        return Math.max(a, b);
    }

    public static int getHeightSize(int measureSpec) {
        return MeasureSpec.getSize(measureSpec);
    }

    public static int makeHeightSpec(int size, int mode) {
        return MeasureSpec.makeMeasureSpec(size, mode);
    }

    public static int getHeightMode(int measureSpec) {
        return MeasureSpec.getMode(measureSpec);
    }

    public static CardHost getDelegateForSetBgColorInt(CardFrameLayout card) {
        return card.delegate;
    }

    public static CardHost getDelegateForSetBgColorList(CardFrameLayout card) {
        return card.delegate;
    }

    public static CardHost getDelegateForBgColor(CardFrameLayout card) {
        return card.delegate;
    }

    public static Rect getContentRectLeft(CardFrameLayout card) {
        return card.contentPadding;
    }

    public static Rect getContentRectRight(CardFrameLayout card) {
        return card.contentPadding;
    }

    public static Rect getContentRectTop(CardFrameLayout card) {
        return card.contentPadding;
    }

    public static Rect getContentRectBottom(CardFrameLayout card) {
        return card.contentPadding;
    }

    public static CardHost getDelegateForSetRadius(CardFrameLayout card) {
        return card.delegate;
    }

    public static CardHost getDelegateForRadius(CardFrameLayout card) {
        return card.delegate;
    }

    public static CardHost getDelegateForSetElevation(CardFrameLayout card) {
        return card.delegate;
    }

    public static CardHost getDelegateForElevation(CardFrameLayout card) {
        return card.delegate;
    }

    public static CardHost getDelegateForSetMaxElevation(CardFrameLayout card) {
        return card.delegate;
    }

    public static CardHost getDelegateForMaxElevation(CardFrameLayout card) {
        return card.delegate;
    }

    public static CardHost getDelegateForPrevent(CardFrameLayout card) {
        return card.delegate;
    }

    public static CardHost getDelegateForCompat(CardFrameLayout card) {
        return card.delegate;
    }

    private void invokeSuperSetMinimumWidth(int minWidth) {
        super.setMinimumWidth(minWidth);
    }

    /**
     * Called only through the static superSetPadding; this is the single path by which padding
     * reaches View.
     */
    private void invokeSuperSetPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
    }

    private void invokeSuperSetMinimumHeight(int minHeight) {
        super.setMinimumHeight(minHeight);
    }

}
