/*
 * Returns a fixed revision hash and a fixed build number as constant strings.
 */
package Hook;

public class BuildInfo {

    public static String getRevisionHash() {
        return "5390ad72abc54110246f1a6e5340e3032fb26585";
    }

    public static String getBuildNumber() {
        return "31500";
    }

}
