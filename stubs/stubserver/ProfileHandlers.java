package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Profiles (own and others', with photos), the own profile's edits and photo upload.
 */
public class ProfileHandlers {

    static void register(StandInServer server) {
        server.handle("/profile", ProfileHandlers::profile);
        server.handle("/profile/update", ProfileHandlers::updateProfile);
        server.handle("/photo/upload", ProfileHandlers::uploadPhoto);
    }

    static Object profile(Request req) throws ApiError {
        State.User me = req.requireUser();
        String userId = req.param("userId");
        State.User user = userId == null ? me : req.state.users.get(userId);
        if (user == null) {
            throw new ApiError("userId", "No such user", 404);
        }
        Map<String, Object> json = profileJson(req, user);
        if (user == me) {
            Map<String, Object> analytics = new LinkedHashMap<>();
            analytics.put("userId", me.id);
            analytics.put("gender", me.gender);
            analytics.put("registrationDate", String.valueOf(me.registered));
            PaymentHandlers.PaymentState payments = PaymentHandlers.area(req.state);
            boolean paid = payments.paid.contains(me.id);
            analytics.put("everPaid", String.valueOf(paid || payments.payments.containsKey(me.id)));
            analytics.put("paidStatus", paid ? "paid" : "free");
            json.put("analyticsData", analytics);
            if (!me.funnelCompleted) {
                req.meta("redirect", "funnel");
            }
        }
        return json;
    }

    /** Stores the own profile's fields that were sent (an empty description or profession clears it). */
    static Object updateProfile(Request req) throws ApiError {
        State.User me = req.requireUser();
        if (req.params.containsKey("description")) {
            me.description = req.param("description");
        }
        if (req.params.containsKey("profession")) {
            me.profession = req.param("profession");
        }
        if (req.param("gender") != null) {
            me.gender = req.param("gender");
        }
        if (req.param("birthday") != null) {
            me.birthday = Long.parseLong(req.param("birthday"));
        }
        return null;
    }

    /** The profile JSON of a user, in the shape ProfileDeserializer reads; areas add fields with decorateProfile. */
    public static Map<String, Object> profileJson(Request req, State.User user) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", user.id);
        json.put("login", user.screenName);
        json.put("age", user.age());
        json.put("gender", user.gender);
        json.put("birthday", user.birthday);
        json.put("description", user.description);
        json.put("profession", user.profession);
        Map<String, Object> geo = new LinkedHashMap<>();
        geo.put("city", user.city);
        geo.put("country", user.country);
        json.put("geo", geo);
        Map<String, Object> lookingFor = new LinkedHashMap<>();
        lookingFor.put("gender", user.targetGender);
        lookingFor.put("ageFrom", user.ageFrom);
        lookingFor.put("ageTo", user.ageTo);
        lookingFor.put("location", user.city);
        json.put("lookingFor", lookingFor);
        List<Map<String, Object>> photos = new ArrayList<>();
        synchronized (user.photos) {
            for (State.Photo photo : user.photos) {
                Map<String, Object> p = new LinkedHashMap<>();
                p.put("id", photo.id);
                p.put("avatarUrl", req.mediaUrl(photo.id));
                p.put("previewUrl", req.mediaUrl(photo.id));
                p.put("fullSizeUrl", req.mediaUrl(photo.id));
                p.put("primary", photo.primary);
                p.put("pendingDelete", photo.pendingDelete);
                p.put("attributes", Map.of("level", photo.level));
                photos.add(p);
            }
        }
        if (!photos.isEmpty()) {
            // an empty array would make ProfileDeserializer fall back to [primary], i.e. [null]
            json.put("photos", photos);
        }
        json.put("photoCount", photos.size());
        State.Photo primary = user.primaryPhoto();
        if (primary != null) {
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("url", req.mediaUrl(primary.id));
            p.put("normal", req.mediaUrl(primary.id));
            p.put("pendingDelete", primary.pendingDelete);
            p.put("attributes", Map.of("level", primary.level));
            json.put("primary", p);
        }
        Map<String, Object> status = new LinkedHashMap<>();
        status.put("online", user.isOnline());
        status.put("recentlyOnline", System.currentTimeMillis() - user.lastSeen < 24 * 3600 * 1000L);
        json.put("statuses", status);
        for (StandInServer.ProfileDecorator decorator : req.server.profileDecorators) {
            decorator.decorate(req, user, json);
        }
        return json;
    }

    /** A "photo" file: added to the own profile, or with attachToUser=false kept only to be sent. */
    static Object uploadPhoto(Request req) throws ApiError {
        State.User me = req.requireUser();
        State.Media file = req.files.get("photo");
        if (file == null || file.bytes.length == 0) {
            throw new ApiError("photo", "No photo received");
        }
        String photoId;
        if ("false".equals(req.param("attachToUser"))) {
            photoId = req.state.nextId();
            req.state.media.put(photoId, file);
        } else {
            photoId = req.state.addPhoto(me, file.bytes, file.contentType).id;
            ActivitiesHandlers.photoUploaded(req, me);
        }
        return Map.of("photoId", photoId);
    }
}
