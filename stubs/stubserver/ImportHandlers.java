package stubserver;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Photos imported into the own profile from Facebook (/photo/uploadFacebook, with
 * /photo/facebookUploadStatus telling which Facebook photos were imported) and from addresses
 * (/photo/uploadByUrls, Instagram's): each named photo is fetched from its address and joins the
 * user's photos. Also the stand-in for Instagram's sign-in and media API, under /instagram: the
 * authorize page redirects with a code, the code is exchanged for a token, and the token's recent
 * media are the Instagram photos a test's own addInstagramPhoto call gave it (none otherwise).
 */
public class ImportHandlers {

    /** The area's data, kept in State. */
    static class ImportState {
        /** User id to the Facebook photo ids imported into their profile. */
        final Map<String, Set<String>> facebookImports = new ConcurrentHashMap<>();
        /** Media ids of the Instagram photos. */
        final List<String> instagramPhotos = Collections.synchronizedList(new ArrayList<>());
        final Set<String> instagramCodes = ConcurrentHashMap.newKeySet();
        final Set<String> instagramTokens = ConcurrentHashMap.newKeySet();
    }

    static void register(StandInServer server) {
        server.handle("/photo/uploadFacebook", ImportHandlers::uploadFacebook);
        server.handle("/photo/facebookUploadStatus", ImportHandlers::facebookUploadStatus);
        server.handle("/photo/uploadByUrls", ImportHandlers::uploadByUrls);
        server.handle("/instagram/oauth/authorize/", ImportHandlers::instagramAuthorize);
        server.handle("/instagram/oauth/access_token", ImportHandlers::instagramToken);
        server.handle("/instagram/v1/users/self/media/recent/", ImportHandlers::instagramMedia);
    }

    static ImportState area(State state) {
        return state.area(ImportState.class, ImportState::new);
    }

    /** Gives the Instagram account an image; returns its media id. */
    public static String addInstagramPhoto(StandInServer server, byte[] bytes, String contentType) {
        String id = server.state().nextId();
        server.state().media.put(id, new State.Media(bytes, contentType));
        area(server.state()).instagramPhotos.add(id);
        return id;
    }

    static Object uploadFacebook(Request req) throws ApiError {
        State.User me = req.requireUser();
        Map<String, String> photos = req.server.gson.fromJson(req.require("photos"),
                new TypeToken<Map<String, String>>() { }.getType());
        Set<String> imported = area(req.state).facebookImports.computeIfAbsent(me.id, k -> ConcurrentHashMap.newKeySet());
        for (Map.Entry<String, String> photo : photos.entrySet()) {
            addFromUrl(req, me, photo.getValue());
            imported.add(photo.getKey());
        }
        return null;
    }

    static Object facebookUploadStatus(Request req) throws ApiError {
        State.User me = req.requireUser();
        List<Map<String, Object>> statuses = new ArrayList<>();
        for (String id : area(req.state).facebookImports.getOrDefault(me.id, Collections.emptySet())) {
            Map<String, Object> status = new LinkedHashMap<>();
            status.put("fbPhotoId", id);
            status.put("uploaded", true);
            statuses.add(status);
        }
        return Map.of("uploadStatus", statuses);
    }

    static Object uploadByUrls(Request req) throws ApiError {
        State.User me = req.requireUser();
        List<String> urls = req.server.gson.fromJson(req.require("urls"), new TypeToken<List<String>>() { }.getType());
        for (String url : urls) {
            addFromUrl(req, me, url);
        }
        return null;
    }

    private static void addFromUrl(Request req, State.User me, String address) throws ApiError {
        try {
            URLConnection connection = new URL(address).openConnection();
            try (InputStream in = connection.getInputStream()) {
                byte[] bytes = StandInServer.readAll(in);
                String type = connection.getContentType();
                req.state.addPhoto(me, bytes, type != null ? type : "image/jpeg");
            }
        } catch (IOException | IllegalArgumentException e) {
            throw new ApiError("photos", "Cannot fetch " + address);
        }
    }

    /** The sign-in page: signs in at once and sends the browser back to redirect_uri with a code. */
    static Object instagramAuthorize(Request req) throws ApiError {
        // Unlike Instagram, which first shows its login and consent page, this signs in at once
        // and ignores client_id and response_type; only redirect_uri is read.
        String code = UUID.randomUUID().toString().replace("-", "");
        area(req.state).instagramCodes.add(code);
        return new RawAnswer(302, "text/html", "").header("Location", req.require("redirect_uri") + "?code=" + code);
    }

    static Object instagramToken(Request req) {
        // Only the code is checked, unlike Instagram, which also requires client_id,
        // client_secret, grant_type and a matching redirect_uri.
        if (!area(req.state).instagramCodes.remove(String.valueOf(req.param("code")))) {
            return new RawAnswer(400, "application/json",
                    "{\"code\":400,\"error_type\":\"OAuthException\",\"error_message\":\"No matching code found.\"}");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        area(req.state).instagramTokens.add(token);
        // Instagram's answer also has a user object beside access_token; this one gives the token
        // alone.
        return new RawAnswer(200, "application/json", "{\"access_token\":\"" + token + "\"}");
    }

    static Object instagramMedia(Request req) {
        if (!area(req.state).instagramTokens.contains(String.valueOf(req.param("access_token")))) {
            return new RawAnswer(400, "application/json",
                    "{\"code\":400,\"error_type\":\"OAuthAccessTokenException\",\"error_message\":\"The access_token provided is invalid.\"}");
        }
        // Unlike Instagram, this has no meta or pagination and ignores count and max_id, so every
        // photo comes in one page; each item gives only thumbnail and standard_resolution, with a
        // url but no width or height.
        List<Map<String, Object>> data = new ArrayList<>();
        synchronized (area(req.state).instagramPhotos) {
            for (String id : area(req.state).instagramPhotos) {
                Map<String, Object> image = Map.of("url", req.mediaUrl(id));
                data.add(Map.of("id", id, "type", "image",
                        "images", Map.of("thumbnail", image, "standard_resolution", image)));
            }
        }
        return new RawAnswer(200, "application/json", req.server.gson.toJson(Map.of("data", data)));
    }
}
