// Stand-in for Google Tag Manager's ContainerHolder (not served here). c() and d() are the names the
// app calls after loading (getContainer and refresh); with no tag server the bundled default
// container is all there is, and a refresh has nothing to fetch.
package com.google.android.gms.tagmanager;

public class ContainerHolder {
    private final String containerId;

    ContainerHolder(String containerId) {
        this.containerId = containerId;
    }

    public String c() {
        return containerId;
    }

    public void d() {
    }
}
