package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Activities, matches and the like-or-not game: winks and profile views (each reported as new
 * until its recipient has fetched it once), photo requests and, for the askers, the asked users'
 * uploads, like-or-not votes (a like both ways is a match), who liked me in pages, the like-or-not
 * gallery and flirtcasts.
 */
public class ActivitiesHandlers {

    static final int WHO_LIKED_ME_PAGE_SIZE = 20;
    static final int GALLERY_PAGE_SIZE = 10;
    /** The flirtcast texts a user can send, by index. */
    static final List<String> FLIRTCAST_MESSAGES = List.of("Hi there! Fancy a chat?",
            "You look interesting. What are you up to tonight?", "Hello from nearby! Say hi back?");

    /** The area's data, kept in State. */
    static class ActivitiesState {
        /** Recipient id to the winks they got, oldest first. */
        final Map<String, List<Event>> winks = new ConcurrentHashMap<>();
        /** Visited user id to their visitors' latest visit. */
        final Map<String, Map<String, Event>> views = new ConcurrentHashMap<>();
        /** Voter id to their votes by target id. */
        final Map<String, Map<String, Event>> votes = new ConcurrentHashMap<>();
        /** User id to the matches they have already been given (the others come as unread). */
        final Map<String, Set<String>> seenMatches = new ConcurrentHashMap<>();
        /** User id to the gallery users already handed out to them and not voted yet. */
        final Map<String, Set<String>> served = new ConcurrentHashMap<>();
        /** User id to the requests of the users who asked them for a photo, by asker id. */
        final Map<String, Map<String, Event>> photoAsks = new ConcurrentHashMap<>();
        /** User id to the time of their last flirtcast: one a day. */
        final Map<String, Long> flirtcastSent = new ConcurrentHashMap<>();
        /** Asker id to the uploads of the users they asked for a photo, by uploader id. */
        final Map<String, Map<String, Event>> photoUploads = new ConcurrentHashMap<>();

        Set<String> set(Map<String, Set<String>> map, String userId) {
            return map.computeIfAbsent(userId, k -> ConcurrentHashMap.newKeySet());
        }

        Map<String, Event> votes(String userId) {
            return votes.computeIfAbsent(userId, k -> new ConcurrentHashMap<>());
        }

        boolean likes(String voter, String target) {
            Event vote = votes(voter).get(target);
            return vote != null && vote.like;
        }
    }

    /** A wink, a visit or a vote: who, when, and whether the recipient has seen it. */
    static class Event {
        final String senderId;
        final long time = System.currentTimeMillis();
        final boolean like;
        volatile boolean isNew = true;
        /** A photo request's answer: the sender uploaded a photo since the recipient asked. */
        boolean photoUploaded;

        Event(String senderId, boolean like) {
            this.senderId = senderId;
            this.like = like;
        }
    }

    static void register(StandInServer server) {
        server.handle("/wink/send", ActivitiesHandlers::sendWink);
        server.handle("/activity/winks", req -> activities(req, new ArrayList<>(area(req).winks
                .computeIfAbsent(req.requireUser().id, k -> Collections.synchronizedList(new ArrayList<>())))));
        server.handle("/activity/views", req -> activities(req, new ArrayList<>(area(req).views
                .computeIfAbsent(req.requireUser().id, k -> new ConcurrentHashMap<>()).values())));
        // The visit itself stays with the search area's answer; the time of it is kept here.
        StandInServer.Handler visit = SearchHandlers::visit;
        server.handle("/profile/visit", req -> recordVisit(req, visit));
        server.handle("/photo/ask", ActivitiesHandlers::askForPhoto);
        server.handle("/activity/photoRequests", req -> {
            List<Event> events = new ArrayList<>(area(req).photoAsks.getOrDefault(req.requireUser().id, Map.of()).values());
            events.addAll(area(req).photoUploads.getOrDefault(req.requireUser().id, Map.of()).values());
            return activities(req, events);
        });
        server.handle("/likeOrNot/vote", ActivitiesHandlers::vote);
        server.handle("/likeOrNot/gallery", ActivitiesHandlers::gallery);
        server.handle("/likes/whoLikedMe", ActivitiesHandlers::whoLikedMe);
        server.handle("/matches", ActivitiesHandlers::matches);
        server.handle("/flirtcast/send", ActivitiesHandlers::sendFlirtcast);
        // The wink button's state on another user's profile: activated once the requester winked.
        server.decorateProfile((req, user, json) -> {
            State.User me = req.user();
            if (me != null && !me.id.equals(user.id)) {
                boolean winked = false;
                List<Event> winks = area(req).winks.getOrDefault(user.id, Collections.emptyList());
                synchronized (winks) {
                    for (Event wink : winks) {
                        winked |= wink.senderId.equals(me.id);
                    }
                }
                json.put("buttons", Map.of("wink", Map.of("activated", winked)));
            }
        });
    }

    static ActivitiesState area(Request req) {
        return req.state.area(ActivitiesState.class, ActivitiesState::new);
    }

