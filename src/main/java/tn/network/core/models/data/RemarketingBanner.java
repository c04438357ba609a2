/*
 * The data sits two levels deep. Callers go through getRaw() to reach the image URL and link, and
 * raw is null when it was not sent.
 */
package tn.network.core.models.data;

/**
 * One remarketing banner: its raw data holds the image and the link.
 */
public class RemarketingBanner {
    private Raw raw;

    public Raw getRaw() {
        return raw;
    }

    public static class Raw {
        private String imageFullUrl;
        private String url;

        public String getImageFullUrl() {
            return imageFullUrl;
        }

        public String getUrl() {
            return url;
        }
    }
}
