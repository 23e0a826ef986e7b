package app.base;

/**
 * The preference keys under which the cloud config cipher and its IV are stored.
 */
public class PrefKeys {
    private static String cloudInfoDecodedKey = "key_cloud_info_decoded_str_v6";
    private static String cloudInfoIvKey = "key_cloud_info_iv_str_v6";

    public static String getCloudInfoDecodedKey() {
        return cloudInfoDecodedKey;
    }

    public static void setCloudInfoDecodedKey(String key) {
        cloudInfoDecodedKey = key;
    }

    public static String getCloudInfoIvKey() {
        return cloudInfoIvKey;
    }

    public static void setCloudInfoIvKey(String key) {
        cloudInfoIvKey = key;
    }
}
