/*
 * Backs a RecyclerView list of installed apps that the user toggles in and out of a package
 * selection set. The constructor stores the caller's set. Clicks add or remove package names in
 * that same object, and the owner can read it back through getSelectedPackages. Binding and
 * clicking both derive a row's dimmed look from membership in the set: selected rows are drawn at
 * 0.3 alpha. Each click is reported to the listener after the set has changed.
 */
package cloud.zentetro.compat.proxyapps;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.config2.PaletteColors;
import resources.R;

import cloud.zentetro.base.widget.MaterialRippleLayout;
import cloud.zentetro.common.localappinfo.AppInfo;

import java.util.LinkedHashSet;
import java.util.List;

public class ProxyAppsAdapter extends RecyclerView.Adapter<ProxyAppsAdapter.AppViewHolder> {

    private Context context;
    /**
     * This holds the very set passed to the constructor, so every toggle here is also visible to
     * whoever created it.
     */
    private LinkedHashSet<String> selectedPackages = null;
    private LayoutInflater inflater;
    private List<AppInfo> apps;
    private ItemClickListener clickListener;

    public ProxyAppsAdapter(Context context, LinkedHashSet<String> selected, List<AppInfo> apps) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        selectedPackages = selected;
        this.apps = apps;
    }

    public LinkedHashSet<String> getSelectedPackages() {
        return selectedPackages;
    }

    @Override
    public AppViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_allow_proxy_apps_v2, parent, false);
        final AppViewHolder holder = new AppViewHolder(view);

        // The listener is attached once per holder. The row position is read only when the click
        // happens, so a recycled holder still maps to the app it currently shows.
        holder.selectBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClicked((RecyclerView) parent, holder);
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        // Alpha is set in both branches below. A recycled row must not keep the dimming from an
        // app it showed earlier.
        holder.rippleLayout.setRippleColor(context.getResources().getColor(PaletteColors.getGrayResId()));
        holder.appName.setText(apps.get(position).appName);
        holder.appIcon.setImageDrawable(apps.get(position).icon);

        String packageName = apps.get(position).packageName;

        if (selectedPackages.contains(packageName)) {
            holder.selectBg.setAlpha(0.3f);
        } else {
            holder.selectBg.setAlpha(1f);
        }
    }

    private void onItemClicked(RecyclerView parent, final AppViewHolder holder) {
        // getAdapterPosition returns -1 (NO_POSITION) while the holder is being removed or an
        // update is pending, so such clicks are dropped.
        int position = holder.getAdapterPosition();
        if ((position < 0) || (position >= apps.size())) {
            return;
        }

        AppInfo app = apps.get(position);
        String packageName = app.packageName;

        // Toggle the selection and dim the item while it is selected
        if (selectedPackages.contains(packageName)) {
            selectedPackages.remove(packageName);
            holder.selectBg.setAlpha(1f);
        } else {
            selectedPackages.add(packageName);
            holder.selectBg.setAlpha(0.3f);
        }

        // setOnItemClickListener must be called before the first click, since this call is made
        // unconditionally after the set has already been toggled.
        clickListener.onItemClick(holder.itemView, position, app);
    }

    public void setOnItemClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Only the app list is replaced. Selected package names that are missing from the new list
     * remain in the set.
     */
    public void setApps(List<AppInfo> apps) {
        this.apps = apps;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    /**
     * Receives the clicked row view, its adapter position and its AppInfo, after the selection has
     * been updated.
     */
    interface ItemClickListener {
        public void onItemClick(View view, int position, AppInfo app);
    }

    class AppViewHolder extends RecyclerView.ViewHolder {
        public MaterialRippleLayout rippleLayout;
        private View selectBg = null;
        private TextView appName = null;
        private ImageView appIcon = null;

        public AppViewHolder(View itemView) {
            super(itemView);
            rippleLayout = itemView.findViewById(R.id.item_mrl);
            selectBg = itemView.findViewById(R.id.select_bg_rl);
            appName = itemView.findViewById(R.id.tv_allow_proxy_app);
            appIcon = itemView.findViewById(R.id.img_allow_proxy_app);
        }
    }
}
