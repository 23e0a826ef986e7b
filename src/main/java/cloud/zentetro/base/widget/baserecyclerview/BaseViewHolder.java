package cloud.zentetro.base.widget.baserecyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * ViewHolder that also keeps the parent it was created for.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    protected final ViewGroup parent;

    public BaseViewHolder(View itemView, ViewGroup parent) {
        super(itemView);
        this.parent = parent;
    }
}
