/*
 * Wraps the sticker list, which is null when nothing was set.
 */
package tn.network.core.models.data;

import java.util.List;

public class StickersData {
    private List<StickerData> stickers;

    public List<StickerData> getStickers() {
        return stickers;
    }
}
