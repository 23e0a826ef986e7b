/*
 * Holds the app's ad configuration as static constants: an encoded cloud-info blob with its
 * companion key, plus ad unit ids, Ad Manager paths, placement ids, default names and app keys.
 * The blob and key are private and reached only through two getters. clearCloudInfo drops the two
 * Prefs entries kept under the v6 cloud-info keys. Apart from those Prefs calls the class holds no
 * state, so nothing needs to be called in any order.
 */
package ads.config;

import storage.Prefs;

/**
 * Silences IDE inspections for the lowerCamel names on static finals, the spelling of the id
 * strings, and the Javadoc checks that the short comments here would trip.
 */
@SuppressWarnings({"ConstantName", "SpellCheckingInspection", "JavaDoc"})
public class AdConfig {
    // region CloudInfoConstants

    // Drops the stored cloud info values and their IV.
    public static void clearCloudInfo() {
        // The two keys go through different Prefs calls, remove for the decoded string and erase
        // for the IV, so any difference between those calls applies to each key separately; other
        // key suffixes are not named here.
        Prefs.remove("key_cloud_info_decoded_str_v6");
        Prefs.erase("key_cloud_info_iv_str_v6");
    }
    
    // A single literal in the Base64 alphabet, returned unchanged by getCloudInfo; nothing in this
    // class decodes it.
    private static final String cloudInfoData = "EwROKj3OsiJF2RaLizXtKczHykPwPaEvqcTQnxmz4bv40x9paJzkePi/oOrA6QFE6IsusSfVOSDy20tIggDVjUuUb+uLhfjslLnXBG3CEjSI1U4piJDztFplExra89GBh9d3t5AzXlE5zSKvBWPRHj/QEAUlceidUSEQ2VT8rhGremwAO/9+URoU5+/srOkFuOwe6C/BvABF62DE5tTtWjcoBvyIDqqW7TYDjUDHYIw076CQk4KG6pHK7y+rGNhhUyZBtjSYvn7YZvqcECX+lStF2UPTT8xbl+zDavPweL+6KZ0nLFRoxNvd6TYF4iV4kbHkFk3Zquc0EwVdLE8sZKFoHMGq2bJYZHcDxBukOR6dJy53G6+RDmdr2OS7aACemRDCJAo1asDyciMUivcnFnRiFDfTvvz+u1of4jAYLyh4w+tuAZp0oh5BFv2ewAaYAK3mvDlv9PJyL89OuHulhsyCBtw2QI2FzTVTdIOcFQgHp2bL1U5hU+tDLjMZzAytGRO8ljZm3B0tmc5+iBGJnqeEHYfyJ9MisCXCP0KyIEhUV4Xrma7YHu+pfjkGY6rGbuqBMOzj6y8gIW5HwHZuqlXNNq/av4Xt4qRfTsIXzTl/bdS7COaCFPG7BQzIhd4zgJuigrdS0iytUlz8keyfEx5Zg4oabHQo7gPAR0717LAWbho3ZWFUS4z7bUa2M0C9IE8LLAlUSCXPhPaM6Svvh3te1EiZejJZ+i4n+ik5ELW3wlXMjqfMjB86D5ASXcZ+IxowU+jFTgGjRMw4Qz1tnOq98r9p5giYaCEh0Jp3wemjiJYPrtfUwrymLbbWXV2e9Kipbf2Ltt5cZL7dQ4DaIHWZFbyZ3v9L83up6gsuPuFQ/0yFapFpVEClHSaC77P4ul4LU/R1jvQitZYh5TvrbrDEPc2aUwio1r6qMCP+EslZACj46L78k5tSD0vBDpaMbFZ5UrxCYcrcRXhAIrR/tQN1QFAjilBpQVVBTkpImzkw+iXgRUpBIItUNIKR+eTLViz2KDN+DQMUPvJ7H1n9x9s7U4TSyqQC72Kmfz0eyeyRxTvjL/Yiw9ONnxLWi+jQmYfbi3LRVLKbNE8bRK7X3qWoyf4fX30wCzl3iFZNdO9BiUhXJ/ZMYvc1gdze9sU6q9voPMDr9rSYTTEAZ/H6wmXLU2Qf74nxZ40Nz7hjymSbZ7LmOuhwl6lPFe2MFiT+yJxZSad5ABoL1Cyo7KF95nUmWPFlG9Vjgw6VjHBPS7nMZ7DmuH+289LYONhBQC+hn/FR5+2i8TJGakzg+lGnTbvADeMarLOdEV09TyLFrH5WM8FZNyWeYrri2zdCAaaBAHgpEoBUlGCNX8VZW0Fbqfw0wQgTPlE7YGr/j/2LS3g8c4lrvmJs86Tlv/aqBoINGXOD962zXyu4oYDM6qrRmxI+Dr7Y7E7JQC4v7CE9ounMxs5LtR665pxEt2TyBLHnadOwaeJD+71ifK4TgO7i/yiIeX2cvS434nY+ORYLtDuGZp1ONM3X4GgDiPktVvaRtsnmGuIscW2jXA8BF0hGzJH2XRsLDmrI3qCfmYm6HER0edPIXPKzhEm88zxgV8HPB5z/d1g4Si1JRewktT8Kj0WGBd1zznfl9BSORHIdkDFcmaj64uMTIsmo7QcOdvGi/dXuUPnlg3oq03jqbPpUs3wvv+bTsVKlvH2KEP98TUaEZQJV3usMIMxdCzp6587CDnA7ecP5Y7NsXKH438H07IVQDzShzV4iF4ltqd7KLrqTetnGSjUMXPMAlWAW3g7YKx87BP+lFz0IdkoorZMLPP+HQ7UHgSU0MaXk0kdS44NSPhUWH3U91ey88l7n9Okr7xPePx/tXkCN2ssWiZzZwCeAi2yHzZeI4fZGws9bAY9Ca1FkEVwDMgvLGO01wuLar6P1srw8NoVY4oiVT4cWbvUmX51S9tANJKjR9APC5YKH9ymZ4MCMMb4GIMk6xKKajjA8uAGJ8fUT8+3gtzrhGY6aN1xPJYKNzY4KyEGt9Hshbxto4uPJiOGSCW+lMfMucR9lPi+8WPUKfuAYuiUMWiBm0lrdPwjtp06qQ5j33zSKT/LNdvO5hOn2H2Vp1fG65Oy4hIAdiHUbrkWtogSLncCJvkghi981KDczz0Sk7gjjb2nKeFAUHmlltPx0PqeNlVtHpeAgiJuiLiAVvjl8wuvfAvISodkVMREpDN7WzrTJOOoaAktF9kpWQamJvqr2dbHQ+SuEWt9s0UoImoBs+IpnAXlIvV5CgeUEbCaQDJpIBglt+uc2eavYcUL+/aqO5fXsAF/6OLLKVmj0Xd3pEShLT9upa3SnKDCLTfFN9zxl2h/7xoDQhmnn8Jn3i0807PmAWr2c1tkgAcqtBb+4sW0BZAff4lrAuJ0xL7XcsUPKLSN2ntXaT2S4VGkP7a/Q/dT23H0K2FEynAXFeixosWpU3/SUGk3vQf3zqrVuTlg6Cj8UKkhaiA3T65cx6tlMDdqPUiz+232Elw/g9xa3BIDD214mOMgjVGv5WnESGjs40JyVAuYNzqOi4znjcEaR9634xyDVnrE/DWi5NsrUXnUQk2iitEFPcd2rVlWSNw9ACb/GnBgNqvRic/P2i0DyvOiEpufREP0UxHigi/jiN3BXESV/fgpRMphkR41GAT32ypu9VtQiJz+/Lp+TF1uTtOcGpg5zz50poqmlO3k9JnzdFrNf7DMxg9KxeFImbjB/8L4x2KnfIOImyD2YhSMs+1aLHfut9uzBZnqHRxPB5UBkjr2W22DqfdmF8KFYzjVyzqdoYYMjPFzFitK8OHT2clIeNjt6pOnnrZTdHC2ml7pjJSg3B42T+ip9uNXGthJv/9AgkPbahmX1NxbhqjqsIvnDch9SYVp1cuxp1aAPrILS3sPHOFNLHimWn+KNBDzoyQSPwfNPse3uzulA4ewOWnk44i4BPnWIIyWKoOWcpIZrzIei/b5wgN/0UbC4vIQ=";
    // Sixteen characters long and exposed only through getCloudInfoKey.
    private static final String cloudInfoKeyData = "k65zHDVH9ISyqv2v";

