/*
 * Holds the app's ad setup as public string constants: publisher ids, ad unit paths, placement ids
 * and several groups of keys. It also keeps a cipher text and its IV in private fields, which
 * callers reach only through two getters. clearCloudInfoCache is the only method with a side
 * effect: it passes two fixed key names to PrefKeys. The class holds no mutable state, and nothing
 * here decodes the cipher text.
 */
package ads;

import app.base.PrefKeys;

public class AdConfig {

    /**
     * Each of these is a static final String set from a literal, so it is a compile-time constant
     * that Java inlines into calling classes. Changing a value therefore needs those callers to be
     * recompiled as well.
     */
    public static final String adPublisherId = "pub-0000000000000000";
    public static final String testPublisherId = "pub-3940256099942544";

    /**
     * padKeyD to padKeyI all hold the same literal. Equal string literals are interned, so these
     * six fields refer to one String instance, and comparing them with == yields true.
     */
    public static final String padKeyD = "T6SH22n";
    public static final String padKeyE = "T6SH22n";
    public static final String padKeyF = "T6SH22n";
    public static final String padKeyG = "T6SH22n";
    public static final String padKeyH = "T6SH22n";
    public static final String padKeyI = "T6SH22n";

    /**
     * The ad unit values are slash-separated paths, and the two placement values use '#' to join
     * two parts. This class passes them on unchanged and checks none of their formats.
     */
    public static final String rewardedVideoAdUnit = "/6499/example/rewarded-video";
    public static final String interstitialAdUnit = "/6499/example/interstitial";
    public static final String bannerAdUnit = "/6499/example/banner";
    public static final String nativeInstallAdPlacement = "IMG_16_9_APP_INSTALL#YOUR_FB_PLACEMENT_ID";
    public static final String playableAdPlacement = "PLAYABLE#YOUR_FB_PLACEMENT_ID";

    /**
     * defaultInterstitialId and defaultRewardedVideoId below are fixed names, not paths or
     * placement ids like the other ad values.
     */
    public static final String defaultInterstitialId = "DefaultInterstitial";

