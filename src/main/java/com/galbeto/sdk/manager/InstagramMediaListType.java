/*
 * Gson type token for List<InstagramMedia>; subclassing keeps the element type available at
 * runtime for deserialization.
 */
package com.galbeto.sdk.manager;

import com.galbeto.sdk.model.instagram.InstagramMedia;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class InstagramMediaListType extends TypeToken<List<InstagramMedia>> {

    final InstagramManager manager;

    InstagramMediaListType(InstagramManager manager) {
        this.manager = manager;
    }
}
