/*
 * Builds lists of region groups and servers from the stored server response and keeps the user's
 * chosen region in preferences. Groups come from the primary response, or from the secondary one
 * when the primary is missing or has a non-zero code. VIP groups are dropped unless the feature
 * toggle is enabled, and each server is then tagged with its group's region code, uuid and flags.
 * The choice is stored by uuid with "smart" as the default, and lookups that match nothing fall
 * back to a Smart group or to servers interleaved across all groups. saveGroup writes the choice
 * and then asks AppStateHolder to refresh.
 */
package cloud.zentetro.common.core;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import cloud.zentetro.common.core.bean.ServerGroup;
import cloud.zentetro.common.core.bean.VPNServer;
import app.base.FeatureToggle;
import app.flags.CountryFlagLoader;
import prefs.AdPrefs;
import response.ServerResponse;
import app.state.AppStateHolder;
import store.ServerStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 지역을 선택하는 기능을 담당한다.
 */
public class ServerSelector {

    /**
     * 2 group, max 3 servers : a1, b1, a2, b2, a3, b3
     *
     * @param groups is need full fill vpn server
     */
    @Nullable
    private static List<VPNServer> interleaveServers(List<ServerGroup> groups) {
        if (groups == null || groups.size() == 0) {
            return null;
        }

        // The number of rounds is the size of the largest server list; for example, groups of
        // sizes 3 and 2 give 3 rounds.
        int maxSize = 0;
        for (int i = 0; i < groups.size(); i++) {
            ServerGroup group = groups.get(i);
            if (group == null || group.getServers() == null || group.getServers().size() == 0) {
                continue;
            }
            if (maxSize < group.getServers().size()) {
                maxSize = group.getServers().size();
            }
        }
        List<VPNServer> servers = new ArrayList<>();
        // Round i takes the i-th server of each group in list order and skips groups that have run
        // out, so [a1, a2, a3] and [b1, b2] yield a1, b1, a2, b2, a3.
        for (int i = 0; i < maxSize; i++) {
            for (int j = 0; j < groups.size(); j++) {
                ServerGroup group = groups.get(j);
                if (group == null || group.getServers() == null || group.getServers().size() < i + 1) {
                    continue;
                }
                VPNServer server = group.getServers().get(i);
                servers.add(server);
            }
        }
        // Empty rather than null when every group is null or has no servers.
        return servers;
    }

    /**
     * 그룹 정보로 서버 정보를 채운다.
     *
     * @param groups is need full fill vpn server
     */
    @Nullable
    private static List<ServerGroup> fillServerInfo(List<ServerGroup> groups) {
        if (groups == null || groups.size() == 0) {
            return null;
        }

        // The servers are changed in place, and the same list is returned rather than a copy.
        for (int i = 0; i < groups.size(); i++) {
            ServerGroup group = groups.get(i);
            if (group == null) {
                continue;
            }
            String name = group.getRegionCode();
            String uuid = group.getUuid();
            List<VPNServer> servers = group.getServers();
            if (servers == null || servers.size() == 0) {
                continue;
            }
            for (int j = 0; j < servers.size(); j++) {
                VPNServer server = servers.get(j);
                if (server == null) {
                    continue;
                }
                // The group's region code becomes the server name and its uuid the remark; its VIP
                // flag sets enabled and its need-unblock flag sets selected.
                server.setName(name);
                server.setRemark(uuid);
                server.setEnabled(group.isVip());
                server.setSelected(group.isNeedUnblock());
            }
        }
        return groups;
    }

