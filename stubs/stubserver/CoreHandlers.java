package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The session and device requests no area owns: logout, location updates, push token
 * registration, push delivery/click tracking and install tracking.
 */
class CoreHandlers {
    /** What the server keeps about users' devices. */
    static class CoreState {
        /** User id to its last location, {latitude, longitude}. */
        final Map<String, double[]> locations = new ConcurrentHashMap<>();
        /** User id to its push registration id. */
        final Map<String, String> pushTokens = new ConcurrentHashMap<>();
        /** Push tc values as reported: "delivered:tc" or "clicked:tc". */
        final List<String> pushEvents = new ArrayList<>();
        /** Device ids whose install was reported. */
        final Map<String, String> installs = new ConcurrentHashMap<>();
    }

    static void register(StandInServer server) {
        server.handle("/logout", CoreHandlers::logout);
        server.handle("/location/update", CoreHandlers::updateLocation);
        server.handle("/pushNotification/auth", CoreHandlers::registerPushToken);
        server.handle("/pushNotification/registration", CoreHandlers::registerPushToken);
        server.handle("/pushNotification/trackDelivery", req -> trackPush(req, "delivered"));
        server.handle("/pushNotification/trackClick", req -> trackPush(req, "clicked"));
        server.handle("/track/installAndroid", CoreHandlers::trackInstall);
    }

    static CoreState core(Request req) {
        return req.state.area(CoreState.class, CoreState::new);
    }

    /** Ends the request's session: its token is no longer accepted. */
    static Object logout(Request req) throws ApiError {
        req.requireUser();
        req.state.sessions.remove(req.token());
        return null;
    }

    static Object updateLocation(Request req) throws ApiError {
        State.User user = req.requireUser();
        double latitude;
        double longitude;
        try {
            latitude = Double.parseDouble(req.require("latitude"));
            longitude = Double.parseDouble(req.require("longitude"));
        } catch (NumberFormatException e) {
            throw new ApiError("location", "Invalid coordinates");
        }
        if (Math.abs(latitude) > 90 || Math.abs(longitude) > 180) {
            throw new ApiError("location", "Invalid coordinates");
        }
        core(req).locations.put(user.id, new double[]{latitude, longitude});
        return null;
    }

    /** Registers a device for pushes: only for the session's own user. */
    static Object registerPushToken(Request req) throws ApiError {
        State.User user = req.requireUser();
        String userId = req.param("userId");
        if (userId != null && !userId.equals(user.id)) {
            throw new ApiError("userId", "Not your account", 403);
        }
        core(req).pushTokens.put(user.id, req.require("registrationId"));
        return null;
    }

    static Object trackPush(Request req, String event) throws ApiError {
        String tc = req.require("tc");
        CoreState core = core(req);
        synchronized (core.pushEvents) {
            core.pushEvents.add(event + ":" + tc);
        }
        return null;
    }

    /** Counts an install once per device; a second report of the same device is accepted and ignored. */
    static Object trackInstall(Request req) throws ApiError {
        String device = req.param("deviceIdHex") != null ? req.param("deviceIdHex") : req.require("internalDeviceIdentifier");
        core(req).installs.putIfAbsent(device, req.param("appVersion") != null ? req.param("appVersion") : "");
        return null;
    }
}
