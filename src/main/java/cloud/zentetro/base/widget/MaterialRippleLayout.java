package cloud.zentetro.base.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Container that draws a ripple over its one child when touched. A click on the container is
 * reported with the child view, so listeners read the child's tag.
 */
public class MaterialRippleLayout extends FrameLayout {
    private static final int DEFAULT_RIPPLE_COLOR = 0x33000000;

    public MaterialRippleLayout(Context context) {
        this(context, null);
    }

    public MaterialRippleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialRippleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        setRippleColor(DEFAULT_RIPPLE_COLOR);
    }

    public void setRippleColor(int color) {
        setForeground(new RippleDrawable(ColorStateList.valueOf(color), null, null));
    }

    public View getChildView() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        if (listener == null) {
            super.setOnClickListener(null);
            return;
        }
        super.setOnClickListener(v -> listener.onClick(getChildView() != null ? getChildView() : v));
    }
}