    @Nullable
    private static List<ServerGroup> pickTopGroups(List<ServerGroup> groups) {
        if (groups == null || groups.size() == 0) {
            return null;
        }

        // At most three groups are returned.
        int maxCount = 3;
        int count = 0;
        List<ServerGroup> filtered = new ArrayList<>();

        for (int i = 0; i < groups.size(); i++) {
            ServerGroup group = groups.get(i);
            if (group == null) {
                continue;
            }
            // The cap is checked only for non-null groups, and the loop stops as soon as it is
            // reached.
            if (count >= maxCount) {
                break;
            }
            // Only groups that are VIP or need unblocking qualify, and the rest are skipped
            // without being counted.
            if (!(group.isVip() || group.isNeedUnblock())) {
                continue;
            }

            String name = group.getRegionCode();
            String uuid = group.getUuid();
            List<VPNServer> servers = group.getServers();
            // Groups with no servers are skipped and do not use up one of the three places.
            if (servers == null || servers.size() == 0) {
                continue;
            }
            for (int j = 0; j < servers.size(); j++) {
                VPNServer server = servers.get(j);
                if (server == null) {
                    continue;
                }
                server.setName(name);
                server.setRemark(uuid);
                server.setEnabled(group.isVip());
                server.setSelected(group.isNeedUnblock());
            }
            filtered.add(group);
            count++;
        }
        return filtered;
    }

    private static List<ServerGroup> filterVipGroups(List<ServerGroup> groups) {
        // With the toggle on, the list is returned as it is. Otherwise VIP groups are removed, and
        // null entries are kept.
        if (FeatureToggle.isEnabled() || groups == null) {
            return groups;
        }

        List<ServerGroup> filtered = new ArrayList<>();
        for (ServerGroup group : groups) {
            if (group != null && group.isVip()) {
                continue;
            }
            filtered.add(group);
        }
        return filtered;
    }

    /**
     * Smart 에 대한 그룹정보를 만들어 낸다.
     */
    public static ServerGroup createSmartGroup(Context context) {
        // No servers are set on this group, and its uuid "smart" matches the default region uuid.
        ServerGroup group = new ServerGroup();
        group.setName(CountryFlagLoader.getSmartName(context));
        group.setRegionCode("SMART");
        group.setUuid("smart");
        return group;
    }

    public static ServerGroup getSelectedGroup(Activity activity) {
        String regionUUID = getRegionUuid(activity);
        return findGroup(activity, regionUUID);
    }

    public static ServerGroup getCurrentGroup(Context context) {
        return findGroup(context, getRegionUuid(context));
    }

    @NonNull
    public static ServerGroup findGroup(@NonNull Context context, String regionUUID) {
        // Falls back to the Smart group when there are no groups or no group has this uuid; groups
        // without a uuid never match.
        List<ServerGroup> groups = getGroups(context);
        if (groups == null || groups.size() == 0) {
            return createSmartGroup(context);
        }

        for (int i = 0; i < groups.size(); i++) {
            ServerGroup group = groups.get(i);
            if (group == null) {
                continue;
            }

            if (TextUtils.isEmpty(group.getUuid())) {
                continue;
            }
            if (!TextUtils.equals(group.getUuid(), regionUUID)) {
                continue;
            }
            return group;
        }
        return createSmartGroup(context);
    }

    @Nullable
    public static List<ServerGroup> getGroups(Context context) {
        if (context == null) {
            return null;
        }

        ServerStore store = ServerStore.load(context);
        if (store == null) {
            return null;
        }

        // The primary response is used only when it is present and has code 0; otherwise the
        // secondary one is checked by the same rule.
        ServerResponse response = store.getPrimary();
        if (response == null || response.getCode() != 0) {
            response = store.getSecondary();
        }

        if (response == null || response.getCode() != 0) {
            return null;
        }

        return fillServerInfo(filterVipGroups(response.getGroups()));
    }

    @Nullable
    public static List<ServerGroup> getRecommendedGroups(Context context) {
        if (context == null) {
            return null;
        }

        ServerStore store = ServerStore.load(context);
        if (store == null) {
            return null;
        }

        ServerResponse response = store.getPrimary();
        if (response == null || response.getCode() != 0) {
            response = store.getSecondary();
        }

        if (response == null || response.getCode() != 0) {
            return null;
        }

        // Uses the same source as getGroups, but keeps up to three VIP or need-unblock groups
        // instead of all of them.
        return pickTopGroups(filterVipGroups(response.getGroups()));
    }