    // The private fields can be read only through these two getters.
    public static String getCloudInfo() { return cloudInfoData; }
    public static String getCloudInfoKey() { return cloudInfoKeyData; }

    // endregion CloudInfoConstants

    // region AppInfoConstants

    public static final String publisherIdOne = "pub-0000000000000000";
    // The well-known sample publisher id used by the Google Mobile Ads SDK; every testAdUnitId
    // value below sits under this publisher.
    public static final String publisherIdTest = "pub-3940256099942544";

    // Ids follow ca-app-pub-publisher/unit; adUnitIdOne through adUnitIdSix each have a
    // testAdUnitId of the same number, while Seven through Fourteen have no test counterpart in
    // this class.
    public static final String adUnitIdOne = "ca-app-pub-0000000000000000/0000000001";
    public static final String testAdUnitIdOne = "ca-app-pub-3940256099942544/1033173712";
    public static final String adUnitIdTwo = "ca-app-pub-0000000000000000/0000000002";
    public static final String testAdUnitIdTwo = "ca-app-pub-3940256099942544/2247696110";
    public static final String adUnitIdThree = "ca-app-pub-0000000000000000/0000000003";
    public static final String testAdUnitIdThree = "ca-app-pub-3940256099942544/5224354917";
    public static final String adUnitIdFour = "ca-app-pub-0000000000000000/0000000004";
    public static final String testAdUnitIdFour = "ca-app-pub-3940256099942544/3419835294";
    public static final String adUnitIdFive = "ca-app-pub-0000000000000000/0000000005";
    public static final String testAdUnitIdFive = "ca-app-pub-3940256099942544/5354046379";
    public static final String adUnitIdSix = "ca-app-pub-0000000000000000/0000000006";
    public static final String testAdUnitIdSix = "ca-app-pub-3940256099942544/6300978111";
    // From here to adUnitIdFourteen the production ids have no paired test id.
    public static final String adUnitIdSeven = "ca-app-pub-0000000000000000/0000000007";
    public static final String adUnitIdEight = "ca-app-pub-0000000000000000/0000000008";
    public static final String adUnitIdNine = "ca-app-pub-0000000000000000/0000000009";
    public static final String adUnitIdTen = "ca-app-pub-0000000000000000/0000000010";
    public static final String adUnitIdEleven = "ca-app-pub-0000000000000000/0000000011";
    public static final String adUnitIdTwelve = "ca-app-pub-0000000000000000/0000000012";
    public static final String adUnitIdThirteen = "ca-app-pub-0000000000000000/0000000013";
    public static final String adUnitIdFourteen = "ca-app-pub-0000000000000000/0000000014";

