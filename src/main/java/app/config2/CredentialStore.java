/*
 * Keeps one username and password pair in static memory; save replaces both, and both read null
 * before the first save.
 */
package app.config2;

/**
 * 用户名和密码缓存
 */
public class CredentialStore {

    private static String username;
    private static String password;

    public static String getUsername() {
        return username;
    }

    public static String getPassword() {
        return password;
    }

    public static void save(String username, String pass) {
        CredentialStore.username = username;
        CredentialStore.password = pass;
    }
}
