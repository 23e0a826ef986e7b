/*
 * Static helpers for screen size, px/dp/sp conversion, view visibility, clamping, linear range
 * mapping and enlarging a view's touch area through its parent. The conversions read density or
 * scaledDensity from the context's DisplayMetrics and round to nearest by adding 0.5 before
 * truncating to int. scalePixels truncates without rounding. The touch-area expansion is posted to
 * the parent, so bounds are read later on the UI queue.
 */
package cloud.zentetro.common.util;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.TouchDelegate;
import android.view.View;
import android.view.WindowManager;

public class ScreenUtil {
    private ScreenUtil() {
    }

    /**
     * 获取屏幕宽、高
     *
     * @return new int [] {width, height}
     */
    public static int[] getScreenSize(Context context) {
        // getDefaultDisplay().getSize reports the app's usable area, which may leave out system
        // decorations and so be smaller than the physical screen.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        return new int[]{point.x, point.y};
    }

    /**
     * 获取屏幕宽度
     *
     * @return 屏幕宽
     */
    public static int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        return point.x;
    }

    /**
     * 单位转换：px（像素）转dp
     */
    public static int pxToDp(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Example: 31 px at density 2.0 gives 15.5 + 0.5 = 16 dp, while 30 px gives 15.5,
        // truncated to 15.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 单位转换：dp转px（像素）
     */
    public static int dpToPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Example: 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 单位转换：px（像素）转sp
     */
    public static int pxToSp(Context context, float pxValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // scaledDensity includes the user's font size setting, unlike density.
        return (int) (pxValue / fontScale + 0.5f);
    }

    /**
     * 单位转换：sp转px（像素）
     */
    public static int spToPx(Context context, float spValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * Returns the same view, or null, so calls can be chained. Passing false always ends VISIBLE,
     * so a GONE view becomes visible too.
     */
    public static <V extends View> V setInvisible(V v, boolean invisible) {
        if (v == null) {
            return null;
        }
        if (invisible) {
            if (View.INVISIBLE != v.getVisibility()) {
                v.setVisibility(View.INVISIBLE);
            }
        } else {
            if (v.getVisibility() != View.VISIBLE) {
                v.setVisibility(View.VISIBLE);
            }
        }
        return v;
    }

    /**
     * Same pattern for GONE; passing false turns an INVISIBLE view VISIBLE as well.
     */
    public static <V extends View> V setGone(V v, boolean gone) {
        if (v == null) {
            return null;
        }
        if (gone) {
            if (View.GONE != v.getVisibility()) {
                v.setVisibility(View.GONE);
            }
        } else {
            if (v.getVisibility() != View.VISIBLE) {
                v.setVisibility(View.VISIBLE);
            }
        }
        return v;
    }

    /**
     * Ensures a value given is clamped to a minimum and maximum
     */
    public static double clamp(double value, double min, double max) {
        // If min is greater than max, the result is always max.
        return Math.min(Math.max(value, min), max);
    }

    /**
     * Maps the given value which is in the range of input start/end to the output start/end
     *
     * @param value    value that needs to be mapped to new scale
     * @param inStart  minimum value of the input data
     * @param inEnd    maximum value of the input data
     * @param outStart minimum value of the output data
     * @param outEnd   maximum value of the output data
     */
    public static double mapRange(double value, double inStart, double inEnd,
                                  double outStart, double outEnd) {
        // Linear and unclamped: with input 0..10 and output 100..200, 5 maps to 150 and 15 maps to
        // 250. Equal inStart and inEnd divide by zero and give infinity or NaN.
        return outStart + (value - inStart) / (inEnd - inStart) * (outEnd - outStart);
    }

    /**
     * Arguments are in dp. bigView is the view whose area grows, and smallView is its parent. The
     * parent has to hold the TouchDelegate, because a delegate routes touches that land in the
     * parent's area.
     */
    public static void expandTouchArea(int top, int left, int bottom, int right, final View bigView) {
        final View smallView = ((View) bigView.getParent());
        if (smallView == null || bigView.getContext() == null) {
            return;
        }
        // Deferring to the parent's message queue lets getHitRect read bounds after pending layout
        // instead of an empty rect.
        smallView.post(new Runnable() {
            @Override
            public void run() {
                float density = bigView.getContext().getResources().getDisplayMetrics().density;
                Rect touchArea = new Rect();
                bigView.getHitRect(touchArea);
                // Example: top=10 at density 3.0 moves the top edge 30 px up.
                touchArea.top -= scalePixels(top, density);
                touchArea.left -= scalePixels(left, density);
                touchArea.bottom += scalePixels(bottom, density);
                touchArea.right += scalePixels(right, density);
                // A parent holds a single TouchDelegate, so expanding another child of the same
                // parent replaces this one.
                smallView.setTouchDelegate(new TouchDelegate(touchArea, bigView));
            }
        });
    }

    public static int scalePixels(int dp, float scale) {
        // Truncates: 5 dp at density 1.5 gives 7.5, stored as 7.
        return (int) (dp * scale);
    }

    public static void expandTouchAreaAll(int size, final View bigView) {
        expandTouchArea(size, size, size, size, bigView);
    }


    public static int dpToPxWithMetrics(int dp, DisplayMetrics displayMetrics) {
        return scalePixels(dp, displayMetrics.density);
    }
}
