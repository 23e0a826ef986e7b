/*
 * Holds constant identifiers for the ad layer: mode and slot codes, ad network ids, placement name
 * strings, and a lookup from network id to a lowercase name. The lookup map is filled once by a
 * static initializer when the class loads and is only read afterwards through getNetworkName.
 */
package com.free.iab.vip.ad;

import java.util.HashMap;

public class AdConstants {
    /**
     * AppToken
     */
    public static final String appToken = "YOUR_APP_TOKEN";

    /**
     * Plain int codes 1 to 3; nothing in this class validates a value against them.
     */
    public static final class AdModeIds {
        public static final int typeOne         = 1;
        public static final int typeTwo         = 2;
        public static final int typeThree       = 3;
    }

    /**
     * Slot codes 1 to 6; as with the modes, no range check is done here.
     */
    public static final class AdSlotIds {
        public static final int slotOne         = 1;
        public static final int slotTwo         = 2;
        public static final int slotThree       = 3;
        public static final int slotFour        = 4;
        public static final int slotFive        = 5;
        public static final int slotSix         = 6;
    }

    /*
     * Ad Network id
     */
    public static final class AdNetworkId {
        public static final int admobPrimary = 1;
        public static final int admobSecondary = 2;
        public static final int custom = 3;
        public static final int ogury = 4;
        public static final int adx = 5;
        public static final int fban = 6;
        public static final int ironsource = 7;
        public static final int fbanTwo = 8;
        public static final int appLovin = 9;
    }


    /**
     * Keyed by the AdNetworkId values, each of the nine ids mapping to one name, so the map holds
     * nine entries once loaded.
     */
    private static HashMap<Integer, String> networkNames = new HashMap<>();
    static {
        networkNames.put(AdNetworkId.admobPrimary, "admob_primary");
        networkNames.put(AdNetworkId.admobSecondary, "admob_secondary");
        networkNames.put(AdNetworkId.custom, "custom");
        networkNames.put(AdNetworkId.ogury, "ogury");
        networkNames.put(AdNetworkId.adx, "adx");
        networkNames.put(AdNetworkId.fban, "fban");
        networkNames.put(AdNetworkId.ironsource, "ironsource");
        networkNames.put(AdNetworkId.fbanTwo, "fban_2");
        networkNames.put(AdNetworkId.appLovin, "app_lovin");
    }

    /**
     * Returns null for any id outside the nine network ids, for example 0 or 10, so callers must
     * handle null. Example: getNetworkName(8) gives "fban_2".
     */
    public static String getNetworkName(int id) {
        return networkNames.get(id);
    }

    /**
     * 广告位置
     */
    public static final class PlacementNames {
        /**
         * Placement names are distinct lowercase strings compared as plain text; a name not listed
         * here matches none of them.
         */
        public static final String connected = "connected";

        public static final String disconnected = "disconnected";

        public static final String toolbar = "toolbar";

        /**
         * 通用native广告位
         */
        public static final String commonNative = "common_native";

        /**
         * 国家解锁
         */
         public static final String unblockServer = "unblock_server";

        /**
         * Result Native
         */
        public static final String resultNative = "result_native";

        /**
         * Disconnect native
         */
        public static final String disconnectNative = "disconnect_native";

        /**
         * App open
         */
        public static final String appOpen = "app_open";

        /**
         * Test connection ad
         */
        public static final String testConnection = "test_connection";

        /**
         * Fake app open
         */
        public static final String fakeAppOpen = "fake_app_open";

        /**
         * Add time
         */
        public static final String addTime = "add_time";

        /**
         * Tap refresh
         */
        public static final String tapRefresh = "tap_refresh";

        /**
         * Rewarded i
         */
        public static final String rewardedI = "rewarded_i";

        /**
         * Banner
         */
        public static final String banner = "banner";
    }
}
