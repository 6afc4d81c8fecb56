/*
 * Holds page and API base addresses. init copies either the debug pair or the release pair into
 * WebUrl and BaseUrl; both stay null until init runs.
 */
package cn.jallaza.datacenter.base;

public class Constant {
    public static final String DebugUrl = "http://dev-web.bigscreen.example/web/dev/bigScreen/appIndex.html?";
    public static final String ReleaseUrl = "https://opendata.bigscreen.example/rt/web/appIndex.html?";
    public static String WebUrl;
    public static final String baseurl_test = "http://203.0.113.10:9080/bdop-realtime/";
    public static final String baseurl_Release = "https://opendata.bigscreen.example/rt/";
    public static String BaseUrl;

    /**
     * Both fields are set in the same branch, so after any call the page and API addresses come
     * from the same pair.
     */
    public static void init(boolean isDeBug) {
        if (isDeBug) {
            WebUrl = DebugUrl;
            BaseUrl = baseurl_test;
        } else {
            WebUrl = ReleaseUrl;
            BaseUrl = baseurl_Release;
        }
    }
}
