/*
 * Asks the server for an example location to prefill registration. No parameters are sent, and the
 * answer's data is read into the nested Data holder.
 */
package tn.phoenix.api.actions;

import tn.network.core.models.data.ServerResponse;

/**
 * Asks for a location example to prefill the registration form (the server guesses it from the request).
 */
public class GeoExampleLocationAction extends ServerAction<ServerResponse<GeoExampleLocationAction.Data>> {
    public GeoExampleLocationAction() {
    }

    @Override
    public String getUrl() {
        return "/geo/exampleLocation";
    }

    /**
     * Holds the answer's data. Its only field has no setter, so it stays null unless response
     * parsing fills it.
     */
    public static class Data {
        private String exampleLocation;

        public String getExampleLocation() {
            return exampleLocation;
        }
    }
}
