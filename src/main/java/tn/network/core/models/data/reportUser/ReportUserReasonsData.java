/*
 * Read-only holder for a list of reason properties and one reason id; with no setters, any field
 * not filled in reads as null.
 */
package tn.network.core.models.data.reportUser;

import java.util.List;

import tn.network.core.models.data.Property;

/**
 * The reasons a user can be reported for, and the reason of the current user's report if any.
 */
public class ReportUserReasonsData {
    private List<Property> reasons;
    private String currentReasonId;

    public List<Property> getReasons() {
        return reasons;
    }

    public String getCurrentReasonId() {
        return currentReasonId;
    }
}
