package stubserver;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The push/tracking area's requests beside CoreHandlers' push token, push tracking and install
 * tracking: profile impressions reported from search results.
 */
class PushHandlers {
    /** How often each profile was shown in other users' result lists. */
    static class ImpressionState {
        final Map<String, Integer> impressions = new ConcurrentHashMap<>();
    }

    static void register(StandInServer server) {
        server.handle("/profile/impressions", PushHandlers::profileImpressions);
    }

    /** Counts one impression for each listed profile that exists, other than the viewer's own. */
    static Object profileImpressions(Request req) throws ApiError {
        State.User viewer = req.requireUser();
        ImpressionState state = req.state.area(ImpressionState.class, ImpressionState::new);
        for (String id : req.require("userIds").split(",")) {
            if (req.state.users.containsKey(id) && !id.equals(viewer.id)) {
                state.impressions.merge(id, 1, Integer::sum);
            }
        }
        return null;
    }
}
