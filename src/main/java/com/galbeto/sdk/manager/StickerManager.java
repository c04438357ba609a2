/*
 * Tracks chat stickers in three concurrent maps: cached file paths, server URLs, and
 * width-to-height ratios, shared with the cache-loading task and the download callbacks.
 * Construction registers with the auth manager and starts LoadCachedStickersTask. onServerAction
 * records each offered sticker's URL and starts a Picasso download for every name that is neither
 * cached nor already downloading. Lookups prefer the cached file over the server URL.
 */
package com.galbeto.sdk.manager;

import com.galbeto.sdk.DatingApplication;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import tn.network.core.models.data.StickerData;
import tn.phoenix.api.actions.StickersAction;

/**
 * Chat stickers: the images cached under the app's "Stickers" folder, the list the server offers,
 * and the download of each sticker not cached yet.
 */
public class StickerManager {
    final DatingApplication app;
    /** Picasso keeps targets weakly: the running downloads are held here. */
    final Set<StickerDownloadCallback> activeTargets = ConcurrentHashMap.newKeySet();
    /** sticker name -> "file://" path */
    final Map<String, String> cachedStickers = new ConcurrentHashMap<>();
    /** sticker name -> width / height */
    final Map<String, Float> stickerRatios = new ConcurrentHashMap<>();
    /**
     * Names with a download in flight. add() returning false is what keeps one sticker from being
     * downloaded twice.
     */
    final Set<String> downloadingStickers = ConcurrentHashMap.newKeySet();
    /**
     * A single thread, so tasks given to it run one at a time in submission order.
     */
    final Executor executor = Executors.newSingleThreadExecutor();
    /**
     * Maps each name to its server URL. Later responses overwrite entries, but nothing here
     * removes them.
     */
    private final Map<String, String> serverStickers = new ConcurrentHashMap<>();

    public StickerManager(DatingApplication app) {
        this.app = app;
        app.getAuthManager().register(this);
        new LoadCachedStickersTask(this).execute();
    }

    List<File> getNestedFiles(File dir) {
        List<File> result = new ArrayList<>();
        // listFiles returns null for a non-directory or on an I/O error, and such a folder adds
        // nothing.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    // Recurses into subfolders, so the result is a flat list of every file at any
                    // depth.
                    result.addAll(getNestedFiles(f));
                } else {
                    result.add(f);
                }
            }
        }
        return result;
    }

    /** The chat is redrawn once no download is left. */
    boolean shouldRefreshChat() {
        return downloadingStickers.isEmpty();
    }

    /**
     * The cached file of the sticker, else its server address, else null.
     */
    public String getStickerUrl(String name) {
        if (name == null) return null;
        String url = cachedStickers.get(name);
        return url != null ? url : serverStickers.get(name);
    }

    /** Every sticker known, cached or offered by the server. */
    public List<String> getStickerNames() {
        // The TreeSet sorts the names and keeps a name found in both maps only once.
        Set<String> names = new java.util.TreeSet<>(cachedStickers.keySet());
        names.addAll(serverStickers.keySet());
        return new ArrayList<>(names);
    }

    public float getStickerScale(String name) {
        Float ratio = name == null ? null : stickerRatios.get(name);
        // A missing, zero, negative, NaN or infinite ratio falls back to 1. A 200x100 sticker
        // stored as 2.0 returns 2.0.
        return ratio != null && ratio > 0 && !ratio.isInfinite() ? ratio : 1f;
    }

    public void onServerAction(StickersAction action) {
        // A failed action, or one without a sticker list, changes nothing.
        if (!action.isSuccess() || action.getResponse().getData() == null
                || action.getResponse().getData().getStickers() == null) {
            return;
        }
        for (StickerData sticker : action.getResponse().getData().getStickers()) {
            // The server URL is recorded even for cached stickers, so it is still listed and
            // remains as a fallback.
            serverStickers.put(sticker.getName(), sticker.getUrl());
            // Only stickers not cached yet are downloaded. add() is atomic, so a name already
            // downloading is skipped.
            if (!cachedStickers.containsKey(sticker.getName()) && downloadingStickers.add(sticker.getName())) {
                StickerDownloadCallback target = new StickerDownloadCallback(this, new StickerInfo(this, sticker.getName(), sticker.getUrl()));
                activeTargets.add(target);
                Picasso.with(app).load(sticker.getUrl()).into(target);
            }
        }
    }
}