    /**
     * The field is private, so it can be read only through getCloudInfoCipher. It pairs with
     * cloudInfoIv, which is 16 characters long, and the two must be changed together because the
     * cipher text is only meaningful with its own IV.
     */
    private static final String cloudInfoCipher = "Rqrh83L1s7ecUHVrDDYri1i1cAU1TBo/hJuNYe/zLUxapLes/2w140e215XTlC4putB+UZBcaotcISnJnNstqzCdmIe7/ceDDuw4zPFZZGdj+9HrxqI7Jfj0PwWBQFJMN3LyNPZTqP+Jk09V5Xx+186LZf4pMYguh8kH6jwoLinBPBiWu0076xgtE1GUb5XvBYWni4liBxKqkuz4ZykHWj1DSMiS+a0uSkOjxduGf94p8+8J95CPbgQb5D6Xk5M8r0xE/gAkaL9WgMzH5dl68yTUzk+y7bHSJXR0IXiO5Qbs7omtRFDpnVKRU61l9Juhsw9K91Uhj5FFd9L0vHXPs7rO8SdYTZ8mHAQwrctLoVwzFidiw7OrG3UO+c0hEaefhuacvo13tzGoxGhjX+2yi88cBsxPAe4Vnf5YevTZWsFkau4iQZrZDagxQsZxKi4QZxesRzG0sNhjYBZEFgjvyzlNG9k2FlArQuw/5/qLG5rf5mHlAV8kzPqn4AhyF/WhWSFHg/VPdXVXW6ZUt86Z2wkUg6nRQkT1EfWYvv45/G3MliHSZbIsXXPsYfcML6rCgN19znQJYkqmi5Uik5LtRW2llGpOIeWQM3GhFM81T30bLbD3TcKqVI2Qb3LHCvSoacZsqFywhhRH7oDp2sxTax8w8/yI7Y2QO//3pBw/wEmRVmMKzp0w2PsvBQ3R/gYOHPNM5JvQXkYtTpIK4fW5poAiQuwta6hN5x0lCg1mACfx7Wrc5hoBEEU50Osv97BLUMY5PLSXlGtYgaxAl3Xy2BG981mvXztYOnEPL8+2xao/1ZMIzQ7JmiHY2ob8fEh3EsfituT/3icQyhwehi65snFQFO+OuePl61GYmQ/GMuD+aLMV/1TJMWRQIB76ufVrN7fbIcZD+naM9Mw/xS6o/OoKcrrfa5inWEgdPQqLjSJ/mS3J55xlWmfNr5jC8dZgQrX3I4KK/wQeZr+VzrkT51F9jNv7klo6EZk4slwyVZKSsCgvbVC3EmcVottm1g3kisX/grVY2CgWKAZB3eCXfV0ojJKq3cCDES3RxG2VCWS3ALDINyDTEPbFamDX/RdsfaY7Iw5QEpcikY2tzQbtoIr/frRk8RbZKsnEmrgysVlIUisJBwvMqjHIlSGjmH2/ZVeaoW3SI/q6OaJPXCEijGjOOeFMMNSI3MP2EQvHLN6XJsVEcguGQ+t0gug3BghL8bGVZ8TlcPTNIjpEKrxkX4T0lSbYRslhETtaoeKQnbgDhmceVgvm7XQWyCDQRP6TCb3ZN6mpJam7Qe3tynZZZtJV4Q79HxK7yBBxukNQIUiZSPLTlX5fDcA77sLGUGS2cx+agsWjK3UsC1WAah1FwwwFQOw9XkA+ccrH3koh0k+/UGs6HiSSUOqTVH542942ZvDUx3QT7NxO7RgLdNmF4cdZj1RQNmh+NXsK7vQqmZg5QOLpwoAVXS0SlQ9zfvbEmNyp2YUl/VkbP8T7D6KRFtvBlpTUYq9Ux2mabA26GGY3LmU3/UNOEmcafpE0AX5OyBePZS7MTI+Yg3BXftaY82JrRrQiGszDgywPerrqPktlGwOFOEmRz8CryJqzRF1PJA0y7Guu1MJp26EQT2UWCouklUD1rI5JdgNfRRB0FIMjoDVXNYFDOef5oSkrgac4yItaQcnt69RgvdBePi5rF10vQL2uxFiNILiDS0IAu3yaRTv+xmkrZWmw35ylvox/Y1yQPASctgLsgo+tqtc5Bn0M+uzOz125qDnUH+iBffMQaaT5jzXowb1elhoKlGQEiv2vO/bjiTnmxwKO7SRWKPTkZ/gJFjbSOtOQ5fhrSL4UQ1GOEssPwf/cIWECbYjQWDQDPr5gH4m5V0dmVTrphanA6bXL3V/k8yiCNvoia/KqfXFlaZO68ZkAvb4gwFVZH6A07Sk/H0AXxupxQVXggTO4TDRDpCxEadZKDkpYQ4D8By3pQGcIMgXdpuYf6Z47PHHjmOhkP8ee1JpDslKPFb5ksy/BcO68cysEUS1mCF4pTnozEyMZLIHIeXWuCMiE/s1VpKKrMxwYEBQNdWS5f55roEBqbH6hq3VSBWK+ftyz1kwsUF+92+ZUJgGIhx74fpxojzhOJSs5nki5ANvoPigWq1z5k0RR8sgpaKulTBD9GYIIoRpw4nRDA8FKpuxE7zC43PZlRJdbuI6eLMK1hDfJgd72I2fjMZmlvfXrYxjbnJo5u0GIkTzt1+eb0KhytF1+GVDeKbv/+JD+IHemGudpDYdPxMAHzpOtSqhBQlRAh2VVcaQC066oxuUGDdKHe7iPWyGUuD0grsYE+IjDcxWfLgrr7PGs8MeCZy8WyhwhdxFoyCpZYdvw7PgEstM4l5psDvWJTiv87mWxLQThe1nHn1C1SbllpQ2Fd2zEeMNzpJG9YOAK//dNDWxj3XSBK1krAnlQMtX9OKKkF1LswVHygVjJIOJlBLCu6gX4yXOV5kwUsHiVOJSzKePIyGs84gdhZG9Gfqekqj7KjD4pfu4JS/aRypGyict5oa3H9PPjh7ITEJGKe7X1jJnhzcdhJvzaSsRhLs1mJ4BwpS7ruq0eWd4YMmNv+p4pRHd2A9vsOCsR3/BMDWBsnD0sM0woFy9SDqCK7k5Lw5bWJvGNRuAisAf0wRmhVkSDwfuIwIUSjgkXI+guZdMQ0uBxS7x+OHYaaYi4u1jdNXi8K0rpy4CLbjgLwrRq6USSKGn0aEW9+rF79D8535flM+2YdKqjpwKa/Ty0Y+E9nDxmwH8t6WpfRgnAD/Rydu2UB3hcCmyDcjVpVg0ixnnodR6AdJnuGt3NbFmg/U8n6Kn9ecnKPoA3wUn4XovtMPCdvWJfW3fGMk8Zb/sewcmPEW4J79Aww5A5d/O9T3nFO/omKtZGg0slHNMJCq49Sf0YGzpcsCMUfs23496BKB/HiRodvebSedPiac2fQI+TbZhImfXOGA==";
    private static final String cloudInfoIv = "aVBYIfrDShivFyrN";

