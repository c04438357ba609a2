// Stand-in for Google Tag Manager's ContainerHolder (not served here): with no tag server the bundled
// default container, known by its id, is all there is, and a refresh has nothing to fetch.
package com.google.android.gms.tagmanager;

public class ContainerHolder {
    private final String containerId;

    ContainerHolder(String containerId) {
        this.containerId = containerId;
    }

    public String getContainer() {
        return containerId;
    }

    public void refresh() {
    }
}
