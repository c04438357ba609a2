package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Search and other users' profiles: search with criteria and paging, profile visits, blocking,
 * reports (reason "7" needs a text), favourites, the own photos and videos (set main, remove,
 * upload within the limits) and the videos in every profile.
 */
public class SearchHandlers {

    static final int PAGE_SIZE = 48;
    static final int MAX_PHOTOS = 20;
    static final int MAX_VIDEOS = 3;
    static final long MAX_VIDEO_BYTES = 100L * 1024 * 1024;
    static final String OTHER_REASON = "7";
    static final String[] REASONS = {"Fake profile", "Inappropriate photos", "Offensive messages", "Spam or advertising",
            "Scammer", "Underage user", "Other"};

    /** The area's data, kept in State. */
    static class SearchState {
        /** User id to the ids of the users they blocked / favourited / reported (with the reason id). */
        final Map<String, Set<String>> blocked = new ConcurrentHashMap<>();
        final Map<String, Set<String>> favourites = new ConcurrentHashMap<>();
        final Map<String, Map<String, String>> reports = new ConcurrentHashMap<>();
        /** User id to their profile videos. */
        final Map<String, List<Video>> videos = new ConcurrentHashMap<>();

        Set<String> set(Map<String, Set<String>> map, String userId) {
            return map.computeIfAbsent(userId, k -> ConcurrentHashMap.newKeySet());
        }

        List<Video> videos(String userId) {
            return videos.computeIfAbsent(userId, k -> Collections.synchronizedList(new ArrayList<>()));
        }
    }

    static class Video {
        String id;
        boolean primary;
    }

    static void register(StandInServer server) {
        server.handle("/search", SearchHandlers::search);
        server.handle("/block/add", req -> setMember(req, area(req).blocked, true));
        server.handle("/block/remove", req -> setMember(req, area(req).blocked, false));
        server.handle("/favourites/add", req -> setMember(req, area(req).favourites, true));
        server.handle("/favourites/remove", req -> setMember(req, area(req).favourites, false));
        server.handle("/report/user", SearchHandlers::report);
        server.handle("/photo/setMain", SearchHandlers::setMainPhoto);
        server.handle("/photo/remove", SearchHandlers::removePhoto);
        server.handle("/video/remove", SearchHandlers::removeVideo);
        server.handle("/video/upload", SearchHandlers::uploadVideo);
        // The photo limit goes in front of the profile area's upload.
        server.handle("/photo/upload", SearchHandlers::uploadPhoto);
        server.decorateProfile(SearchHandlers::decorate);
    }

    static SearchState area(Request req) {
        return req.state.area(SearchState.class, SearchState::new);
    }

    /** Whether either user blocked the other. */
    static boolean blockedBetween(SearchState area, String a, String b) {
        return area.set(area.blocked, a).contains(b) || area.set(area.blocked, b).contains(a);
    }

    static Object search(Request req) throws ApiError {
        State.User me = req.requireUser();
        SearchState area = area(req);
        String gender = req.param("gender");
        int startAge = req.intParam("startAge", 0);
        int endAge = req.intParam("endAge", 0);
        boolean online = req.boolParam("online");
        boolean onlyNew = req.boolParam("onlyNew");
        boolean onlyWithVideo = req.boolParam("onlyWithVideo");
        int page = Math.max(1, req.intParam("page", 1));
        long newSince = System.currentTimeMillis() - 7L * 24 * 3600 * 1000;

        List<State.User> found = new ArrayList<>();
        for (State.User user : req.state.users.values()) {
            int age = user.age();
            if (user.id.equals(me.id) || blockedBetween(area, me.id, user.id)
                    || (gender != null && !gender.equalsIgnoreCase(user.gender))
                    || (startAge > 0 && age < startAge) || (endAge > 0 && age > endAge)
                    || (online && !user.isOnline()) || (onlyNew && user.registered < newSince)
                    || (onlyWithVideo && area.videos(user.id).isEmpty())) {
                continue;
            }
            found.add(user);
        }
        // Online users first, then the most recently seen; the id keeps pages stable.
        found.sort((a, b) -> a.isOnline() != b.isOnline() ? (a.isOnline() ? -1 : 1)
                : a.lastSeen != b.lastSeen ? Long.compare(b.lastSeen, a.lastSeen) : a.id.compareTo(b.id));

        List<Map<String, Object>> users = new ArrayList<>();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(found.size(), page * PAGE_SIZE); i++) {
            users.add(ProfileHandlers.profileJson(req, found.get(i)));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("users", users);
        if (ActivitiesHandlers.mayFlirtcast(req, me)) {
            data.put("flirtcastForm", Map.of("messages", ActivitiesHandlers.FLIRTCAST_MESSAGES));
        }
        // A free user's search answer carries the search payment banner (the zone a free user is offered).
        if (!PaymentHandlers.area(req).paid.contains(me.id)) {
            data.put("behaviourBanner", Map.of("searchBanner", Map.of("via", "searchBanner", "paymentWay", "google",
                    "actions", PaymentHandlers.MEMBERSHIP_SKUS)));
        }
        return data;
    }

