/*
 * Requests one page of search results. The constructor takes all filter values, and
 * onRequestCreate sends every one of them on each call. The answer is read into the nested Data,
 * which holds the found users, a BehaviourBannerData and a FlirtcastForm, each null when parsing
 * leaves it unset. Each page needs its own action with a different page number.
 */
package tn.phoenix.api.actions;

import java.util.List;
import java.util.Map;

import tn.network.core.models.data.ServerResponse;
import tn.network.core.models.data.payment.BehaviourBannerData;
import tn.network.core.models.data.profile.Gender;
import tn.network.core.models.data.profile.Profile;
import tn.network.core.okhttp.ParamValue;
import tn.network.core.okhttp.SingleParamValue;
import tn.phoenix.api.ServerSession;

/**
 * One page of search results for the given criteria.
 */
public class SearchAction extends ServerAction<ServerResponse<SearchAction.Data>> {
    private Gender gender;
    private int startAge;
    private int endAge;
    private boolean online;
    private boolean onlyNew;
    private boolean onlyWithVideo;
    private boolean searchAll;
    /**
     * The page number is sent as is, with no bounds check, and getPage returns it.
     */
    private int page;

    public SearchAction(Gender gender, int startAge, int endAge, boolean online, boolean onlyNew, boolean onlyWithVideo, boolean searchAll, int page) {
        this.gender = gender;
        this.startAge = startAge;
        this.endAge = endAge;
        this.online = online;
        this.onlyNew = onlyNew;
        this.onlyWithVideo = onlyWithVideo;
        this.searchAll = searchAll;
        this.page = page;
    }

    @Override
    public String getUrl() {
        return "/search";
    }

    @Override
    public void onRequestCreate(Map<String, ParamValue<?>> params, ServerSession serverSession) {
        // A null gender yields a parameter holding null instead of throwing. Any other gender is
        // sent by its getName value.
        params.put("gender", new SingleParamValue<>(gender != null ? gender.getName() : null));
        // The ages are not checked against each other, so a startAge above endAge reaches the
        // request unchanged. Example: 18 and 30 go out as startAge=18 and endAge=30.
        params.put("startAge", new SingleParamValue<>(startAge));
        params.put("endAge", new SingleParamValue<>(endAge));
        // The boolean filters are always put, so false is sent explicitly rather than omitted.
        params.put("online", new SingleParamValue<>(online));
        params.put("onlyNew", new SingleParamValue<>(onlyNew));
        params.put("onlyWithVideo", new SingleParamValue<>(onlyWithVideo));
        params.put("searchAll", new SingleParamValue<>(searchAll));
        params.put("page", new SingleParamValue<>(page));
    }

    public int getPage() {
        return page;
    }

    public static class Data {
        private List<Profile> users;
        private BehaviourBannerData behaviourBanner;
        private FlirtcastForm flirtcastForm;

        public List<Profile> getUsers() {
            return users;
        }

        public BehaviourBannerData getBehaviourBanner() {
            return behaviourBanner;
        }

        public FlirtcastForm getFlirtcastForm() {
            return flirtcastForm;
        }
    }

    /**
     * Holds the message choices from the search answer. The list stays null unless parsing fills
     * it.
     */
    public static class FlirtcastForm {
        private List<String> messages;

        public List<String> getMessages() {
            return messages;
        }
    }
}
