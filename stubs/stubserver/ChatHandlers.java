package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Private conversations (history, updates, read state, sending text, stickers, photos and videos,
 * opening, and deleting one for a user), with the paywall banners and sending flags that follow the
 * server's payment record (PaymentHandlers.PaymentState.paid), and the group rooms over the RPC
 * socket (list, join, leave, history, send with a push to every member, members' vCards), all kept
 * in ChatState.
 */
public class ChatHandlers {
    static final int PAGE = 20;
    static final int ROOM_HISTORY = 50;

    /** A private message. type: the client's MailType name; body: text, sticker name, photo or video id. */
    static class Message {
        String id;
        String fromId;
        String toId;
        String type;
        String body;
        long time;
        boolean unread = true;
        /** Users who deleted the conversation after this message: it is gone from what they get. */
        final Set<String> deletedFor = ConcurrentHashMap.newKeySet();
    }

    static class Room {
        String id;
        String title;
        final Set<String> members = new LinkedHashSet<>();
        final List<Map<String, Object>> messages = new ArrayList<>();
    }

    static class ChatState {
        final List<Message> messages = new ArrayList<>();
        final Map<String, Room> rooms = new LinkedHashMap<>();
        /** sticker name -> media id of its image */
        final Map<String, String> stickers = new LinkedHashMap<>();
    }

    static void register(StandInServer server) {
        ChatState chat = server.state().area(ChatState.class, ChatState::new);
        for (String title : new String[]{"Lobby", "Singles", "Night owls"}) {
            Room room = new Room();
            room.id = server.state().nextId();
            room.title = title;
            chat.rooms.put(room.id, room);
        }
        String[] names = {"heart", "smile", "kiss", "wink"};
        Color[] colors = {Color.RED, Color.ORANGE, Color.MAGENTA, Color.BLUE};
        for (int i = 0; i < names.length; i++) {
            String mediaId = server.state().nextId();
            server.state().media.put(mediaId, new State.Media(png(colors[i]), "image/png"));
            chat.stickers.put(names[i], mediaId);
        }

        server.handle("/chat/history", ChatHandlers::history);
        server.handle("/chat/updates", ChatHandlers::updates);
        server.handle("/chat/readStatus", ChatHandlers::readStatus);
        server.handle("/chat/send", ChatHandlers::send);
        server.handle("/chat/stickers", ChatHandlers::stickers);
        server.handle("/chat/delete", ChatHandlers::delete);
        server.handle("/chat/open", req -> {
            if (req.state.users.get(req.require("userId")) == null) {
                throw new ApiError("userId", "No such user", 404);
            }
            return history(req);
        });
        server.decorateProfile((req, user, json) -> {
            // what the viewer may send: paid members only, by the server's own payment record
            boolean paid = isPaid(req);
            json.put("photoChatAvailable", paid);
            json.put("sendVideoAvailable", paid);
            json.put("stickersAvailable", paid);
        });

        RpcServer rpc = server.rpc();
        rpc.handle("chatrooms.list", (c, p) -> roomList(chat));
        rpc.handle("chatrooms.join", (c, p) -> {
            Room room = room(chat, p);
            synchronized (chat) {
                room.members.add(c.user.id);
            }
            return null;
        });
        rpc.handle("chatrooms.leave", (c, p) -> {
            Room room = room(chat, p);
            synchronized (chat) {
                room.members.remove(c.user.id);
            }
            return null;
        });
        rpc.handle("chatrooms.history", (c, p) -> {
            Room room = room(chat, p);
            synchronized (chat) {
                List<Map<String, Object>> newestFirst = new ArrayList<>();
                for (int i = room.messages.size() - 1; i >= 0 && newestFirst.size() < ROOM_HISTORY; i--) {
                    newestFirst.add(room.messages.get(i));
                }
                return newestFirst;
            }
        });
        rpc.handle("chatrooms.send", (c, p) -> {
            Room room = room(chat, p);
            String body = string(p, "body");
            if (body == null || body.trim().isEmpty()) {
                throw new ApiError("body", "The message is empty");
            }
            Map<String, Object> message = new LinkedHashMap<>();
            message.put("roomId", room.id);
            message.put("userId", c.user.id);
            message.put("body", body);
            message.put("time", System.currentTimeMillis());
            List<String> members;
            synchronized (chat) {
                if (!room.members.contains(c.user.id)) {
                    throw new ApiError("roomId", "Join the room first", 403);
                }
                room.messages.add(message);
                members = new ArrayList<>(room.members);
            }
            for (String member : members) {
                rpc.push(member, "chatRoomMessage", message);
            }
            return message;
        });
        rpc.handle("chatrooms.vcards", (c, p) -> {
            List<Map<String, Object>> profiles = new ArrayList<>();
            Request req = new Request(server, "RPC", "chatrooms.vcards", new LinkedHashMap<>(), null, null);
            if (p.has("userIds") && p.get("userIds").isJsonArray()) {
                for (JsonElement id : p.getAsJsonArray("userIds")) {
                    State.User user = server.state().users.get(id.getAsString());
                    if (user != null) {
                        profiles.add(ProfileHandlers.profileJson(req, user));
                    }
                }
            }
            return profiles;
        });
    }

    private static ChatState chat(Request req) {
        return req.state.area(ChatState.class, ChatState::new);
    }

    /**
     * offset, and userId for one conversation: else the messages of all my conversations (theirs
     * and mine, so each one's last message either way), newest first.
     */
    static Object history(Request req) throws ApiError {
        State.User me = req.requireUser();
        String other = req.param("userId");
        int offset = req.intParam("offset", 0);
        List<Message> list = new ArrayList<>();
        ChatState chat = chat(req);
        synchronized (chat) {
            for (Message m : chat.messages) {
                boolean mine = m.toId.equals(me.id) || m.fromId.equals(me.id);
                if ((other == null ? mine : isBetween(m, me.id, other)) && !m.deletedFor.contains(me.id)) {
                    list.add(m);
                }
            }
        }
        return page(req, list, offset);
    }

    /** One conversation; what the other user sent me is now read, and they are told. */
    static Object updates(Request req) throws ApiError {
        State.User me = req.requireUser();
        String other = req.require("userId");
        List<Message> list = new ArrayList<>();
        boolean read = false;
        ChatState chat = chat(req);
        synchronized (chat) {
            for (Message m : chat.messages) {
                if (isBetween(m, me.id, other) && !m.deletedFor.contains(me.id)) {
                    if (m.toId.equals(me.id) && m.unread) {
                        m.unread = false;
                        read = true;
                    }
                    list.add(m);
                }
            }
        }
        if (read) {
            req.server.rpc().push(other, "readMessages", Map.of("fromUserId", me.id));
        }
        return page(req, list, 0);
    }

    /** My messages to the user, with whether they were read. */
    static Object readStatus(Request req) throws ApiError {
        State.User me = req.requireUser();
        String other = req.require("userId");
        List<Message> list = new ArrayList<>();
        ChatState chat = chat(req);
        synchronized (chat) {
            for (Message m : chat.messages) {
                if (m.fromId.equals(me.id) && m.toId.equals(other) && !m.deletedFor.contains(me.id)) {
                    list.add(m);
                }
            }
        }
        return page(req, list, 0);
    }

    static Object send(Request req) throws ApiError {
        State.User me = req.requireUser();
        String to = req.require("recipientId");
        if (req.state.users.get(to) == null) {
            throw new ApiError("recipientId", "No such user", 404);
        }
        String type = req.param("type") != null ? req.param("type") : "CHAT";
        String body = req.param("body");
        if (body == null || body.trim().isEmpty()) {
            throw new ApiError("body", "The message is empty");
        }
        ChatState chat = chat(req);
        if (type.equals("STICKER") && !chat.stickers.containsKey(body)) {
            throw new ApiError("body", "No such sticker");
        }
        if ((type.equals("IMB_IMAGE") || type.equals("IMB_VIDEO")) && !req.state.media.containsKey(body)) {
            throw new ApiError("body", "No such media", 404);
        }
        Message m = new Message();
        m.id = req.state.nextId();
        m.fromId = me.id;
        m.toId = to;
        m.type = type;
        m.body = body;
        m.time = System.currentTimeMillis();
        synchronized (chat) {
            chat.messages.add(m);
        }
        return json(req, m);
    }

    /** The user's conversation with userId is deleted for the user alone; later messages show again. */
    static Object delete(Request req) throws ApiError {
        State.User me = req.requireUser();
        String other = req.require("userId");
        ChatState chat = chat(req);
        synchronized (chat) {
            for (Message m : chat.messages) {
                if (isBetween(m, me.id, other)) {
                    m.deletedFor.add(me.id);
                }
            }
        }
        return null;
    }

    private static boolean isPaid(Request req) {
        State.User viewer = req.user();
        return viewer != null && PaymentHandlers.area(req.state).paid.contains(viewer.id);
    }

    /** The same for everyone: the app asks at its start, before any login. */
    static Object stickers(Request req) throws ApiError {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, String> sticker : chat(req).stickers.entrySet()) {
            list.add(Map.of("name", sticker.getKey(), "url", req.mediaUrl(sticker.getValue())));
        }
        return Map.of("stickers", list);
    }

    private static boolean isBetween(Message m, String a, String b) {
        return (m.fromId.equals(a) && m.toId.equals(b)) || (m.fromId.equals(b) && m.toId.equals(a));
    }

    /** {messages: newest first from offset, offset: where the next page starts} */
    private static Map<String, Object> page(Request req, List<Message> list, int offset) {
        list.sort(Comparator.comparingLong((Message m) -> m.time).reversed());
        List<Object> messages = new ArrayList<>();
        for (int i = Math.max(offset, 0); i < list.size() && messages.size() < PAGE; i++) {
            messages.add(json(req, list.get(i)));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("messages", messages);
        data.put("offset", Math.max(offset, 0) + messages.size());
        return data;
    }

    private static Map<String, Object> json(Request req, Message m) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", m.id);
        State.User from = req.state.users.get(m.fromId);
        json.put("from", from != null ? ProfileHandlers.profileJson(req, from) : Map.of("id", m.fromId));
        json.put("recipientId", m.toId);
        json.put("type", m.type);
        json.put("subject", "");
        json.put("body", m.body);
        json.put("time", m.time);
        json.put("unread", m.unread);
        if (m.toId.equals(req.user() != null ? req.user().id : null) && !isPaid(req)) {
            // an unpaid member reads, and views what was sent, only after paying for that place
            String via = m.type.equals("IMB_IMAGE") ? "viewSentPhotosBanner"
                    : m.type.equals("IMB_VIDEO") ? "viewSentVideos" : "userprofileUptoread";
            Map<String, Object> variant = new LinkedHashMap<>();
            variant.put("via", via);
            variant.put("paymentWay", "mobSite");
            variant.put("actions", List.of("/media/pay/membership?via=" + via + "&userId="));
            json.put("behaviourBanner", Map.of(via.equals("viewSentVideos") ? "viewSentVideosBanner" : via, variant));
        }
        if (m.type.equals("IMB_IMAGE")) {
            Map<String, Object> image = new LinkedHashMap<>();
            image.put("id", m.body);
            image.put("fullSize", req.mediaUrl(m.body));
            image.put("smallSize", req.mediaUrl(m.body));
            image.put("photoApprovePending", false);
            image.put("photoApproveDeclined", false);
            json.put("image", image);
        } else if (m.type.equals("IMB_VIDEO")) {
            Map<String, Object> video = new LinkedHashMap<>();
            video.put("videoId", m.body);
            video.put("videoUrl", req.mediaUrl(m.body));
            video.put("videoPreviewUrl", req.mediaUrl(m.body));
            video.put("slideshowUrl", req.mediaUrl(m.body));
            json.put("video", video);
        }
        return json;
    }

    private static List<Map<String, Object>> roomList(ChatState chat) {
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (chat) {
            for (Room room : chat.rooms.values()) {
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("rid", room.id);
                info.put("title", room.title);
                info.put("count", room.members.size());
                list.add(info);
            }
        }
        return list;
    }

    private static Room room(ChatState chat, JsonObject params) throws ApiError {
        String id = string(params, "roomId");
        Room room = id != null ? chat.rooms.get(id) : null;
        if (room == null) {
            throw new ApiError("roomId", "No such room", 404);
        }
        return room;
    }

    private static String string(JsonObject params, String name) {
        return params.has(name) && !params.get(name).isJsonNull() ? params.get(name).getAsString() : null;
    }

    /** A sticker image: a filled circle of the colour on a transparent square. */
    private static byte[] png(Color color) {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillOval(4, 4, 56, 56);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
