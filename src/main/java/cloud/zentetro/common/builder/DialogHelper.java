/*
 * Shows either a one-button message dialog or a two-column picker of icons, both built from one
 * AlertDialog.Builder kept for the helper's lifetime. The helper tracks one dialog at a time. Each
 * show first dismisses the dialog still on screen and stores the new one, so dismiss() and item
 * taps act on the latest. The grid is a RecyclerView whose adapter creates GridViewHolder rows;
 * tapping a row reports its ImageItem to the listener and then closes the dialog through the
 * enclosing helper. Errors thrown while showing or dismissing are swallowed, so a failed show
 * leaves no new dialog.
 */
package cloud.zentetro.common.builder;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import cloud.zentetro.base.widget.baserecyclerview.BaseAdapter;
import cloud.zentetro.base.widget.baserecyclerview.BaseViewHolder;
import listener.ItemClickListener;
import com.mideza.vpnmaster.R;

import java.util.List;

public class DialogHelper {
    /**
     * Shared by showDialog and showGridDialog, so a view or cancel listener set by one call stays
     * on the builder for the next call unless it is overwritten.
     */
    private AlertDialog.Builder builder;
    /**
     * The most recently shown dialog; null until the first successful show.
     */
    private AlertDialog dialog = null;

    /**
     * Does nothing when no dialog was shown or it is already hidden; any exception from dismissing
     * is ignored.
     */
    public void dismiss() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception ignored) {
        }
    }

    public void show(@StringRes int titleRes, String message, Activity activity) {
        show(titleRes, message, activity, null, true);
    }

    public void show(@StringRes int titleRes, String message, Activity activity, DialogInterface.OnClickListener listener, boolean cancelable) {
        // Every show overload ends here with the same default button label.
        showDialog(titleRes, message, "Got it", activity, listener, cancelable);
    }

    public void show(@StringRes int titleRes, String message, Activity activity, boolean cancelable) {
        show(titleRes, message, activity, null, cancelable);
    }

    public void showDialog(@StringRes int titleRes, String message, String buttonText, Activity activity, DialogInterface.OnClickListener listener, boolean cancelable) {
        // A finishing activity can no longer host a window, so no dialog is built.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // Null or empty button text falls back to the same default label the show overloads pass.
        if (TextUtils.isEmpty(buttonText)) {
            buttonText = "Got it";
        }

        // The builder is created once and reused for later dialogs
        if (builder == null) {
            builder = new AlertDialog.Builder(activity);
            builder.setCancelable(cancelable);
            builder.setPositiveButton(buttonText, listener);
        }

        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            builder.setTitle(titleRes);
            builder.setMessage(message);
            // Clears the grid RecyclerView that showGridDialog may have left on the shared
            // builder, so the message is not shown together with an old grid.
            builder.setView((View) null);
            // builder.show() creates and displays a new dialog each time; storing it lets the next
            // call or dismiss() close it.
            dialog = builder.show();
        } catch (Exception ignored) {

        }
    }

    public void showGridDialog(String message, List<ImageItem> list, Activity activity, ItemClickListener listener, DialogInterface.OnCancelListener cancelListener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        RecyclerView recyclerView = new RecyclerView(activity);

        // Two columns, so for example five items fill three rows, with one cell in the last row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
        recyclerView.setLayoutManager(gridLayoutManager);

        // The data is set after the adapter is attached, so the grid is filled before the dialog
        // appears.
        BaseAdapter adapter = new GridAdapter(activity, listener);
        recyclerView.setAdapter(adapter);
        adapter.setData(list);

        if (builder == null) {
            builder = new AlertDialog.Builder(activity);
            builder.setCancelable(true);
        }

        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // The message string is used as the dialog title, and the grid takes the body.
            builder.setTitle(message);
            builder.setView(recyclerView);
            // Fires only when the user cancels, for example with the back key or an outside tap,
            // not when an item tap dismisses the dialog.
            builder.setOnCancelListener(cancelListener);
            dialog = builder.show();
        } catch (Exception ignored) {

        }
    }

    /**
     * Inner rather than static, so its holders can reach the enclosing helper's dismiss().
     */
    public class GridAdapter extends BaseAdapter<ImageItem> {
        private ItemClickListener listener;

        public GridAdapter(Activity activity, ItemClickListener listener) {
            super(activity);
            this.listener = listener;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int layoutId) {
            View view = inflater.inflate(R.layout.v_grid_item, parent, false);
            if (view == null) {
                return null;
            }

            return new GridViewHolder(view, parent);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (!(holder instanceof GridViewHolder)) {
                return;
            }

            final GridViewHolder itemHolder = (GridViewHolder) holder;

            // getItem returns the raw element, hence the cast back to ImageItem.
            ImageItem item = (ImageItem) getItem(position);
            itemHolder.bind(item, listener);

        }
    }

    public class GridViewHolder extends BaseViewHolder {
        ImageView icon;

        public GridViewHolder(View itemView, ViewGroup container) {
            super(itemView, container);
            icon = itemView.findViewById(R.id.iv_content);
        }

        /**
         * The listener is optional; the dialog closes after every tap whether or not one was
         * given.
         */
        public void bind(ImageItem item, ItemClickListener listener) {
            icon.setImageDrawable(item.icon);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClick(item);
                    }
                    DialogHelper.this.dismiss();
                }
            });
        }
    }

    /**
     * The grid draws only icon; name travels with the item to the click listener.
     */
    public static class ImageItem {
        public String name;
        public Drawable icon;
    }
}
