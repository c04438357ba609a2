/*
 * A parameterless GET whose data getResponseType reads as ContactInfoData, taken from the type
 * argument.
 */
package tn.phoenix.api.actions.payapi;

import tn.network.core.models.data.ServerResponse;
import tn.network.core.models.data.payapi.ContactInfoData;
import tn.phoenix.api.actions.ServerAction;

/**
 * Support contact data for payments.
 */
public class ContactInfoAction extends ServerAction<ServerResponse<ContactInfoData>> {
    public ContactInfoAction() {
    }

    @Override
    public String getUrl() {
        return "/payment/contactInfo";
    }
}
