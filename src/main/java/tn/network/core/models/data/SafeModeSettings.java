/*
 * Holds whether safe mode can be used and the current SafeMode. The mode is null when none was
 * sent.
 */
package tn.network.core.models.data;

public class SafeModeSettings {
    private boolean available;
    private SafeMode safeMode;

    public boolean isAvailable() {
        return available;
    }

    /** The user's current mode. */
    public SafeMode getSafeMode() {
        return safeMode;
    }
}
