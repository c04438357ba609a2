/*
 * Holds one optional PaymentVariantData for each place a payment banner may appear: profile pages,
 * search, like-or-not, chats, photo and video sending, settings and admin purchase prompts. Every
 * field is read-only and may be null, and each getter returns it unchanged, so callers must check
 * for null before showing anything. Profile and MailMessagePhoenix each carry one of these
 * objects.
 */
package tn.network.core.models.data.payment;

/**
 * Payment banner variants by place; a missing place shows no banner.
 */
public class BehaviourBannerData {
    /**
     * Keep the field names as they are. Profile's parcel copies this object through Gson, which
     * maps JSON keys to field names, so renaming a field loses its value in that round trip.
     */
    private PaymentVariantData userprofileCommunbanner;
    private PaymentVariantData userprofileUptowrite;
    private PaymentVariantData userprofileUptoread;
    private PaymentVariantData userprofileBigphoto;
    private PaymentVariantData searchBanner;
    private PaymentVariantData likeOrNotBanner;
    private PaymentVariantData userprofileLookingfor;
    private PaymentVariantData whoLikedMeBanner;
    private PaymentVariantData safeModeBanner;
    private PaymentVariantData userprofileMorephoto;
    private PaymentVariantData groupChatBanner;
    private PaymentVariantData sidebarCommunbanner;
    private PaymentVariantData mysettingsUpstatus;
    private PaymentVariantData messageReadStatusBanner;
    private PaymentVariantData viewSentPhotosBanner;
    private PaymentVariantData sendPhotosBanner;
    /**
     * viewSentVideos and viewSentVideosBanner are separate fields with separate variants, as are
     * sendVideos and sendPhotosBanner. One being set says nothing about the other.
     */
    private PaymentVariantData viewSentVideos;
    private PaymentVariantData viewSentVideosBanner;
    private PaymentVariantData sendVideos;
    private PaymentVariantData lonBigPhotoMore;
    /**
     * The two siteadmin fields keep features and subscription apart, each with its own variant.
     */
    private PaymentVariantData siteadminBuyFeatures;
    private PaymentVariantData siteadminBuySubscription;
    private PaymentVariantData profileVideoBanner;

    public PaymentVariantData getUserprofileCommunbanner() {
        return userprofileCommunbanner;
    }

    public PaymentVariantData getUserprofileUptowrite() {
        return userprofileUptowrite;
    }

    public PaymentVariantData getUserprofileUptoread() {
        return userprofileUptoread;
    }

    public PaymentVariantData getUserprofileBigphoto() {
        return userprofileBigphoto;
    }

    public PaymentVariantData getSearchBanner() {
        return searchBanner;
    }

    public PaymentVariantData getLikeOrNotBanner() {
        return likeOrNotBanner;
    }

    public PaymentVariantData getUserprofileLookingfor() {
        return userprofileLookingfor;
    }

    public PaymentVariantData getWhoLikedMeBanner() {
        return whoLikedMeBanner;
    }

    public PaymentVariantData getSafeModeBanner() {
        return safeModeBanner;
    }

    public PaymentVariantData getUserprofileMorephoto() {
        return userprofileMorephoto;
    }

    public PaymentVariantData getGroupChatBanner() {
        return groupChatBanner;
    }

    public PaymentVariantData getSidebarCommunbanner() {
        return sidebarCommunbanner;
    }

    public PaymentVariantData getMysettingsUpstatus() {
        return mysettingsUpstatus;
    }

    public PaymentVariantData getMessageReadStatusBanner() {
        return messageReadStatusBanner;
    }

    public PaymentVariantData getViewSentPhotosBanner() {
        return viewSentPhotosBanner;
    }

    public PaymentVariantData getSendPhotosBanner() {
        return sendPhotosBanner;
    }

    public PaymentVariantData getViewSentVideos() {
        return viewSentVideos;
    }

    public PaymentVariantData getViewSentVideosBanner() {
        return viewSentVideosBanner;
    }

    public PaymentVariantData getSendVideos() {
        return sendVideos;
    }

    public PaymentVariantData getLonBigPhotoMore() {
        return lonBigPhotoMore;
    }

    public PaymentVariantData getSiteadminBuyFeatures() {
        return siteadminBuyFeatures;
    }

    public PaymentVariantData getSiteadminBuySubscription() {
        return siteadminBuySubscription;
    }

    public PaymentVariantData getProfileVideoBanner() {
        return profileVideoBanner;
    }
}
