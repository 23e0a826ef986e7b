package cloud.zentetro.base.widget.baserecyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Minimal copy (menu helper's; the base helper owns the full one).
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public View a;

    public BaseViewHolder(View itemView, ViewGroup parent) {
        super(itemView);
        a = itemView;
    }
}
