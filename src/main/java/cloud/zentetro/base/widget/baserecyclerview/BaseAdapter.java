/*
 * Holds the items in dataList, counts and looks them up by position. Subclasses use the stored
 * context and inflater to create and bind their holders.
 */
package cloud.zentetro.base.widget.baserecyclerview;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of items; subclasses create and bind the holders.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context context;
    protected LayoutInflater inflater;
    protected List<T> dataList = new ArrayList<>();

    public BaseAdapter(Activity activity) {
        this.context = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    /**
     * Replaces the items and redraws the list.
     */
    public void setData(List<T> list) {
        // Clearing first makes this a replacement, not an append. A null list leaves the adapter
        // empty.
        dataList.clear();
        addItems(list);
        notifyDataSetChanged();
    }

    /**
     * Unlike setData, this and addItems do not notify, so the caller must call a notify method
     * before the list redraws.
     */
    public void clearItems() {
        dataList.clear();
    }

    public void addItems(List<T> list) {
        if (list != null) {
            dataList.addAll(list);
        }
    }

    public T getItem(int position) {
        // Out-of-range positions give null, e.g. with 3 items position 3 or -1 returns null.
        return position >= 0 && position < dataList.size() ? dataList.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
