/*
 * Groups the suggested search defaults, the label arrays that title them, and the user's own
 * attributes. Only the screen name inside UserAttributes can be changed.
 */
package tn.network.core.models.data.funnel;

/**
 * The funnel step of registration: what the server suggests, and the attributes the user sends
 * back (the whole object travels as the "data" parameter).
 */
public class FunnelData {
    private DefaultSearchParams defaultSearchParams;
    private FunnelLabels labels;
    private UserAttributes userAttributes;

    public DefaultSearchParams getDefaultSearchParams() {
        return defaultSearchParams;
    }

    public FunnelLabels getLabels() {
        return labels;
    }

    public UserAttributes getUserAttributes() {
        return userAttributes;
    }

    /**
     * setScreenname lets the entered name be written into the object before it is sent back. It is
     * a static nested class, so it can also be built on its own.
     */
    public static class UserAttributes {
        private String screenname;

        public String getScreenname() {
            return screenname;
        }

        public void setScreenname(String screenname) {
            this.screenname = screenname;
        }
    }
}
