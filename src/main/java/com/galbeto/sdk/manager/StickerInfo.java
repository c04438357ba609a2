/*
 * Holds a sticker's name and download URL with its owning StickerManager; name is package-visible
 * and mutable, while url is private.
 */
package com.galbeto.sdk.manager;

class StickerInfo {
    final StickerManager manager;
    String name;
    private String url;

    StickerInfo(StickerManager manager, String name, String url) {
        this.manager = manager;
        this.name = name;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }
}
