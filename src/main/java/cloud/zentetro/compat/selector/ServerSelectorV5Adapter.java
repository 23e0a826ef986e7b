/*
 * Binds ServerGroup rows with a flag, a title, a secondary subtitle and two corner icons. "smart"
 * groups show their name and a fastest-servers subtitle. Other groups show a country title and, in
 * some cases, the group name as the subtitle. The icons depend on the group's free/VIP flags and
 * the user's VIP status, and a feature toggle can hide icon 1. Clicks are sent through the tag
 * stored on each row to the listener's onServerChanged.
 */
package cloud.zentetro.compat.selector;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.base.FeatureToggle;
import app.config2.PaletteColors;
import resources.R;
import cloud.zentetro.base.util.ConnectionUtil;
import cloud.zentetro.base.widget.MaterialRippleLayout;
import cloud.zentetro.common.core.bean.ServerGroup;
import app.flags.CountryFlagLoader;

import listener.ServerSelectListener;

import java.util.List;

public class ServerSelectorV5Adapter extends RecyclerView.Adapter<ServerSelectorV5Adapter.ServerV5ViewHolder> implements View.OnClickListener {

    private Context context;
    private CountryFlagLoader regionHelper;
    private List<ServerGroup> servers;
    private ServerSelectListener listener;

    public ServerSelectorV5Adapter(Context context) {
        this.context = context;
        this.regionHelper = CountryFlagLoader.getInstance(context);
    }

    /**
     * A case-insensitive inequality check in which an empty or null input counts as equal. For
     * example, "us" and "US" give false, while "us" and "premium" give true.
     */
    private boolean namesDiffer(String str1, String str2) {
        if (TextUtils.isEmpty(str1) || TextUtils.isEmpty(str2)) {
            return false;
        }
        return !TextUtils.equals(str1.toLowerCase(), str2.toLowerCase());
    }

    @Override
    public void onBindViewHolder(final ServerV5ViewHolder viewHolder, int i) {
        if (servers == null || servers.size() == 0) {
            return;
        }

        ServerGroup group = servers.get(i);
        if (group == null) {
            return;
        }

        // The group is kept as a tag, so onClick can read it back from the clicked view.
        viewHolder.rippleLayout.setRippleColor(context.getResources().getColor(PaletteColors.getGrayResId()));
        viewHolder.rippleLayout.getChildView().setTag(group);

        String name = group.getName();
        String regionCode = group.getRegionCode();
        String type = group.getType();

        Bitmap flag = null;
        if (regionHelper != null) {
            flag = regionHelper.getFlag(regionCode);
        }
        if (flag != null) {
            viewHolder.flagView.setImageBitmap(flag);
            viewHolder.flagView.setVisibility(View.VISIBLE);
        } else {
            // When there is no flag bitmap, the generic region icon is shown instead.
            viewHolder.flagView.setImageResource(R.drawable.ic_region);
        }

        viewHolder.titleView.setTextColor(context.getResources().getColor(PaletteColors.getTextPrimaryResId()));
        // The subtitle uses the secondary text color, so it reads under the primary-colored title.
        viewHolder.introView.setTextColor(context.getResources().getColor(PaletteColors.getTextSecondaryResId()));

        // The group name is the title only when there is no flag loader. Otherwise the title is
        // the country name for the region code.
        String titleText = (regionHelper != null) ? regionHelper.getCountryName(regionCode) : name;
        // For "smart" groups, the title is the group name and is hidden when the name is empty.
        // The subtitle uses VIP text if the group is VIP or free, or if the user is VIP.
        if (TextUtils.equals(group.getType(), "smart")) {
            if (TextUtils.isEmpty(name)) {
                viewHolder.titleView.setVisibility(View.GONE);
            } else {
                viewHolder.titleView.setText(name);
                viewHolder.titleView.setVisibility(View.VISIBLE);
            }
            if (group.isVip() || group.isFree() || ConnectionUtil.isVip()) {
                viewHolder.introView.setText(R.string.fastest_vip_servers);
            } else {
                viewHolder.introView.setText(R.string.fastest_free_servers);
            }
            viewHolder.introView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.titleView.setText(titleText);
            viewHolder.titleView.setVisibility(View.VISIBLE);
            // The group name is shown as the subtitle only when the region code and type are both
            // non-empty and differ while ignoring case. For example, a region "us" with type "US"
            // hides the subtitle.
            if (namesDiffer(regionCode, type)) {
                if (TextUtils.isEmpty(name)) {
                    viewHolder.introView.setVisibility(View.GONE);
                } else {
                    viewHolder.introView.setText(name);
                    viewHolder.introView.setVisibility(View.VISIBLE);
                }
            } else {
                viewHolder.introView.setVisibility(View.GONE);
            }
        }

        // Icon 2 accompanies icon 1 only for a user who is not VIP. Both icons are hidden for
        // other groups.
        if (group.isVip() || group.isFree()) {
            viewHolder.topRightIcon1.setVisibility(View.VISIBLE);
            if (ConnectionUtil.isVip()) {
                viewHolder.topRightIcon2.setVisibility(View.GONE);
            } else {
                viewHolder.topRightIcon2.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder.topRightIcon1.setVisibility(View.GONE);
            viewHolder.topRightIcon2.setVisibility(View.GONE);
        }

        // This check runs after the icon logic above and hides only icon 1. With the toggle off, a
        // user who is not VIP sees only icon 2 on a VIP or free group.
        if (!FeatureToggle.isEnabled()) {
            viewHolder.topRightIcon1.setVisibility(View.GONE);
        }
    }

    @Override
    public ServerV5ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.vpn_server_selector_list_item_v5, parent, false);
        ServerV5ViewHolder holder = new ServerV5ViewHolder(itemView);
        // This adapter is the single click handler for all rows.
        holder.rippleLayout.setOnClickListener(this);
        return holder;
    }

    public void setListener(ServerSelectListener listener) {
        this.listener = listener;
    }

    public void setServers(List<ServerGroup> servers) {
        this.servers = servers;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        return (servers == null || servers.size() == 0) ? 0 : servers.size();
    }

    @Override
    public void onClick(View v) {
        // Views without a ServerGroup tag are ignored.
        if (v == null || v.getTag() == null || !(v.getTag() instanceof ServerGroup)) {
            return;
        }
        ServerGroup group = (ServerGroup) v.getTag();
        if (group != null && listener != null) {
            // Nothing is reported until setListener has supplied a listener.
            listener.onServerChanged(group);
        }
    }

    public class ServerV5ViewHolder extends RecyclerView.ViewHolder {

        public MaterialRippleLayout rippleLayout;
        public ImageView flagView;
        public TextView titleView;
        public TextView introView;
        public ImageView topRightIcon1;
        public ImageView topRightIcon2;

        public ServerV5ViewHolder(View itemView) {
            super(itemView);
            rippleLayout = itemView.findViewById(R.id.vpn_selector_item_main_layout);
            flagView = itemView.findViewById(R.id.iv_region_flag);
            titleView = itemView.findViewById(R.id.tv_title);
            introView = itemView.findViewById(R.id.tx_vpn_intro);
            topRightIcon1 = itemView.findViewById(R.id.top_right_iv_1);
            topRightIcon2 = itemView.findViewById(R.id.top_right_iv_2);
        }
    }
}
