/*
 * Operations the like-or-not presenter drives on its screen: the user list and current position,
 * profile and paywall display, loading, empty and end-of-list states, and the payment and gallery
 * banners.
 */
package com.galbeto.sdk.likeornot;

import java.util.List;

import tn.network.core.models.data.LikeOrNotUser;

public interface LikeOrNotView {
    void setCurrentIndex(int currentIndex);
    void setUsers(List<LikeOrNotUser> users);
    void showProfile(LikeOrNotUser user);

    void setLoading(boolean loading);
    void showPaywall();

    void showEmptyState();

    void setEndOfList(boolean endOfList);

    void setEmptyVisible(boolean visible);

    void setPaymentBannerVisible(boolean visible);

    void setGalleryBannerVisible(boolean visible);
}
