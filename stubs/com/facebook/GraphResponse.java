// Stand-in for the Facebook SDK's GraphResponse (not served here): the JSON a Graph request returned,
// null when it failed.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
    private final JSONObject json;

    GraphResponse(JSONObject json) {
        this.json = json;
    }

    public JSONObject getJSONObject() {
        return json;
    }
}
