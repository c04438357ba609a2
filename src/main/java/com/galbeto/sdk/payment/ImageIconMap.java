/*
 * Maps sku keywords to drawable ids for getIconForSku, with a "default" entry kept when no keyword
 * matches.
 */
package com.galbeto.sdk.payment;

import com.galbeto.sdk.DrawableResources;

import java.util.HashMap;

final class ImageIconMap extends HashMap<String, Integer> {

    ImageIconMap() {
        put("communication", DrawableResources.ic_rocket);
        put("search", DrawableResources.ic_diamonds);
        put("full", DrawableResources.ic_shields);
        put("default", DrawableResources.main_slide);
    }

}