    @Nullable
    public static List<VPNServer> getServers(Context context) {
        if (context == null) {
            return null;
        }

        String regionUuid = getRegionUuid(context);
        List<ServerGroup> groups = getGroups(context);

        // The Smart choice goes straight to interleaving across every group.
        if (TextUtils.equals(regionUuid, "smart")) {
            return interleaveServers(groups);
        }

        if (groups == null || groups.size() == 0) {
            return null;
        }

        for (int i = 0; i < groups.size(); i++) {
            ServerGroup group = groups.get(i);
            if (group == null) {
                continue;
            }

            if (TextUtils.isEmpty(group.getUuid())) {
                continue;
            }

            if (!TextUtils.equals(group.getUuid(), regionUuid)) {
                continue;
            }

            // A matching group with no servers does not end the search; if nothing usable matches,
            // servers from all groups are interleaved.
            if (group.getServers() != null && group.getServers().size() > 0) {
                return group.getServers();
            }
        }
        return interleaveServers(groups);
    }

    @NonNull
    public static String getRegionCode(Context context) {
        if (context == null) {
            return "SMART";
        }

        AdPrefs prefs = AdPrefs.get(context);
        if (prefs == null) {
            return "SMART";
        }

        // A null context, missing prefs, or a missing or empty value all give "SMART".
        String code = prefs.getString("key_vpn_server_selector_region_code", "SMART");
        if (TextUtils.isEmpty(code)) {
            return "SMART";
        }

        return code;
    }

    @NonNull
    public static boolean isNeedUnblock(@NonNull Context context) {
        AdPrefs prefs = AdPrefs.get(context);
        return prefs.getBoolean("key_vpn_server_selector_region_need_unblock", false);
    }

    @NonNull
    public static String getRegionUuid(Context context) {
        if (context == null) {
            return "smart";
        }

        AdPrefs prefs = AdPrefs.get(context);
        if (prefs == null) {
            return "smart";
        }

        // Defaults the same way as the region code, but to lowercase "smart", which matches the
        // uuid of createSmartGroup.
        String regionUuid = prefs.getString("key_vpn_server_selector_region_uuid", "smart");
        if (TextUtils.isEmpty(regionUuid)) {
            return "smart";
        }
        return regionUuid;
    }

    public static boolean isVip(Context context) {
        if (context == null) {
            return false;
        }

        AdPrefs prefs = AdPrefs.get(context);
        if (prefs == null) {
            return false;
        }

        return prefs.getBoolean("key_vpn_server_selector_vip", false);
    }

    public static void saveGroup(@NonNull Context context, @NonNull ServerGroup serverGroup) {
        AdPrefs prefs = AdPrefs.get(context);
        if (prefs == null) {
            return;
        }

        // All four selection keys are written together, so the stored VIP and unblock flags match
        // the stored region.
        prefs.putBoolean("key_vpn_server_selector_vip", serverGroup.isVip());
        prefs.putString("key_vpn_server_selector_region_uuid", serverGroup.getUuid());
        prefs.putString("key_vpn_server_selector_region_code", serverGroup.getRegionCode());
        prefs.putBoolean("key_vpn_server_selector_region_need_unblock", serverGroup.isNeedUnblock());

        // The refresh runs only after every key has been written.
        AppStateHolder.getInstance(context).refresh();
    }

    @Deprecated
    public static void saveRegion(Context context, String uuid, String code) {
        if (context == null) {
            return;
        }

        AdPrefs prefs = AdPrefs.get(context);
        if (prefs == null) {
            return;
        }

        // Writes only the uuid and the code, so the stored VIP and need-unblock flags keep their
        // earlier values.
        prefs.putString("key_vpn_server_selector_region_uuid", uuid);
        prefs.putString("key_vpn_server_selector_region_code", code);

        AppStateHolder.getInstance(context).refresh();
    }
}
