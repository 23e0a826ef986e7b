package cloud.zentetro.core.proxyapps;

/**
 * Cache keys of the proxy-apps selection.
 */
public class ProxyPrefKeys {
    public static final String KEY_PROXY_APPS = "key_proxy_apps";
    public static final String KEY_PROXY_ENABLED = "key_proxy_enabled";
}
