/*
 * Binds ServerGroup entries into grid cells that show a flag, a title, an intro line and two
 * corner icons. The activity fills the adapter with setServers and registers itself through
 * setListener. Each bind tags the ripple child view with its ServerGroup, so onClick can hand that
 * group to onServerSelected. The entry with uuid "smart" is titled with its own name and gets a
 * fastest-servers intro. Other entries use the looked-up country name and may show the group name
 * beneath it. The corner icons combine the group's VIP and premium flags, the user's VIP state and
 * a feature flag.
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
import cloud.zentetro.common.core.bean.ServerGroup;

import features.FeatureFlags;
import app.flags.CountryFlagLoader;
import listener.ServerSelectListener;
import palette.ItemColors;
import res.R;

import java.util.List;

/**
 * Grid adapter for the V5 server selector.
 */
public class ServerListAdapterV5 extends RecyclerView.Adapter<ServerListAdapterV5.ServerViewHolder> implements View.OnClickListener {

    /**
     * Null until setServers is called. The field holds the caller's list reference, not a copy.
     */
    private List<ServerGroup> servers;
    private ServerSelectListener listener;
    private Context context;
    private CountryFlagLoader regionHelper;

    public ServerListAdapterV5(Context context) {
        this.context = context;

        regionHelper = CountryFlagLoader.getInstance(context);

    }

    @Override
    public ServerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(
                        R.layout.vpn_server_selector_list_item_v5,
                        parent,
                        false);

        ServerListAdapterV5.ServerViewHolder holder = new ServerListAdapterV5.ServerViewHolder(view);

        // This adapter is the one click listener for every cell. The clicked group is recovered
        // from the tag set in onBindViewHolder.
        holder.rippleLayout.setOnClickListener(this);

