/*
 * Binds a list of ServerInfo entries to list rows that show a region flag, a title and one of
 * three corner icons. setServers swaps in the backing list and redraws it. onCreateViewHolder
 * points every row's ripple click at this adapter. onBindViewHolder tags the ripple layout's child
 * view with its ServerInfo, and onClick reads that tag and passes the entry to the listener given
 * to setListener. The title and the icons depend on the entry's server id and its VIP and premium
 * flags, and on the user's VIP state from ConnectionUtil.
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

import cloud.zentetro.base.util.ConnectionUtil;
import cloud.zentetro.base.widget.MaterialRippleLayout;
import cloud.zentetro.common.core.bean.ServerInfo;

import app.flags.CountryFlagLoader;
import listener.ServerSelectListener;
import palette.ItemColors;
import res.R;

import java.util.List;

public class ServerListAdapter extends RecyclerView.Adapter<ServerListAdapter.ServerViewHolder> implements View.OnClickListener {

    /**
     * Null until setServers is called. The field holds the caller's list reference, so later edits
     * to that list only appear after another setServers call.
     */
    private List<ServerInfo> servers;
    private ServerSelectListener listener;
    private Context context;
    /**
     * Flag and region-name lookup, fetched once in the constructor. Where it is null, binding
     * falls back to the server name and the generic region icon.
     */
    private CountryFlagLoader regionHelper;

    public ServerListAdapter(Context context) {
        super();

        this.context = context;

        regionHelper = CountryFlagLoader.getInstance(context);

    }

    @Override
    public ServerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(
                        R.layout.vpn_server_selector_list_item_home,
                        parent,
                        false);

        ServerListAdapter.ServerViewHolder holder = new ServerListAdapter.ServerViewHolder(view);

        // One listener, this adapter, serves every row. The clicked entry comes from the tag set
        // at bind time, not from the holder.
        holder.rippleLayout.setOnClickListener(this);

        return holder;

    }

    @Override
    public void onBindViewHolder(ServerViewHolder holder, int position) {
        // Matches getItemCount, which reports 0 for a null or empty list.
        if (servers == null || servers.size() == 0) {
            return;
        }

        ServerInfo item = this.servers.get(position);
        if (item == null) {
            return;
        }

        holder.rippleLayout.setRippleColor(context.getResources().getColor(ItemColors.getRippleColor()));

        // This tag is what onClick later casts back to ServerInfo.
        holder.rippleLayout.getChildView().setTag(item);

        String vpnServerName = item.getName();
        String vpnServerRegionCode = item.getRegion();

        Bitmap bitmap = null;

        if (regionHelper != null) {
            bitmap = regionHelper.getFlag(vpnServerRegionCode);

        }

        // With a lookup, the title is the region name for the region code. Without one, it is the
        // raw server name.
        String regionName = (regionHelper != null) ? regionHelper.getRegionName(vpnServerRegionCode) : vpnServerName;

        // Only the bitmap branch sets VISIBLE. The fallback icon branch leaves the view's
        // visibility as it already is.
        if (bitmap != null) {
            holder.flagImage.setImageBitmap(bitmap);

            holder.flagImage.setVisibility(View.VISIBLE);

        } else {
            holder.flagImage.setImageResource(R.drawable.ic_region);

        }

        holder.titleText.setTextColor(context.getResources().getColor(ItemColors.getTitleColor()));

        // The entry whose id is "smart" gets a fixed label instead of a region name: free_more,
        // which is replaced by more_str when ConnectionUtil reports a VIP user.
        if (TextUtils.equals(item.getServerId(), "smart")) {
            holder.titleText.setVisibility(View.VISIBLE);

            holder.titleText.setText(R.string.free_more);

            if (ConnectionUtil.isVip()) {
               holder.titleText.setText(R.string.more_str);
            }

        } else {
            holder.titleText.setText(regionName);

            holder.titleText.setVisibility(View.VISIBLE);

        }

        // For a VIP user, every row shows icon 1 except the smart entry, which shows none. For
        // other users, VIP or premium rows show icon 1 and all other rows show icon 3. Icon 2 is
        // hidden in every case.
        if (ConnectionUtil.isVip())  {
         holder.topRightIcon1.setVisibility(View.VISIBLE);

         holder.topRightIcon2.setVisibility(View.GONE);

         holder.topRightIcon3.setVisibility(View.GONE);

         if (TextUtils.equals(item.getServerId(), "smart")) {
            // no badge on the smart entry
            holder.topRightIcon1.setVisibility(View.GONE);
         }

        } else {
         if (item.isVip() || item.isPremium()) {
            holder.topRightIcon1.setVisibility(View.VISIBLE);

            holder.topRightIcon2.setVisibility(View.GONE);

            holder.topRightIcon3.setVisibility(View.GONE);

         } else {
            holder.topRightIcon1.setVisibility(View.GONE);

            holder.topRightIcon2.setVisibility(View.GONE);

            holder.topRightIcon3.setVisibility(View.VISIBLE);
         }

        }

    }

    /**
     * Compares case-insensitively and treats an empty or null side as not different. For example,
     * "US" and "us" give false, and "US" and "us-2" give true.
     */
    private boolean isNameDifferent(String regionName, String regionShortName) {
        if (TextUtils.isEmpty(regionName)) {
            return false;
        }

        if (TextUtils.isEmpty(regionShortName)) {
            return false;
        }

        if (!TextUtils.equals(regionName.toLowerCase(), regionShortName.toLowerCase())) {
            return true;
        }

        return false;
    }

    @Override
    public void onClick(View v) {
        // Clicks on views without a ServerInfo tag are ignored, and nothing happens until a
        // listener is set.
        if (v == null || v.getTag() == null) {
            return;
        }

        if (!(v.getTag() instanceof ServerInfo)) {
            return;
        }

        ServerInfo info = (ServerInfo) v.getTag();

        if (info != null && listener != null) {
            // Reports through onServerChanged, whereas the V5 adapter calls onServerSelected.
            listener.onServerChanged(info);
        }

    }

    public void setListener(ServerSelectListener listener) {
        this.listener = listener;

    }

    @Override
    public int getItemCount() {
        if (servers == null || servers.size() == 0) {
            return 0;
        }

        return servers.size();
    }

    /**
     * Redraws every row with notifyDataSetChanged, because no per-item difference is computed.
     */
    public void setServers(List<ServerInfo> servers) {
        this.servers = servers;

        notifyDataSetChanged();
    }

    /**
     * Inner holder that looks up the row's views by id once, when the row is created, so each bind
     * only sets values on them.
     */
    public class ServerViewHolder extends RecyclerView.ViewHolder {
        public MaterialRippleLayout rippleLayout;
        public ImageView flagImage;
        public TextView titleText;
        public ImageView topRightIcon1, topRightIcon2, topRightIcon3;

        public ServerViewHolder(View view) {
            super(view);

            rippleLayout = (MaterialRippleLayout) view.findViewById(R.id.vpn_selector_item_main_layout);

            flagImage = view.findViewById(R.id.iv_region_flag);

            titleText = view.findViewById(R.id.tv_title);


            topRightIcon1 = view.findViewById(R.id.top_right_iv_1);

            topRightIcon2 = view.findViewById(R.id.top_right_iv_2);

            topRightIcon3 = view.findViewById(R.id.top_right_iv_3);

        }

    }

}
