/*
 * Returns fixed method-name strings for setting and reading application protocols through static
 * accessors.
 */
package Hook;

public class ApplicationProtocolNames {
    public static String setApplicationProtocolsName() {
        return "setApplicationProtocols";
    }

    public static String getApplicationProtocolName() {
        return "getApplicationProtocol";
    }

    public static String emptyProtocolName() {
        return "";
    }
}
