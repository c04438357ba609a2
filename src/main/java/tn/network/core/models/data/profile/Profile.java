/*
 * Holds one user's profile: identity, photos and videos, location, search preferences, status
 * flags, payment banners, and safe-mode, video and analytics settings. Identity is the id alone.
 * Several views are computed on demand: getMedia builds a combined list, hasPhotos and hasVideos
 * test presence, and getLocationString formats the place. Parcelling writes the whole object,
 * nested types included, as one JSON string and reads it back with Gson, so a new field is carried
 * automatically as long as Gson can handle its type.
 */
package tn.network.core.models.data.profile;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import tn.network.core.models.data.AnalyticsData;
import tn.network.core.models.data.Media;
import tn.network.core.models.data.Photo;
import tn.network.core.models.data.SafeModeSettings;
import tn.network.core.models.data.Video;
import tn.network.core.models.data.payment.BehaviourBannerData;

/**
 * A user's profile as the server sends it (see ProfileDeserializer for the fields that arrive in
 * several shapes). Parcelled as its own JSON.
 */
public class Profile implements Parcelable {
    /**
     * The only field that equals and hashCode use. setId changes identity, so a profile must not
     * be changed this way while it sits in a hash set or map.
     */
    private String id;
    private String login;
    private int age;
    private Gender gender;
    private List<Photo> photos;
    /**
     * Kept apart from photos, with its own setter, so it may differ from photos.size(). Nothing
     * here keeps the two in step.
     */
    private int photoCount;
    /**
     * Nothing here ties it to the Photo in photos whose isPrimary is true. Each setter changes
     * only its own field.
     */
    private Photo primaryPhoto;
    private List<Video> videos;
    private ProfileStatus status;
    /**
     * A plain flag with no logic attached. Its getter and setter are the only code here that
     * touches it.
     */
    private boolean inited;
    private Geo geo;
    private LookingFor lookingFor;
    private String description;
    private String profession;
    /**
     * A Date, while age is a separate int. Nothing here computes one from the other.
     */
    private Date birthday;
    /**
     * Both a raw string and an Orientation are kept, and nothing here derives one from the other.
     */
    private String sexualOrientation;
    private Orientation orientation;
    private Buttons buttons;
    /**
     * blockedUser can change through setBlockedUser, while blockedByUser and reportedUser are
     * read-only.
     */
    private boolean blockedUser;
    private boolean blockedByUser;
    private boolean reportedUser;
    private boolean userAdmin;
    private boolean paid;
    private boolean scammer;
    private boolean photoChatAvailable;
    private boolean sendVideoAvailable;
    private boolean stickersAvailable;
    private Activity activity;
    private BehaviourBannerData behaviourBanner;
    private SafeModeSettings safeModeSettings;
    private VideoSettings videoSettings;
    private AnalyticsData analyticsData;

    public Profile() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /** Two copies of one user's profile (e.g. a cached and a freshly loaded one) are equal. */
    @Override
    public boolean equals(Object o) {
        // The this == o check makes a profile with a null id equal to itself. Any other comparison
        // involving a null id is false.
        return this == o || o instanceof Profile && id != null && id.equals(((Profile) o).id);
    }

    @Override
    public int hashCode() {
        // Follows the same rule as equals: a null id hashes to 0 and equal ids give equal hashes.
        return id == null ? 0 : id.hashCode();
    }

    public String getLogin() {
        return login;
    }

    public int getAge() {
        return age;
    }

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public List<Photo> getPhotos() {
        return photos;
    }

    public void setPhotos(List<Photo> photos) {
        this.photos = photos;
    }

    public int getPhotoCount() {
        return photoCount;
    }

    public void setPhotoCount(int photoCount) {
        this.photoCount = photoCount;
    }

    public Photo getPrimaryPhoto() {
        return primaryPhoto;
    }

    public void setPrimaryPhoto(Photo primaryPhoto) {
        this.primaryPhoto = primaryPhoto;
    }

    public List<Video> getVideos() {
        return videos;
    }

    public void setVideos(List<Video> videos) {
        this.videos = videos;
    }

    /** Photos first, then videos. */
    public List<Media> getMedia() {
        // Builds a new list on every call, so changes to it do not reach photos or videos. Null
        // photos are skipped, but videos are added as they are: for example, photos p1 and null
        // with video v1 give p1, v1.
        List<Media> media = new ArrayList<>();
        if (photos != null) {
            for (Photo photo : photos) {
                if (photo != null) {
                    media.add(photo);
                }
            }
        }
        if (videos != null) {
            media.addAll(videos);
        }
        return media;
    }

    public boolean hasPhotos() {
        // Checks only the first element, so a list of null followed by p2 counts as no photos,
        // while getMedia would still return p2.
        return photos != null && !photos.isEmpty() && photos.get(0) != null;
    }

