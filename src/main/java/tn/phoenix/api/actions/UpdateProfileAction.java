/*
 * POSTs any set of profile fields, one parameter per map entry. A single class therefore serves
 * every field the server accepts.
 */
package tn.phoenix.api.actions;

import java.util.Map;

import tn.network.core.models.data.ServerResponse;
import tn.network.core.okhttp.ParamValue;
import tn.network.core.okhttp.SingleParamValue;
import tn.phoenix.api.ServerSession;

/**
 * Saves profile fields (name to value, e.g. description, profession, gender, birthday).
 */
public class UpdateProfileAction extends ServerAction<ServerResponse> {
    private Map<String, String> fields;

    public UpdateProfileAction(Map<String, String> fields) {
        this.fields = fields;
    }

    @Override
    public String getUrl() {
        return "/profile/update";
    }

    @Override
    public RequestType getType() {
        return RequestType.POST;
    }

    @Override
    public void onRequestCreate(Map<String, ParamValue<?>> params, ServerSession serverSession) {
        // Each key becomes a parameter name as it stands, and an empty map sends no parameters.
        // The map is held by reference and read only now, so changes made to it before sending are
        // included.
        for (Map.Entry<String, String> field : fields.entrySet()) {
            params.put(field.getKey(), new SingleParamValue<>(field.getValue()));
        }
    }

    public Map<String, String> getFields() {
        return fields;
    }
}
