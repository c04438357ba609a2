/*
 * Holds four parallel string arrays, one per property kind, all read-only. An array is null when
 * it was not sent, so index lookups must check both for null and for range.
 */
package tn.network.core.models.data.funnel;

/**
 * Localized titles; a property's numeric id is its index in the matching array.
 */
public class FunnelLabels {
    private String[] naughtyMode;
    private String[] religion;
    private String[] race;
    private String[] photoLevel;

    public String[] getNaughtyMode() {
        return naughtyMode;
    }

    public String[] getReligion() {
        return religion;
    }

    public String[] getRace() {
        return race;
    }

    public String[] getPhotoLevel() {
        return photoLevel;
    }
}
