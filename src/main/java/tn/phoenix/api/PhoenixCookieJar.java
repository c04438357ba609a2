package tn.phoenix.api;

import c.ab;
import c.ae;
import c.aq;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Cookies are held in memory only, keyed by exact url, so clear() drops them all.
 */
class PhoenixCookieJar implements ae {
    final PhoenixAPI phoenixAPI;
    private final HashMap<aq, List<ab>> cookieStore;

    PhoenixCookieJar(PhoenixAPI phoenixAPI) {
        this.phoenixAPI = phoenixAPI;
        cookieStore = new HashMap<>();
    }

    public void clear() {
        cookieStore.clear();
    }

    @Override
    public void saveFromResponse(aq url, List<ab> cookies) {
        // Replaces, not merges, any cookies stored earlier for the same exact url object key.
        cookieStore.put(url, cookies);
    }

    @Override
    public List<ab> loadForRequest(aq url) {
        List<ab> temp;
        if (cookieStore.get(url) != null) {
            // Copied so that adding permanent cookies never changes the stored list.
            temp = new ArrayList<>(cookieStore.get(url));
        } else {
            temp = new ArrayList<>();
        }
        // Permanent cookies are sent with every request, whatever the url
        if (!phoenixAPI.permanentCookies.isEmpty()) {
            for (Map.Entry<String, String> stringStringEntry : phoenixAPI.permanentCookies.entrySet()) {

                try {
                    ab c = phoenixAPI.createCookie(stringStringEntry.getKey(), stringStringEntry.getValue());
                    temp.add(c);
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            }
        }
        return temp;
    }
}