    /**
     * fillerA to fillerN repeat the padKey literal, so all of these fields share that one interned
     * string.
     */
    public static final String fillerA = "T6SH22n";
    public static final String fillerB = "T6SH22n";
    public static final String fillerC = "T6SH22n";
    public static final String fillerD = "T6SH22n";
    public static final String fillerE = "T6SH22n";
    public static final String fillerF = "T6SH22n";
    public static final String fillerG = "T6SH22n";
    public static final String fillerH = "T6SH22n";
    public static final String fillerI = "T6SH22n";
    public static final String fillerJ = "T6SH22n";
    public static final String fillerK = "T6SH22n";
    public static final String fillerL = "T6SH22n";
    public static final String fillerM = "T6SH22n";
    public static final String fillerN = "T6SH22n";
    public static final String defaultRewardedVideoId = "DefaultRewardedVideo";
    // VPN Ads
    public static final String vpnInterstitialAdUnit = "/YOUR_NETWORK_CODE/YOUR_AD_UNIT_INTERSTITIAL";
    /**
     * The secondary interstitial unit differs from the primary only by a trailing segment, so
     * callers can pick between the two by constant name.
     */
    public static final String vpnInterstitialAdUnitSecondary = "/YOUR_NETWORK_CODE/YOUR_AD_UNIT_INTERSTITIAL_01";
    public static final String vpnBannerAdUnit = "/YOUR_NETWORK_CODE/YOUR_AD_UNIT_BANNER";
    // Facebook Placement IDs
    public static final String facebookPlacementMain = "YOUR_FB_PLACEMENT_ID";
    /**
     * The facebookPlacement and hashKey constants are read as-is by callers, just like the unit
     * paths above.
     */
    public static final String facebookPlacementSecondary = "YOUR_FB_PLACEMENT_ID_2";
    public static final String hashKeyT = "YOUR_AD_UNIT_ID_1";
    public static final String hashKeyU = "YOUR_AD_UNIT_ID_2";
    public static final String hashKeyV = "YOUR_AD_UNIT_ID_3";
    public static final String hashKeyW = "YOUR_AD_UNIT_ID_4";
    public static final String hashKeyX = "YOUR_AD_UNIT_ID_5";
    public static final String hashKeyY = "YOUR_APP_KEY";

    /**
     * Nothing is deleted here. The method hands PrefKeys two fixed key names, the decoded-string
     * key first and the IV key second, so its effect depends entirely on those setters. Repeated
     * calls pass the same names each time.
     */
    public static void clearCloudInfoCache() {
        PrefKeys.setCloudInfoDecodedKey("key_cloud_info_decoded_str_v6");
        PrefKeys.setCloudInfoIvKey("key_cloud_info_iv_str_v6");
    }

    /**
     * Returns the same constant on every call, which keeps the cipher text out of the public
     * fields.
     */
    public static String getCloudInfoCipher() {
        return cloudInfoCipher;
    }

    /**
     * Callers need this value together with getCloudInfoCipher, since the two belong to one
     * encryption.
     */
    public static String getCloudInfoIv() {
        return cloudInfoIv;
    }
}
