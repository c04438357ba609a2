/*
 * Sends the same user id and registration id as PushAuthAction, but to the push registration
 * endpoint.
 */
package tn.phoenix.api.actions;

public class PushRegisterAction extends PushAuthAction {

    public PushRegisterAction(String userId, String registrationId) {
        super(userId, registrationId);
    }

    @Override
    public String getUrl() {
        return "/pushNotification/registration";
    }
}
