/*
 * Maps each payment zone to the fixed via string the server knows it by, and maps back from a via
 * string to its zone with valueByVia.
 */
package com.galbeto.sdk.model.payment;

/**
 * The places where the app may ask for payment. Each one carries the "via" name the server uses
 * for it: the key of its variant in the payment-zone data.
 */
public enum PaymentZone {
    CHAT_PRIVATE("userprofileCommunbanner"),
    MAIL_COMPOSE("userprofileUptowrite"),
    MAIL_READ("userprofileUptoread"),
    VIEW_BIG_PHOTO("userprofileBigphoto"),
    SEARCH("searchBanner"),
    LIKE_OR_NOT("likeOrNotBanner"),
    LOOKING_FOR("userprofileLookingfor"),
    WHO_LIKED_ME("whoLikedMeBanner"),
    SAFE_MODE("safeModeBanner"),
    USER_PROFILE_MORE_PHOTO("userprofileMorephoto"),
    GROUP_CHAT("groupChatBanner"),
    SIDE_MENU("sidebarCommunbanner"),
    MY_SETTINGS("mysettingsUpstatus"),
    READ_MESSAGE_STATUS("messageReadStatusBanner"),
    VIEW_SENT_PHOTOS("viewSentPhotosBanner"),
    SEND_PHOTOS("sendPhotosBanner"),
    VIEW_SENT_VIDEOS("viewSentVideos"),
    SEND_VIDEOS("sendVideos"),
    LON_BIG_PHOTO_MORE("lonBigPhotoMore"),
    ADMIN_BUY_FEATURES("siteadminBuyFeatures"),
    ADMIN_BUY_SUBSCRIPTION("siteadminBuySubscription"),
    PROFILE_VIDEO("profileVideoBanner");

    /**
     * Must be unique across constants, because valueByVia returns the first match in declaration
     * order.
     */
    private final String phoenixZone;

    PaymentZone(String phoenixZone) {
        this.phoenixZone = phoenixZone;
    }

    public String getPhoenixZone() {
        return phoenixZone;
    }

    /** The zone with the given via name, or null. */
    public static PaymentZone valueByVia(String via) {
        // Walks all 22 constants in order. Because the call is zone.phoenixZone.equals(via), a
        // null via finds no match and returns null rather than throwing; an unknown via returns
        // null as well, so callers must check the result.
        for (PaymentZone zone : values()) {
            if (zone.phoenixZone.equals(via)) {
                return zone;
            }
        }
        return null;
    }
}