        return holder;

    }

    @Override
    public void onBindViewHolder(ServerViewHolder holder, int position) {
        // Matches getItemCount, which reports 0 for a null or empty list.
        if (servers == null || servers.size() == 0) {
            return;
        }

        ServerGroup item = this.servers.get(position);
        if (item == null) {
            return;
        }

        holder.rippleLayout.setRippleColor(context.getResources().getColor(ItemColors.getRippleColor()));

        // onClick casts this tag back to ServerGroup.
        holder.rippleLayout.getChildView().setTag(item);

        String vpnServerName = item.getName();
        String vpnServerRegionCode = item.getRegionCode();
        String vpnServerId = item.getUuid();

        Bitmap bitmap = null;

        if (regionHelper != null) {
            bitmap = regionHelper.getFlag(vpnServerRegionCode);

        }

        // The title defaults to the country name looked up from the region code, or to the group
        // name when there is no lookup.
        String regionName = (regionHelper != null) ? regionHelper.getCountryName(vpnServerRegionCode) : vpnServerName;

        // For the smart entry, the group name replaces the looked-up country name. The activity
        // builds that entry with a name it already took from getCountryName("SMART").
        boolean isSmartRegion = TextUtils.equals(vpnServerId, "smart");

        if (isSmartRegion) {
            regionName = vpnServerName;

        }

        if (bitmap != null) {
            holder.flagImage.setImageBitmap(bitmap);

            holder.flagImage.setVisibility(View.VISIBLE);

        } else {
            // Only the bitmap branch sets VISIBLE. This fallback branch keeps whatever visibility
            // the reused view had.
            holder.flagImage.setImageResource(R.drawable.ic_region);

        }

        holder.titleText.setTextColor(context.getResources().getColor(ItemColors.getTitleColor()));

        holder.introText.setTextColor(context.getResources().getColor(ItemColors.getIntroColor()));

        // For the smart entry, the title is hidden when its name is empty. The intro uses
        // fastest_vip_servers if the group is VIP or premium or the user is VIP, and
        // fastest_free_servers otherwise.
        if (TextUtils.equals(item.getUuid(), "smart")) {
            if (TextUtils.isEmpty(regionName)) {
                holder.titleText.setVisibility(View.GONE);

            } else {
                holder.titleText.setText(regionName);

                holder.titleText.setVisibility(View.VISIBLE);

            }

            if (item.isVip() || item.isPremium() || ConnectionUtil.isVip()) {
                holder.introText.setText(R.string.fastest_vip_servers);

            } else {
                holder.introText.setText(R.string.fastest_free_servers);

            }

            holder.introText.setVisibility(View.VISIBLE);

        } else {
            // Other entries always show the country name as the title. The intro line below
            // depends on comparing the region code with the uuid.
            holder.titleText.setText(regionName);

            holder.titleText.setVisibility(View.VISIBLE);

                // the server name is shown below the title when region code and id differ
                if (isNameDifferent(vpnServerRegionCode, vpnServerId)) {
                    // Reached when the code and uuid differ ignoring case, for example "US" and
                    // "us-fast". A pair such as "US" and "us" goes to the else branch, which hides
                    // the intro. An empty group name also hides it.
                    if (TextUtils.isEmpty(vpnServerName)) {
                        holder.introText.setVisibility(View.GONE);

                    } else {
                        holder.introText.setText(vpnServerName);

                        holder.introText.setVisibility(View.VISIBLE);

                    }

                } else {
                    holder.introText.setVisibility(View.GONE);

                }

        }

        // Icon 1 marks VIP or premium groups, and icon 2 appears beside it only when the user is
        // not VIP. All other groups show neither icon.
        if (item.isVip() || item.isPremium()) {
            holder.topRightIcon1.setVisibility(View.VISIBLE);

            if (ConnectionUtil.isVip()) {
                holder.topRightIcon2.setVisibility(View.GONE);
            }else {
               holder.topRightIcon2.setVisibility(View.VISIBLE);
            }

        } else {
            holder.topRightIcon1.setVisibility(View.GONE);

            holder.topRightIcon2.setVisibility(View.GONE);

        }

        // Runs last, so when the feature flag is off it overrides every earlier choice for icon 1.
        // Icon 2 keeps the value set above.
        if (!FeatureFlags.isVipBadgeEnabled()) {
            holder.topRightIcon1.setVisibility(View.GONE);

        }

    }

    /**
     * The callers pass a region code and a uuid here. The check is case-insensitive, and an empty
     * or null side gives false.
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
        // Views without a ServerGroup tag are ignored, and nothing happens until a listener is
        // set.
        if (v == null || v.getTag() == null) {
            return;
        }

        if (!(v.getTag() instanceof ServerGroup)) {
            return;
        }

        ServerGroup info = (ServerGroup) v.getTag();

        if (info != null && listener != null) {
            // Reports through onServerSelected, which the activity implements by reporting the
            // choice and running the VIP check.
            listener.onServerSelected(info);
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
     * Redraws every cell through notifyDataSetChanged, because no per-item difference is computed.
     */
    public void setServers(List<ServerGroup> servers) {
        this.servers = servers;

        notifyDataSetChanged();
    }

    /**
     * Inner holder that looks up the cell's views by id once, so each bind only sets values on
     * them.
     */
    public class ServerViewHolder extends RecyclerView.ViewHolder {
        public MaterialRippleLayout rippleLayout;
        public ImageView flagImage;
        public TextView titleText;
        public TextView introText;
        public ImageView topRightIcon1, topRightIcon2;

        public ServerViewHolder(View view) {
            super(view);

            rippleLayout = (MaterialRippleLayout) view.findViewById(R.id.vpn_selector_item_main_layout);

            flagImage = view.findViewById(R.id.iv_region_flag);

            titleText = view.findViewById(R.id.tv_title);

            introText = view.findViewById(R.id.tx_vpn_intro);

            topRightIcon1 = view.findViewById(R.id.top_right_iv_1);

            topRightIcon2 = view.findViewById(R.id.top_right_iv_2);

        }

    }

}
