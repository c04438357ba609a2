/*
 * Read-only holder of a user's analytics attributes, all kept as strings. With private fields and
 * no setters or constructor, values can only be filled reflectively, as Gson does, and any field
 * missing from the source stays null.
 */
package tn.network.core.models.data;

public class AnalyticsData {
    private String userId;
    private String landingId;
    private String gender;
    private String loginPlatform;
    private String loginActionWay;
    private String regActionWay;
    private String regSource;
    private String regPlatform;
    private String everPaid;
    private String paidStatus;
    /**
     * Dates and everPaid stay raw strings; callers must parse them, as this class does not.
     */
    private String registrationDate;
    private String confirmationDate;

    public String getUserId() {
        return userId;
    }

    public String getLandingId() {
        return landingId;
    }

    public String getGender() {
        return gender;
    }

    public String getLoginPlatform() {
        return loginPlatform;
    }

    public String getLoginActionWay() {
        return loginActionWay;
    }

    public String getRegActionWay() {
        return regActionWay;
    }

    public String getRegSource() {
        return regSource;
    }

    public String getRegPlatform() {
        return regPlatform;
    }

    public String getEverPaid() {
        return everPaid;
    }

    public String getPaidStatus() {
        return paidStatus;
    }

    public String getRegistrationDate() {
        return registrationDate;
    }

    public String getConfirmationDate() {
        return confirmationDate;
    }
}
