/*
 * Keeps response cookies in memory, keyed by the exact HttpUrl, and hands them back for later
 * requests to that same url. Every request also gets the owning PhoenixAPI's permanent cookies,
 * built fresh by createCookie. All three methods are synchronized on the jar, so clear() cannot
 * interleave with a save or load.
 */
package tn.phoenix.api;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class PhoenixCookieJar implements CookieJar {
    final PhoenixAPI phoenixAPI;
    private final HashMap<HttpUrl, List<Cookie>> cookieStore;

    PhoenixCookieJar(PhoenixAPI phoenixAPI) {
        this.phoenixAPI = phoenixAPI;
        cookieStore = new HashMap<>();
    }

    public synchronized void clear() {
        cookieStore.clear();
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        // Replaces any earlier list for this url rather than merging, so each response's cookies
        // overwrite the previous ones.
        cookieStore.put(url, cookies);
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> temp;
        if (cookieStore.get(url) != null) {
            // Copies the stored list so that adding permanent cookies below never changes the
            // stored list.
            temp = new ArrayList<>(cookieStore.get(url));
        } else {
            temp = new ArrayList<>();
        }
        // Permanent cookies are sent with every request, whatever the url
        if (!phoenixAPI.permanentCookies.isEmpty()) {
            for (Map.Entry<String, String> stringStringEntry : phoenixAPI.permanentCookies.entrySet()) {

                try {
                    Cookie c = phoenixAPI.createCookie(stringStringEntry.getKey(), stringStringEntry.getValue());
                    temp.add(c);
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            }
        }
        return temp;
    }
}
