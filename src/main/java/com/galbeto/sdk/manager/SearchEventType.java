/*
 * Enum of search event types, each carrying its string label.
 */
package com.galbeto.sdk.manager;

enum SearchEventType {
    SEARCH_START("search_start");

    public String label;

    SearchEventType(String label) {
        this.label = label;
    }
}
