/*
 * Holds one button, wink, whose activated flag has a setter, so it can change without reloading
 * the profile.
 */
package tn.network.core.models.data.profile;

/**
 * State of the action buttons shown on another user's profile.
 */
public class Buttons {
    private Button wink;

    public Button getWink() {
        return wink;
    }

    public static class Button {
        private boolean activated;

        public boolean isActivated() {
            return activated;
        }

        public void setActivated(boolean activated) {
            this.activated = activated;
        }
    }
}
