/*
 * Loads "/contactUs/categories" with no parameters and ServerAction's default request type, parsed
 * into ContactUsData.
 */
package tn.phoenix.api.actions;

import tn.network.core.models.data.ContactUsData;
import tn.network.core.models.data.ServerResponse;

/**
 * The contact-us categories and their subjects.
 */
public class ContactUsGetAction extends ServerAction<ServerResponse<ContactUsData>> {
    public ContactUsGetAction() {
    }

    @Override
    public String getUrl() {
        return "/contactUs/categories";
    }
}