    // Ad Manager paths name the network code first, then the ad unit path; the Alt path differs
    // from the main interstitial only by its -01 suffix.
    public static final String adManagerInterstitialPath = "/0000000000/example-network/example-app-interstitial";
    public static final String adManagerInterstitialAltPath = "/0000000000/example-network/example-app-interstitial-01";
    public static final String adManagerBannerPath = "/0000000000/example-network/example-app-banner";

    // These sit under the public /6499 sample network; the rewarded video path exists only here,
    // with no production rewarded path in this class.
    public static final String adManagerTestInterstitialPath = "/6499/example/interstitial";
    public static final String adManagerTestBannerPath = "/6499/example/banner";
    public static final String adManagerRewardedVideoPath = "/6499/example/rewarded-video";

    // The two placement ids have no separate test entries; the test ids below reuse only the value
    // of facebookPlacementIdOne.
    public static final String facebookPlacementIdOne = "YOUR_PLACEMENT_ID_1";
    public static final String facebookPlacementIdTwo = "YOUR_PLACEMENT_ID_2";

    // Each test id is an ad-type prefix, then #, then the value of facebookPlacementIdOne, so
    // changing that constant means updating both strings here by hand.
    public static final String facebookTestImagePlacementId = "IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID_1";
    public static final String facebookTestPlayablePlacementId = "PLAYABLE#YOUR_PLACEMENT_ID_1";

    // The default interstitial and rewarded video names are plain strings with no link to the ids
    // above.
    public static final String defaultInterstitialName = "DefaultInterstitial";

    public static final String defaultRewardedVideoName = "DefaultRewardedVideo";

    // Six app keys numbered one to six; unlike the ad unit ids, none has a test counterpart.
    public static final String appKeyOne = "YOUR_APP_KEY_1";
    public static final String appKeyTwo = "YOUR_APP_KEY_2";
    public static final String appKeyThree = "YOUR_APP_KEY_3";
    public static final String appKeyFour = "YOUR_APP_KEY_4";
    public static final String appKeyFive = "YOUR_APP_KEY_5";
    public static final String appKeySix = "YOUR_APP_KEY_6";

    // endregion AppInfoConstants
}
