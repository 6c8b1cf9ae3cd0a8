// Settings read by the stand-in libLink (stubs/native/link.c): where the stand-in server is, and
// the client ids and keys it expects. Each is a system property with a plain default.
package com.quarinor.standin;

public final class LinkSettings {

    /** The stand-in server's base URL, e.g. http://127.0.0.1:8090/ (set by the run that starts it). */
    public static final String URL_PROPERTY = "standin.url";
    /** Used when standin.url is unset and standin.port names a fixed port. */
    static final int DEFAULT_PORT = 18080;

    private LinkSettings() {
    }

    /** standin.url, else the loopback address at standin.port (or 18080); ends with '/'. */
    public static String baseUrl() {
        String url = System.getProperty(URL_PROPERTY);
        if (url == null || url.isEmpty()) {
            String port = System.getProperty(StandInServer.PORT_PROPERTY, "0");
            url = "http://127.0.0.1:" + ("0".equals(port) ? DEFAULT_PORT : Integer.parseInt(port)) + "/";
        }
        return url.endsWith("/") ? url : url + "/";
    }

    /** The id or key called name: the property standin.<name>, else "standin-<name>". */
    public static String key(String name) {
        return System.getProperty("standin." + name, "standin-" + name);
    }

    /** The account key of a value (libLink's getAccountKey): a hash of the value and the key accountKey. */
    public static int accountKey(long value) {
        return (key("accountKey") + ":" + value).hashCode();
    }
}
