/*
 * A text switcher that animates each text change by sliding the new text in from the bottom and
 * the old text out upward. Construction loads both animations, then registers the switcher as its
 * own view factory. The switcher then asks makeView for the two TextViews it alternates between.
 * Each is a bold, centred, 20sp line that ends with an ellipsis when too long and uses the
 * palette's primary text colour.
 */
package cloud.zentetro.common.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import app.config2.PaletteColors;

import com.mideza.vpnmaster.R;

public class CustomTextSwitcher extends TextSwitcher implements ViewSwitcher.ViewFactory {

    private Context mContext;

    public CustomTextSwitcher(Context context) {
        this(context, null);
    }

    public CustomTextSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stored before init runs, because init loads the animations through this context.
        mContext = context;
        init();
    }

    private void init() {
        Animation in = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_bottom);
        Animation out = AnimationUtils.loadAnimation(mContext, R.anim.slide_out_up);
        setInAnimation(in);
        setOutAnimation(out);

        // Called after the animations are set. setFactory calls makeView right away to build both
        // child views.
        setFactory(this);
    }


    @Override
    public View makeView() {
        TextView customTextView = new TextView(mContext);
        customTextView.setTypeface(Typeface.DEFAULT_BOLD);
        customTextView.setEllipsize(TextUtils.TruncateAt.END);
        customTextView.setTextColor(getResources().getColor(PaletteColors.getTextPrimaryResId()));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        customTextView.setLayoutParams(layoutParams);
        // The layout params centre the view in the switcher, and this gravity centres the text
        // inside the view.
        customTextView.setGravity(Gravity.CENTER);
        customTextView.setTextSize(20);
        return customTextView;
    }
}
