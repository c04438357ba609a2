/*
 * Holds email and push subscriptions, each with five on/off categories. Copying and comparing both
 * go through Gson: clone serializes to JSON and parses it back into a deep copy, and equals and
 * hashCode work on that JSON string. Two objects are therefore equal exactly when every nested
 * flag matches. Setters replace a Flag rather than changing it, so a Flag reference taken earlier
 * keeps its old value.
 */
package tn.network.core.models.data.notification;

import com.google.gson.Gson;

/**
 * The user's notification subscriptions; compared and copied by value.
 */
public class NotificationSubscriptionsData implements Cloneable {
    private Subscriptions subscriptions;

    public Subscriptions getSubscriptions() {
        return subscriptions;
    }

    @Override
    public NotificationSubscriptionsData clone() {
        Gson gson = new Gson();
        // The round trip builds new Subscriptions, Subscription and Flag objects, so editing the
        // copy never reaches the original. A new Gson is created on each call.
        return gson.fromJson(gson.toJson(this), NotificationSubscriptionsData.class);
    }

    @Override
    public boolean equals(Object o) {
        // Both sides are serialized with the same default Gson, so equal field values give equal
        // strings. Gson omits nulls by default, so a null flag and a missing flag compare alike.
        return o instanceof NotificationSubscriptionsData && new Gson().toJson(this).equals(new Gson().toJson(o));
    }

    @Override
    public int hashCode() {
        // Hashes the same JSON string that equals compares, which keeps the two methods
        // consistent.
        return new Gson().toJson(this).hashCode();
    }

    public static class Subscriptions {
        private Subscription email;
        private Subscription push;

        public Subscription getEmail() {
            return email;
        }

        public Subscription getPush() {
            return push;
        }
    }

    public static class Subscription {
        private Flag siteActivity;
        private Flag matches;
        private Flag siteOffers;
        private Flag partnerSitesOffers;
        private Flag serviceAlerts;

        public Flag getSiteActivity() {
            return siteActivity;
        }

        public void setSiteActivity(boolean enabled) {
            siteActivity = new Flag(enabled);
        }

        public Flag getMatches() {
            return matches;
        }

        public void setMatches(boolean enabled) {
            matches = new Flag(enabled);
        }

        public Flag getSiteOffers() {
            return siteOffers;
        }

        public void setSiteOffers(boolean enabled) {
            siteOffers = new Flag(enabled);
        }

        public Flag getPartnerSitesOffers() {
            return partnerSitesOffers;
        }

        public void setPartnerSitesOffers(boolean enabled) {
            partnerSitesOffers = new Flag(enabled);
        }

        public Flag getServiceAlerts() {
            return serviceAlerts;
        }

        public void setServiceAlerts(boolean enabled) {
            serviceAlerts = new Flag(enabled);
        }
    }

    public static class Flag {
        private boolean enabled;

        /**
         * The constructor is package-private, so outside code gets a Flag only through the
         * Subscription setters.
         */
        Flag(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }
}