    /** Another user than the requester, not blocked either way. */
    static State.User otherUser(Request req, State.User me) throws ApiError {
        State.User user = SearchHandlers.target(req);
        if (user.id.equals(me.id)) {
            throw new ApiError("userId", "That is your own profile");
        }
        if (SearchHandlers.blockedBetween(SearchHandlers.area(req), me.id, user.id)) {
            throw new ApiError("userId", "This user is not available");
        }
        return user;
    }

    static Object sendWink(Request req) throws ApiError {
        State.User me = req.requireUser();
        State.User user = otherUser(req, me);
        area(req).winks.computeIfAbsent(user.id, k -> Collections.synchronizedList(new ArrayList<>()))
                .add(new Event(me.id, true));
        return null;
    }

    static Object recordVisit(Request req, StandInServer.Handler visit) throws ApiError {
        Object answer = visit.handle(req);
        State.User me = req.requireUser();
        String visited = req.require("userId");
        if (!visited.equals(me.id)) {
            area(req).views.computeIfAbsent(visited, k -> new ConcurrentHashMap<>()).put(me.id, new Event(me.id, true));
        }
        return answer;
    }

    /**
     * The senders' profiles, newest first, each with "activity": {time (seconds), isNew}; the
     * events count as seen from then on. Senders that no longer exist or are blocked are left out.
     */
    static Object activities(Request req, List<Event> events) throws ApiError {
        State.User me = req.requireUser();
        events.sort((a, b) -> Long.compare(b.time, a.time));
        List<Map<String, Object>> users = new ArrayList<>();
        for (Event event : events) {
            State.User sender = req.state.users.get(event.senderId);
            if (sender == null || SearchHandlers.blockedBetween(SearchHandlers.area(req), me.id, sender.id)) {
                continue;
            }
            Map<String, Object> profile = ProfileHandlers.profileJson(req, sender);
            Map<String, Object> activity = new LinkedHashMap<>();
            activity.put("time", String.valueOf(event.time / 1000));
            activity.put("isNew", event.isNew);
            if (event.photoUploaded) {
                activity.put("photoUploaded", true);
            }
            profile.put("activity", activity);
            users.add(profile);
            event.isNew = false;
        }
        return Map.of("users", users);
    }

    /** Refused, with the reason under "photo", while the asking user has no photo of their own. */
    static Object askForPhoto(Request req) throws ApiError {
        State.User me = req.requireUser();
        State.User user = otherUser(req, me);
        if (me.photos.isEmpty()) {
            throw new ApiError("photo", "Upload a photo of your own before asking others for theirs");
        }
        if (area(req).photoAsks.computeIfAbsent(user.id, k -> new ConcurrentHashMap<>())
                .putIfAbsent(me.id, new Event(me.id, true)) != null) {
            throw new ApiError("userId", "You have already asked this user for a photo");
        }
        return null;
    }

    /** The user uploaded a photo: each user who asked them for one is told at their next photo requests. */
    static void photoUploaded(Request req, State.User user) {
        for (String asker : area(req).photoAsks.getOrDefault(user.id, Map.of()).keySet()) {
            Event upload = new Event(user.id, true);
            upload.photoUploaded = true;
            area(req).photoUploads.computeIfAbsent(asker, k -> new ConcurrentHashMap<>()).put(user.id, upload);
        }
    }

    /** A like or a skip (like=false) of a gallery user; answers whether it made a match. */
    static Object vote(Request req) throws ApiError {
        State.User me = req.requireUser();
        State.User user = otherUser(req, me);
        ActivitiesState area = area(req);
        boolean like = req.boolParam("like");
        area.votes(me.id).put(user.id, new Event(me.id, like));
        area.set(area.served, me.id).remove(user.id);
        return Map.of("match", like && area.likes(user.id, me.id));
    }

