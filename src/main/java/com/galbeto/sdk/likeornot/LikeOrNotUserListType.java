/*
 * Gson TypeToken subclass whose getType() gives List<LikeOrNotUser>, used to read back the saved
 * gallery; it also keeps the presenter it was built with.
 */
package com.galbeto.sdk.likeornot;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import tn.network.core.models.data.LikeOrNotUser;

class LikeOrNotUserListType extends TypeToken<List<LikeOrNotUser>> {
    final LikeOrNotPresenter presenter;

    LikeOrNotUserListType(LikeOrNotPresenter likeOrNotPresenter) {
        presenter = likeOrNotPresenter;
    }
}
