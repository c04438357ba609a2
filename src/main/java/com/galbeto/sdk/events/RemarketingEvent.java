/*
 * Optionally wraps a RemarketingPlacement; either constructor may be used, and getRemarketing
 * returns whatever was set.
 */
package com.galbeto.sdk.events;

import com.galbeto.sdk.remarketing.RemarketingPlacement;

public class RemarketingEvent {

    private RemarketingPlacement remarketing;

    /**
     * Leaves remarketing null, so getRemarketing returns null for instances built here.
     */
    public RemarketingEvent(){

    }

    public RemarketingEvent(RemarketingPlacement remarketing) {
        this.remarketing = remarketing;
    }

    public RemarketingPlacement getRemarketing() {
        return remarketing;
    }
}
