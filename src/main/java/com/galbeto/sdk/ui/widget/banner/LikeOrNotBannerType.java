/*
 * The two offers the like-or-not banner can show, each pairing a title string with two background
 * images. LikeOrNotPaymentBanner picks MEMBERSHIP for unpaid users and FEATURES for paid users who
 * have a like-or-not variant.
 */
package com.galbeto.sdk.ui.widget.banner;

import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.StringResources;

enum LikeOrNotBannerType {
    MEMBERSHIP(StringResources.banner_payment_like_or_not_membership,
               DrawableResources.bg_lon_banner_full,
               DrawableResources.bg_lon_banner_full_man),
    FEATURES(StringResources.banner_payment_like_or_not_features,
             DrawableResources.bg_lon_banner_features,
             DrawableResources.bg_lon_banner_features_man);

    int titleRes;
    int backgroundRes;
    /**
     * LikeOrNotPaymentBanner uses this image for female users and for homosexual male users;
     * backgroundRes covers everyone else.
     */
    int manBackgroundRes;

    LikeOrNotBannerType(int titleRes, int backgroundRes, int manBackgroundRes) {
        this.titleRes = titleRes;
        this.backgroundRes = backgroundRes;
        this.manBackgroundRes = manBackgroundRes;
    }
}