    /** A visit of another user's profile (the activities area wraps this and keeps the time). */
    static Object visit(Request req) throws ApiError {
        req.requireUser();
        target(req);
        return null;
    }

    static State.User target(Request req) throws ApiError {
        State.User user = req.state.users.get(req.require("userId"));
        if (user == null) {
            throw new ApiError("userId", "No such user", 404);
        }
        return user;
    }

    /** Adds the target user to (or removes them from) one of the requesting user's lists. */
    static Object setMember(Request req, Map<String, Set<String>> lists, boolean add) throws ApiError {
        State.User me = req.requireUser();
        State.User user = target(req);
        if (user.id.equals(me.id)) {
            throw new ApiError("userId", "That is your own profile");
        }
        Set<String> list = area(req).set(lists, me.id);
        if (add) {
            list.add(user.id);
        } else {
            list.remove(user.id);
        }
        return null;
    }

    /**
     * Without a reasonId: the reasons and the reason of the requester's earlier report. With one:
     * files (or replaces) the report; reason "7" needs a text of 5 to 500 characters. cancel=true
     * withdraws the report.
     */
    static Object report(Request req) throws ApiError {
        State.User me = req.requireUser();
        State.User user = target(req);
        Map<String, String> mine = area(req).reports.computeIfAbsent(me.id, k -> new ConcurrentHashMap<>());
        String reasonId = req.param("reasonId");
        if (req.boolParam("cancel")) {
            mine.remove(user.id);
        } else if (reasonId != null) {
            int index;
            try {
                index = Integer.parseInt(reasonId);
            } catch (NumberFormatException e) {
                index = 0;
            }
            if (index < 1 || index > REASONS.length) {
                throw new ApiError("reasonId", "Unknown reason");
            }
            String text = req.param("text");
            if (OTHER_REASON.equals(reasonId) && (text == null || text.trim().length() < 5 || text.length() > 500)) {
                throw new ApiError("message_too_short_or_long", "Please describe the reason in 5 to 500 characters");
            }
            mine.put(user.id, reasonId);
        }
        List<Map<String, Object>> reasons = new ArrayList<>();
        for (int i = 0; i < REASONS.length; i++) {
            Map<String, Object> reason = new LinkedHashMap<>();
            reason.put("id", String.valueOf(i + 1));
            reason.put("title", REASONS[i]);
            reasons.add(reason);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("reasons", reasons);
        data.put("currentReasonId", mine.get(user.id));
        return data;
    }

    static State.Photo ownPhoto(State.User me, String mediaId) throws ApiError {
        synchronized (me.photos) {
            for (State.Photo photo : me.photos) {
                if (photo.id.equals(mediaId)) {
                    return photo;
                }
            }
        }
        throw new ApiError("mediaId", "No such photo", 404);
    }

    static Object setMainPhoto(Request req) throws ApiError {
        State.User me = req.requireUser();
        State.Photo main = ownPhoto(me, req.require("mediaId"));
        if (main.pendingDelete) {
            throw new ApiError("mediaId", "This photo is being deleted");
        }
        synchronized (me.photos) {
            for (State.Photo photo : me.photos) {
                photo.primary = photo == main;
                if (photo.pendingDelete) {
                    req.state.media.remove(photo.id);
                }
            }
            me.photos.removeIf(photo -> photo.pendingDelete);
        }
        return null;
    }

    /**
     * Removes an own photo. The main photo of a user with other photos is only marked for
     * deletion (deferredDelete) and goes once another photo is made main.
     */
    static Object removePhoto(Request req) throws ApiError {
        State.User me = req.requireUser();
        State.Photo photo = ownPhoto(me, req.require("mediaId"));
        String result;
        synchronized (me.photos) {
            if (photo.primary && me.photos.size() > 1) {
                photo.pendingDelete = true;
                result = "deferredDelete";
            } else {
                me.photos.remove(photo);
                req.state.media.remove(photo.id);
                result = "deleted";
            }
        }
        return Map.of("operationResult", result);
    }

    static Object removeVideo(Request req) throws ApiError {
        State.User me = req.requireUser();
        String mediaId = req.require("mediaId");
        List<Video> videos = area(req).videos(me.id);
        synchronized (videos) {
            if (!videos.removeIf(v -> v.id.equals(mediaId))) {
                throw new ApiError("mediaId", "No such video", 404);
            }
            if (!videos.isEmpty() && videos.stream().noneMatch(v -> v.primary)) {
                videos.get(0).primary = true;
            }
        }
        req.state.media.remove(mediaId);
        return Map.of("operationResult", "deleted");
    }

    /** A "video-blob" file up to 100 MB: a profile video (at most 3), or with attachToUser=false one to send. */
    static Object uploadVideo(Request req) throws ApiError {
        State.User me = req.requireUser();
        State.Media file = req.files.get("video-blob");
        if (file == null || file.bytes.length == 0) {
            throw new ApiError("video", "No video received");
        }
        if (file.bytes.length > MAX_VIDEO_BYTES) {
            throw new ApiError("video", "The video is too big");
        }
        String id = req.state.nextId();
        if ("false".equals(req.param("attachToUser"))) {
            req.state.media.put(id, file);
        } else {
            List<Video> videos = area(req).videos(me.id);
            synchronized (videos) {
                if (videos.size() >= MAX_VIDEOS) {
                    throw new ApiError("video", "maximum user videos reached");
                }
                Video video = new Video();
                video.id = id;
                video.primary = videos.isEmpty();
                videos.add(video);
            }
            req.state.media.put(id, file);
        }
        return Map.of("id", id);
    }

    /** The profile area's upload, refused once the own profile holds 20 photos. */
    static Object uploadPhoto(Request req) throws ApiError {
        State.User me = req.requireUser();
        if (!"false".equals(req.param("attachToUser")) && me.photos.size() >= MAX_PHOTOS) {
            throw new ApiError("photo", "maximum user photos reached");
        }
        return ProfileHandlers.uploadPhoto(req);
    }

    /** Adds the user's videos, the video limits and the requester's block and report state to a profile. */
    static void decorate(Request req, State.User user, Map<String, Object> json) {
        SearchState area = area(req);
        List<Map<String, Object>> videos = new ArrayList<>();
        List<Video> list = area.videos(user.id);
        synchronized (list) {
            for (Video video : list) {
                Map<String, Object> v = new LinkedHashMap<>();
                v.put("id", video.id);
                v.put("avatarUrl", req.mediaUrl(video.id));
                v.put("video", req.mediaUrl(video.id));
                v.put("primary", video.primary);
                videos.add(v);
            }
        }
        json.put("videos", videos);
        Map<String, Object> settings = new LinkedHashMap<>();
        settings.put("limit", MAX_VIDEOS);
        settings.put("minLenghth", 6);
        settings.put("maxLenghth", 30);
        settings.put("maxSize", MAX_VIDEO_BYTES);
        json.put("videoSettings", settings);
        State.User me = req.user();
        if (me != null && !me.id.equals(user.id)) {
            json.put("blockedUser", area.set(area.blocked, me.id).contains(user.id));
            json.put("blockedByUser", area.set(area.blocked, user.id).contains(me.id));
            Map<String, String> reports = area.reports.get(me.id);
            json.put("reportedUser", reports != null && reports.containsKey(user.id));
        }
    }
}
