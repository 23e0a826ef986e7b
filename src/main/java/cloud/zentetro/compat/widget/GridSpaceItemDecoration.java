/*
 * Adds spacing between the cells of a grid RecyclerView. Every row after the first gets a top gap.
 * Every cell except the first in its row gets a horizontal gap on the side facing the previous
 * column, which is the right side under an RTL locale.
 */
package cloud.zentetro.compat.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import cloud.zentetro.common.util.LocaleUtil;
import cloud.zentetro.common.util.ScreenUtil;

/**
 * 支持rtl的grid layout加空间分割线
 */
public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final String TAG = "GridSpaceItemDecoration";

    private int verticalSpacing;
    private int horizontalSpacing;
    private int leftSpacing = 0;
    private int rightSpacing = 0;
    private int spanCount;

    public GridSpaceItemDecoration(Context context, int spanCount, int verticalDP, int horizontalDP) {
        this.spanCount = spanCount;
        this.verticalSpacing = ScreenUtil.dpToPx(context, verticalDP);
        this.horizontalSpacing = ScreenUtil.dpToPx(context, horizontalDP);
        // The locale is read only here, so a later direction change does not affect this instance.
        if (LocaleUtil.isRtlLocale()) {
            this.rightSpacing = horizontalSpacing;
        } else {
            this.leftSpacing = horizontalSpacing;
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // For example, with spanCount 3 and position 4, the column is 1 and the position is at
        // least 3, so the cell gets both the top gap and the side gap. Position 0 gets neither.
        int column = position % spanCount;

        if (position >= spanCount) {
            outRect.top = verticalSpacing;
        }
        if (column != 0) {
            outRect.left = leftSpacing;
            outRect.right = rightSpacing;
        }
    }

}