    /**
     * The next users to vote on: of the gender the requester looks for, not voted on, not blocked
     * and not handed out yet. Once all of them were handed out the gallery answers empty, and the
     * unvoted ones come round again on the request after.
     */
    static Object gallery(Request req) throws ApiError {
        State.User me = req.requireUser();
        ActivitiesState area = area(req);
        Set<String> served = area.set(area.served, me.id);
        List<State.User> candidates = new ArrayList<>();
        for (State.User user : req.state.users.values()) {
            if (!user.id.equals(me.id) && !area.votes(me.id).containsKey(user.id)
                    && (me.targetGender == null || me.targetGender.equalsIgnoreCase(user.gender))
                    && !SearchHandlers.blockedBetween(SearchHandlers.area(req), me.id, user.id)) {
                candidates.add(user);
            }
        }
        candidates.sort((a, b) -> a.id.compareTo(b.id));
        List<State.User> fresh = new ArrayList<>();
        for (State.User user : candidates) {
            if (!served.contains(user.id)) {
                fresh.add(user);
            }
        }
        if (fresh.isEmpty()) {
            served.clear();
        }
        List<Map<String, Object>> gallery = new ArrayList<>();
        for (State.User user : fresh.subList(0, Math.min(GALLERY_PAGE_SIZE, fresh.size()))) {
            Map<String, Object> json = ProfileHandlers.profileJson(req, user);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", user.id);
            item.put("photos", json.get("photos"));
            gallery.add(item);
            served.add(user.id);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("emptyGallery", gallery.isEmpty());
        data.put("userGallery", gallery);
        return data;
    }

    /** The users who liked the requester, newest first, page by page from page 0. */
    static Object whoLikedMe(Request req) throws ApiError {
        State.User me = req.requireUser();
        ActivitiesState area = area(req);
        List<Event> likes = new ArrayList<>();
        for (Map.Entry<String, Map<String, Event>> voter : area.votes.entrySet()) {
            Event vote = voter.getValue().get(me.id);
            if (vote != null && vote.like && req.state.users.containsKey(voter.getKey())
                    && !SearchHandlers.blockedBetween(SearchHandlers.area(req), me.id, voter.getKey())) {
                likes.add(vote);
            }
        }
        likes.sort((a, b) -> Long.compare(b.time, a.time));
        int page = Math.max(0, req.intParam("page", 0));
        List<Map<String, Object>> users = new ArrayList<>();
        for (int i = page * WHO_LIKED_ME_PAGE_SIZE; i < Math.min(likes.size(), (page + 1) * WHO_LIKED_ME_PAGE_SIZE); i++) {
            Event like = likes.get(i);
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("id", like.senderId);
            user.put("profile", ProfileHandlers.profileJson(req, req.state.users.get(like.senderId)));
            user.put("time", like.time);
            user.put("unread", like.isNew);
            users.add(user);
            like.isNew = false;
        }
        return Map.of("users", users);
    }

    /** The users the requester liked who liked them back; ones not given before come as unread. */
    static Object matches(Request req) throws ApiError {
        State.User me = req.requireUser();
        ActivitiesState area = area(req);
        Set<String> seen = area.set(area.seenMatches, me.id);
        List<Map<String, Object>> matches = new ArrayList<>();
        for (Map.Entry<String, Event> vote : area.votes(me.id).entrySet()) {
            State.User user = req.state.users.get(vote.getKey());
            if (user != null && vote.getValue().like && area.likes(user.id, me.id)
                    && !SearchHandlers.blockedBetween(SearchHandlers.area(req), me.id, user.id)) {
                Map<String, Object> match = new LinkedHashMap<>();
                match.put("id", user.id);
                match.put("profile", ProfileHandlers.profileJson(req, user));
                match.put("unread", seen.add(user.id));
                matches.add(match);
            }
        }
        return matches;
    }

    /** Whether the user may send a flirtcast (none in the last day): the search offers its texts then. */
    static boolean mayFlirtcast(Request req, State.User me) {
        Long last = area(req).flirtcastSent.get(me.id);
        return last == null || System.currentTimeMillis() - last > 24L * 3600 * 1000;
    }

    /**
     * Sends one of the flirtcast texts as a chat message to the users of the gender the sender looks
 * for. A sender
     * with no photo is sent to the photo upload (redirect), one whose photos all wait for approval
     * is told so.
     */
    static Object sendFlirtcast(Request req) throws ApiError {
        State.User me = req.requireUser();
        int id = req.intParam("id", -1);
        if (id < 0 || id >= FLIRTCAST_MESSAGES.size() || !FLIRTCAST_MESSAGES.get(id).equals(req.param("message"))) {
            throw new ApiError("message", "Unknown flirtcast message");
        }
        boolean approved = false;
        synchronized (me.photos) {
            for (State.Photo photo : me.photos) {
                approved |= photo.level == 0;
            }
        }
        if (me.photos.isEmpty()) {
            req.meta("redirect", "/photoupload_motivation");
            throw new ApiError("photo", "Upload a photo to send flirtcasts");
        }
        if (!approved) {
            throw new ApiError("communicationPhotoRestrictions", "waitForApprove");
        }
        ChatHandlers.ChatState chat = req.state.area(ChatHandlers.ChatState.class, ChatHandlers.ChatState::new);
        int count = 0;
        for (State.User user : req.state.users.values()) {
            if (!user.id.equals(me.id) && (me.targetGender == null || me.targetGender.equalsIgnoreCase(user.gender))
                    && !SearchHandlers.blockedBetween(SearchHandlers.area(req), me.id, user.id)) {
                ChatHandlers.Message message = new ChatHandlers.Message();
                message.id = req.state.nextId();
                message.fromId = me.id;
                message.toId = user.id;
                message.type = "CHAT";
                message.body = FLIRTCAST_MESSAGES.get(id);
                message.time = System.currentTimeMillis();
                synchronized (chat) {
                    chat.messages.add(message);
                }
                count++;
            }
        }
        area(req).flirtcastSent.put(me.id, System.currentTimeMillis());
        return Map.of("message", "Your flirtcast was sent to " + count + (count == 1 ? " user" : " users"));
    }
}
