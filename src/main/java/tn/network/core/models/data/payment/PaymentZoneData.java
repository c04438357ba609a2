/*
 * Wraps a single BehaviourBannerData, which is null when it was not sent.
 */
package tn.network.core.models.data.payment;

public class PaymentZoneData {
    private BehaviourBannerData behaviourBanner;

    public BehaviourBannerData getBehaviourBanner() {
        return behaviourBanner;
    }
}
