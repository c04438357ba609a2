/*
 * Gson deserializer for Profile that first maps the whole object with a separate Gson and then
 * rebuilds the fields whose JSON shape varies. The primary photo, photo list, videos, gender and
 * status are each read from the raw object and replace what the first mapping produced. The same
 * lazily created Gson, kept in a static field, also maps the nested photos, videos, attributes,
 * gender and status. A JSON null yields null, and every profile returned is marked as inited.
 */
package tn.phoenix.api.deserializers;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import tn.network.core.models.data.Photo;
import tn.network.core.models.data.PhotoAttributes;
import tn.network.core.models.data.Video;
import tn.network.core.models.data.profile.Gender;
import tn.network.core.models.data.profile.Profile;
import tn.network.core.models.data.profile.ProfileStatus;
import tn.phoenix.api.GsonConfig;

public class ProfileDeserializer implements JsonDeserializer<Profile> {
    private static Gson gsonProfile;

    @Override
    public Profile deserialize(JsonElement jsonElement, Type type,
                               JsonDeserializationContext context) {
        final Profile profile;

        if (jsonElement.isJsonNull()) {
            profile = null;
        } else {
            if (gsonProfile == null) {
                gsonProfile = GsonConfig.createGson(Profile.class);
            }

            profile = gsonProfile.fromJson(jsonElement, Profile.class);
            profile.setInited(true);


            // A 'primary' object gives 'url' for both the avatar and the preview, and 'normal' for
            // the full size.
            if (jsonElement.getAsJsonObject().has("primary")
                    && !jsonElement.getAsJsonObject().get("primary").isJsonNull()) {
                // We retrieve img from object format
                final JsonObject primary = jsonElement.getAsJsonObject()
                        .get("primary").getAsJsonObject();

                final Photo primaryPhoto = new Photo();
                final String avatarUrl = primary.get("url").getAsString();
                final String fullSizeUrl = primary.get("normal").getAsString();
                primaryPhoto.setAvatarUrl(avatarUrl);
                primaryPhoto.setPreviewUrl(avatarUrl);
                primaryPhoto.setFullSizeUrl(fullSizeUrl);
                JsonElement pendingDelete = primary.get("pendingDelete");
                if (pendingDelete != null) {
                    // Accepts a string '1' or a boolean-like value: '1' matches the string check,
                    // 'true' passes getAsBoolean, and '0' or 'false' give false.
                    primaryPhoto.setPendingDelete(pendingDelete.getAsString().equals("1") || pendingDelete
                            .getAsBoolean());
                }
                this.initAttributes(primary, primaryPhoto);

                profile.setPrimaryPhoto(primaryPhoto);
            }

            final JsonElement photos = jsonElement.getAsJsonObject().get("photos");
            if (photos != null && !photos.isJsonNull()) {
                if (photos.isJsonArray()) {
                    // We retrieve multiple photos from array
                    final JsonArray jsonPhotos = photos.getAsJsonArray();

                    final List<Photo> listPhoto = gsonProfile.fromJson(jsonPhotos,
                            new TypeToken<List<Photo>>() {
                            }.getType());

                    profile.setPhotos(listPhoto);

                    // Moves the first primary photo to the front; the loop breaks right after
                    // changing the list, which avoids a ConcurrentModificationException from
                    // continuing the for-each.
                    for (Photo photo : listPhoto) {
                        if (photo.isPrimary()) {
                            listPhoto.remove(photo);
                            listPhoto.add(0, photo);
                            break;
                        }
                    }

                    // An empty array falls back to a one-element list holding the primary photo
                    // set from 'primary' above.
                    if (profile.getPhotos().isEmpty()) {
                        profile.setPhotos(Collections
                                .singletonList(profile.getPrimaryPhoto()));
                    }
                } else {
                    // We make array from photo object
                    final JsonObject primary = photos.getAsJsonObject();

                    // An object under 'photos' describes a single photo. It becomes the primary
                    // photo, replacing any set from 'primary', and the only entry of the photo
                    // list.
                    final Photo primaryPhoto = new Photo();
                    final String avatarUrl = primary.get("url").getAsString();
                    primaryPhoto.setPreviewUrl(avatarUrl);
                    primaryPhoto.setAvatarUrl(avatarUrl);
                    primaryPhoto.setFullSizeUrl(primary.get("normal").getAsString());
                    this.initAttributes(primary, primaryPhoto);
                    profile.setPrimaryPhoto(primaryPhoto);
                    profile.setPhotos(Collections.<Photo>emptyList());


                    // 'count' is read only when 'has' is true and the photo got an attributes
                    // object; otherwise the photo count from the first mapping stays.
                    final Boolean aBoolean = primary.get("has").getAsBoolean();
                    if (aBoolean && primaryPhoto.getAttributes() != null) {
                        int photoCount = primary.getAsJsonPrimitive("count").getAsInt();
                        profile.setPhotoCount(photoCount);
                    }

                    profile.setPhotos(Collections.singletonList(primaryPhoto));
                }
            } else {
                // A missing or null 'photos' gives an empty list rather than null.
                profile.setPhotos(Collections.<Photo>emptyList());
            }

            final JsonElement videos = jsonElement.getAsJsonObject().get("videos");
            if (videos != null && !videos.isJsonNull()) {
                if (videos.isJsonArray()) {
                    // We retrieve multiple video from array
                    final JsonArray jsonVideo = videos.getAsJsonArray();
                    final List<Video> videoList = gsonProfile.fromJson(jsonVideo, new TypeToken<List<Video>>() {
                    }.getType());
                    // A 'videos' value that is present but not an array skips this branch and
                    // leaves the videos from the first mapping untouched.
                    Collections.sort(videoList, videoComparator);
                    profile.setVideos(videoList);
                }
            } else {
                profile.setVideos(Collections.<Video>emptyList());
            }
            // 'gender_key' wins over 'gender', as 'user_status' wins over 'statuses' below, when
            // both are present.
            final JsonElement jsonElementGender = jsonElement.getAsJsonObject().has("gender_key") ? jsonElement
                    .getAsJsonObject().get("gender_key") : jsonElement
                    .getAsJsonObject().get("gender");

            profile.setGender(gsonProfile
                    .fromJson(jsonElementGender, Gender.class));

            final JsonElement statuses = jsonElement.getAsJsonObject().has("user_status") ? jsonElement
                    .getAsJsonObject().get("user_status") : jsonElement
                    .getAsJsonObject().get("statuses");

            profile.setStatus(gsonProfile.fromJson(statuses, ProfileStatus.class));
        }

        return profile;
    }

    /**
     * Returns -1 whenever the left video is primary and 0 in every other case.
     */
    private Comparator<Video> videoComparator = new Comparator<Video>() {
        @Override
        public int compare(Video lhs, Video rhs) {
            int r = 0;
            if (lhs.isPrimary()) {
                r = -1;
            }
            return r;
        }
    };

    /**
     * Sets attributes only when the JSON has an 'attributes' object; a missing key or a non-object
     * value leaves the photo's attributes unset.
     */
    private void initAttributes(JsonObject jsonObject, Photo photo) {
        if (jsonObject.has("attributes")) {
            JsonElement attrs = jsonObject.get("attributes");
            if (attrs.isJsonObject()) {
                PhotoAttributes attributes = gsonProfile.fromJson(attrs, PhotoAttributes.class);
                photo.setAttributes(attributes);
            }
        }
    }
}
