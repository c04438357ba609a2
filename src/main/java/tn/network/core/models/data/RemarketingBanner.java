package tn.network.core.models.data;

public class RemarketingBanner {
    private String raw;
    private String imageFullUrl;
    private String url;

    public String getRaw() {
        return raw;
    }

    public String getImageFullUrl() {
        return imageFullUrl;
    }

    public String getUrl() {
        return url;
    }
}
