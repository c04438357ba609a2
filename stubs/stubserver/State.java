package stubserver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;

/**
 * The stand-in server's in-memory data: users with their profiles and photos, sessions, and
 * media bytes. Areas keep their own data with area(Class, Supplier), e.g.
 * {@code ChatState chat = state.area(ChatState.class, ChatState::new);}.
 */
public class State {
    public final Map<String, User> users = new ConcurrentHashMap<>();
    /** Access token to user id. */
    public final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** Media id to stored bytes and content type (served at /media/{id}). */
    public final Map<String, Media> media = new ConcurrentHashMap<>();
    /** Oldest app version still supported (null: all). */
    public volatile String minAppVersion;
    private final Map<Class<?>, Object> areas = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger(1000);

    public String nextId() {
        return String.valueOf(ids.incrementAndGet());
    }

    @SuppressWarnings("unchecked")
    public <T> T area(Class<T> type, Supplier<T> factory) {
        return (T) areas.computeIfAbsent(type, k -> factory.get());
    }

    public User findByLogin(String login) {
        for (User user : users.values()) {
            if (user.email.equalsIgnoreCase(login) || user.screenName.equalsIgnoreCase(login)) {
                return user;
            }
        }
        return null;
    }

    public User addUser(String email, String password, String screenName, String gender, String targetGender,
                        long birthday, String location) {
        User user = new User();
        user.id = nextId();
        user.email = email;
        user.password = password;
        user.screenName = screenName;
        user.gender = gender;
        user.targetGender = targetGender;
        user.birthday = birthday;
        user.ageFrom = Math.max(18, user.age() - 10);
        user.ageTo = Math.min(70, user.age() + 10);
        if (location != null && location.contains(",")) {
            user.city = location.substring(0, location.indexOf(',')).trim();
            user.country = location.substring(location.indexOf(',') + 1).trim();
        } else {
            user.city = location;
        }
        user.registered = System.currentTimeMillis();
        users.put(user.id, user);
        return user;
    }

    public String openSession(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, user.id);
        user.lastSeen = System.currentTimeMillis();
        return token;
    }

    public User userByToken(String token) {
        String id = token != null ? sessions.get(token) : null;
        return id != null ? users.get(id) : null;
    }

    public Photo addPhoto(User user, byte[] bytes, String contentType) {
        Photo photo = new Photo();
        photo.id = nextId();
        media.put(photo.id, new Media(bytes, contentType));
        synchronized (user.photos) {
            photo.primary = user.photos.isEmpty();
            user.photos.add(photo);
        }
        return photo;
    }

    public static class User {
        public String id;
        public String email;
        public String password;
        public String screenName;
        /** "male" or "female". */
        public String gender;
        public String targetGender;
        public long birthday;
        public String city;
        public String country;
        public String description;
        public String profession;
        public int ageFrom;
        public int ageTo;
        public boolean funnelCompleted;
        /** Funnel choices: label indexes per property (naughtyMode, religion, race, photoLevel). */
        public final Map<String, List<Integer>> properties = new ConcurrentHashMap<>();
        public final List<Photo> photos = new ArrayList<>();
        public long registered;
        public long lastSeen;

        public int age() {
            Calendar born = Calendar.getInstance();
            born.setTimeInMillis(birthday);
            Calendar now = Calendar.getInstance();
            int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
            if (now.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR)) {
                age--;
            }
            return age;
        }

        public boolean isOnline() {
            return System.currentTimeMillis() - lastSeen < 5 * 60 * 1000L;
        }

        public Photo primaryPhoto() {
            synchronized (photos) {
                for (Photo photo : photos) {
                    if (photo.primary) {
                        return photo;
                    }
                }
                return photos.isEmpty() ? null : photos.get(0);
            }
        }
    }

    public static class Photo {
        public String id;
        public boolean primary;
        public boolean pendingDelete;
        /** Restriction level of the photo: 0 for an ordinary photo (the app shows any other level as banned). */
        public int level;
    }

    public static class Media {
        public final byte[] bytes;
        public final String contentType;

        public Media(byte[] bytes, String contentType) {
            this.bytes = bytes;
            this.contentType = contentType;
        }
    }
}
