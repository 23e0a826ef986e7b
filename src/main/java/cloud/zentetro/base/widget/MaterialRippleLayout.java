package cloud.zentetro.base.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A container that draws a ripple of the given colour over its one child when touched (menu
 * helper's minimal copy; the base helper owns the full one).
 */
public class MaterialRippleLayout extends FrameLayout {

    private int rippleColor = 0x33000000;

    public MaterialRippleLayout(Context context) {
        super(context);
    }

    public MaterialRippleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRippleColor(int color) {
        rippleColor = color;
        setForeground(new RippleDrawable(ColorStateList.valueOf(rippleColor), null, new ColorDrawable(0xFFFFFFFF)));
    }

    /**
     * Clicks go to the child view, so the listener receives the child.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        getChildView().setOnClickListener(listener);
    }

    public View getChildView() {
        return getChildAt(0);
    }
}
