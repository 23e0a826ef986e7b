/*
 * Binds ServerGroup rows in a RecyclerView: each row gets a flag, a title and one of three corner
 * icons. The icons depend on the group's type and free/VIP flags and on whether the user is VIP.
 * Each bound group is stored as a view tag. The adapter is the one click listener for every row,
 * and it forwards the tagged group to a ServerSelectListener. setServers replaces the list and
 * redraws all rows.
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

import app.config2.PaletteColors;
import resources.R;
import cloud.zentetro.base.util.ConnectionUtil;
import cloud.zentetro.base.widget.MaterialRippleLayout;
import cloud.zentetro.common.core.bean.ServerGroup;
import app.flags.CountryFlagLoader;

import listener.ServerSelectListener;

import java.util.List;

public class ServerSelectorAdapter extends RecyclerView.Adapter<ServerSelectorAdapter.ServerViewHolder> implements View.OnClickListener {

    private Context context;
    private CountryFlagLoader regionHelper;
    private List<ServerGroup> servers;
    private ServerSelectListener listener;

    public ServerSelectorAdapter(Context context) {
        this.context = context;
        this.regionHelper = CountryFlagLoader.getInstance(context);
    }

    /**
     * Compares the two strings while ignoring case, and treats an empty or null argument as no
     * difference. For example, "US" and "us" give false, "US" and "smart" give true, and "" and
     * "x" give false.
     */
    private boolean namesDiffer(String str1, String str2) {
        if (TextUtils.isEmpty(str1) || TextUtils.isEmpty(str2)) {
            return false;
        }
        return !TextUtils.equals(str1.toLowerCase(), str2.toLowerCase());
    }

    @Override
    public void onBindViewHolder(final ServerViewHolder viewHolder, int i) {
        // With no data there is nothing to bind, which also guards the get below.
        if (servers == null || servers.size() == 0) {
            return;
        }

        ServerGroup group = servers.get(i);
        if (group == null) {
            return;
        }

        viewHolder.rippleLayout.setRippleColor(context.getResources().getColor(PaletteColors.getGrayResId()));
        // The group is kept as a tag, so onClick can recover it from the clicked view without a
        // position lookup.
        viewHolder.rippleLayout.getChildView().setTag(group);

        String name = group.getName();
        String regionCode = group.getRegionCode();
        group.getType();

        Bitmap flag = null;
        if (regionHelper != null) {
            // When the flag loader has no bitmap for the region, the generic region drawable is
            // used instead.
            flag = regionHelper.getFlag(regionCode);
        }
        if (flag != null) {
            viewHolder.flagView.setImageBitmap(flag);
            viewHolder.flagView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.flagView.setImageResource(R.drawable.ic_region);
        }

        viewHolder.titleView.setTextColor(context.getResources().getColor(PaletteColors.getTextPrimaryResId()));

        // The group name is used as the title only when there is no flag loader. Otherwise the
        // country name for the region code is used.
        String titleText = (regionHelper != null) ? regionHelper.getCountryName(regionCode) : name;
        // "smart" groups show a fixed string instead of a country. For a VIP user,
        // a second string replaces it.
        if (TextUtils.equals(group.getType(), "smart")) {
            viewHolder.titleView.setVisibility(View.VISIBLE);
            viewHolder.titleView.setText(R.string.free_more);
            if (ConnectionUtil.isVip()) {
                viewHolder.titleView.setText(R.string.more_str);
            }
        } else {
            viewHolder.titleView.setText(titleText);
            viewHolder.titleView.setVisibility(View.VISIBLE);
        }

        // For a VIP user, icon 1 shows except for "smart" groups. Otherwise VIP or free
        // groups get icon 1 and the rest get icon 3. Icon 2 is always hidden, and every branch
        // sets all three icons so recycled rows keep nothing stale.
        if (ConnectionUtil.isVip()) {
            viewHolder.topRightIcon1.setVisibility(View.VISIBLE);
            viewHolder.topRightIcon2.setVisibility(View.GONE);
            viewHolder.topRightIcon3.setVisibility(View.GONE);
            if (TextUtils.equals(group.getType(), "smart")) {
                viewHolder.topRightIcon1.setVisibility(View.GONE);
            }
        } else {
            if (group.isVip() || group.isFree()) {
                viewHolder.topRightIcon1.setVisibility(View.VISIBLE);
                viewHolder.topRightIcon2.setVisibility(View.GONE);
                viewHolder.topRightIcon3.setVisibility(View.GONE);
            } else {
                viewHolder.topRightIcon1.setVisibility(View.GONE);
                viewHolder.topRightIcon2.setVisibility(View.GONE);
                viewHolder.topRightIcon3.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public ServerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.vpn_server_selector_list_item_home, parent, false);
        ServerViewHolder holder = new ServerViewHolder(itemView);
        // A single listener, this adapter, serves every row. Each row is told apart only by its
        // tag.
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
        // An empty list and a null list both give zero rows.
        return (servers == null || servers.size() == 0) ? 0 : servers.size();
    }

    @Override
    public void onClick(View v) {
        // A view without a ServerGroup tag, such as one that was never bound, is ignored.
        if (v == null || v.getTag() == null || !(v.getTag() instanceof ServerGroup)) {
            return;
        }
        ServerGroup group = (ServerGroup) v.getTag();
        if (group != null && listener != null) {
            // Nothing is reported until setListener has supplied a listener.
            listener.onServerSelected(group);
        }
    }

    public class ServerViewHolder extends RecyclerView.ViewHolder {

        public MaterialRippleLayout rippleLayout;
        public ImageView flagView;
        public TextView titleView;
        public ImageView topRightIcon1;
        public ImageView topRightIcon2;
        public ImageView topRightIcon3;

        public ServerViewHolder(View itemView) {
            super(itemView);
            rippleLayout = itemView.findViewById(R.id.vpn_selector_item_main_layout);
            flagView = itemView.findViewById(R.id.iv_region_flag);
            titleView = itemView.findViewById(R.id.tv_title);
            topRightIcon1 = itemView.findViewById(R.id.top_right_iv_1);
            topRightIcon2 = itemView.findViewById(R.id.top_right_iv_2);
            topRightIcon3 = itemView.findViewById(R.id.top_right_iv_3);
        }
    }
}
