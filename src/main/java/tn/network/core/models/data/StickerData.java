/*
 * Holds one sticker's name and URL, both read-only.
 */
package tn.network.core.models.data;

public class StickerData {
    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