    public boolean hasVideos() {
        // Unlike hasPhotos, this does not check the first element for null.
        return videos != null && !videos.isEmpty();
    }

    public ProfileStatus getStatus() {
        return status;
    }

    public void setStatus(ProfileStatus status) {
        this.status = status;
    }

    public boolean isInited() {
        return inited;
    }

    public void setInited(boolean inited) {
        this.inited = inited;
    }

    public Geo getGeo() {
        return geo;
    }

    /** "City, Country", or whichever part is known. */
    public String getLocationString() {
        // Returns an empty string, never null, when geo is missing.
        if (geo == null) {
            return "";
        }
        // When one part is missing, returns the other, or an empty string if both are missing: for
        // example, city Oslo with no country gives Oslo.
        if (geo.city == null || geo.country == null) {
            return geo.city != null ? geo.city : geo.country != null ? geo.country : "";
        }
        // When both parts are known, city Oslo and country Norway give Oslo, Norway.
        return geo.city + ", " + geo.country;
    }

    public LookingFor getLookingFor() {
        return lookingFor;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public Date getBirthday() {
        return birthday;
    }

    public String getSexualOrientation() {
        return sexualOrientation;
    }

    public Orientation getOrientation() {
        return orientation;
    }

    public Buttons getButtons() {
        return buttons;
    }

    public boolean isBlockedUser() {
        return blockedUser;
    }

    public void setBlockedUser(boolean blockedUser) {
        this.blockedUser = blockedUser;
    }

    public boolean isBlockedByUser() {
        return blockedByUser;
    }

    public boolean isReportedUser() {
        return reportedUser;
    }

    public boolean isUserAdmin() {
        return userAdmin;
    }

    public boolean isPaid() {
        return paid;
    }

    public void setIsPaid(boolean paid) {
        this.paid = paid;
    }

    public boolean isScammer() {
        return scammer;
    }

    public boolean isPhotoChatAvailable() {
        return photoChatAvailable;
    }

    public boolean isSendVideoAvailable() {
        return sendVideoAvailable;
    }

    public boolean isStickersAvailable() {
        return stickersAvailable;
    }

    public Activity getActivity() {
        return activity;
    }

    public BehaviourBannerData getBehaviourBanner() {
        return behaviourBanner;
    }

    public SafeModeSettings getSafeModeSettings() {
        return safeModeSettings;
    }

    public VideoSettings getVideoSettings() {
        return videoSettings;
    }

    public AnalyticsData getAnalyticsData() {
        return analyticsData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Serializes with a fresh default Gson, so nested objects travel inside this one string.
        // describeContents stays 0 because no file descriptors are written.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<Profile> CREATOR = new Creator<Profile>() {
        @Override
        public Profile createFromParcel(Parcel source) {
            // Must read exactly the one string written above. The result is a new Profile that
            // equals the original by id but is a different object.
            return new Gson().fromJson(source.readString(), Profile.class);
        }

        @Override
        public Profile[] newArray(int size) {
            return new Profile[size];
        }
    };

    /**
     * getLocationString reads city and country directly, so renaming these fields changes its
     * output.
     */
    public static class Geo {
        private String city;
        private String country;

        public String getCity() {
            return city;
        }

        public String getCountry() {
            return country;
        }
    }

    /**
     * Holds search preferences: an age range, a distance, a location string and a gender. Nothing
     * here checks that ageFrom does not exceed ageTo.
     */
    public static class LookingFor {
        private int ageFrom;
        private int ageTo;
        private int distance;
        private String location;
        private Gender gender;

        public int getAgeFrom() {
            return ageFrom;
        }

        public int getAgeTo() {
            return ageTo;
        }

        public int getDistance() {
            return distance;
        }

        public String getLocation() {
            return location;
        }

        public Gender getGender() {
            return gender;
        }
    }

    /**
     * time is a String, unlike birthday, which is a Date, so any comparison of times needs parsing
     * first.
     */
    public static class Activity {
        private String time;
        private boolean isNew;
        /** In a photo request: the user has uploaded a photo since the current user asked. */
        private boolean photoUploaded;

        public String getTime() {
            return time;
        }

        public boolean isNew() {
            return isNew;
        }

        public boolean isPhotoUploaded() {
            return photoUploaded;
        }
    }

    /**
     * Holds video limits: a count, minimum and maximum lengths, and a maximum size as a long, all
     * read-only. Their units are not fixed here.
     */
    public static class VideoSettings {
        private int limit;
        private int minLenghth;
        private int maxLenghth;
        private long maxSize;

        public int getLimit() {
            return limit;
        }

        public int getMinLenghth() {
            return minLenghth;
        }

        public int getMaxLenghth() {
            return maxLenghth;
        }

        public long getMaxSize() {
            return maxSize;
        }
    }
}
