/*
 * Sends funnel data to the funnel endpoint as one JSON string and, after a successful reply,
 * labels the default search parameters that come back. onRequestCreate serializes the FunnelData
 * with a Gson that is created lazily and shared by all instances. onResponseReceived then copies
 * titles from the response's label arrays onto matching Property objects, using each property's id
 * as an index. The screen-name-change flag is only stored for callers.
 */
package tn.phoenix.api.actions;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.Map;

import tn.network.core.models.data.Property;
import tn.network.core.models.data.ServerResponse;
import tn.network.core.models.data.funnel.DefaultSearchParams;
import tn.network.core.models.data.funnel.FunnelData;
import tn.network.core.models.data.funnel.FunnelLabels;
import tn.network.core.okhttp.ParamValue;
import tn.network.core.okhttp.SingleParamValue;
import tn.phoenix.api.GsonConfig;
import tn.phoenix.api.ServerSession;

public class FunnelAction extends ServerAction<ServerResponse<FunnelData>> {
    private static Gson gson;

    private FunnelData funnelData;
    private boolean isScreenNameChange;

    public FunnelAction() {
    }

    public FunnelAction(FunnelData funnelData) {
        this.funnelData = funnelData;
    }

    @Override
    public String getUrl() {
        return "/funnel";
    }

    public static Gson getGson() {
        if (gson == null) {
            gson = GsonConfig.createGson();
        }
        return gson;
    }

    @Override
    public void onRequestCreate(Map<String, ParamValue<?>> params, ServerSession serverSession) {
        // With the no-argument constructor funnelData stays null and no 'data' param is sent.
        if (funnelData != null) {
            params.put("data", new SingleParamValue<String>(getGson().toJson(funnelData)));
        }
    }

    public FunnelData getFunnelData() {
        return funnelData;
    }

    @Override
    public void onResponseReceived(ServerResponse.Status status) {
        if (status == ServerResponse.Status.SUCCESS) {
            DefaultSearchParams defaultSearchParams = getResponse().getData().getDefaultSearchParams();
            FunnelLabels labels = getResponse().getData().getLabels();
            fillPropertyTitles(defaultSearchParams.getNaughtyMode(), labels.getNaughtyMode());
            fillPropertyTitles(defaultSearchParams.getReligion(), labels.getReligion());

            // Race and photo level are single properties, so each is wrapped in a one-element
            // array to reuse fillPropertyTitles.
            if (defaultSearchParams.getRace() != null) {
                fillPropertyTitles(new Property[]{defaultSearchParams.getRace()}, labels.getRace());
            }

            if (defaultSearchParams.getPhotoLevel() != null) {
                fillPropertyTitles(new Property[]{defaultSearchParams.getPhotoLevel()}, labels.getPhotoLevel());
            }
        }
    }

    /**
     * Looks up each title by the property's id parsed as an integer. An id of '2' with three
     * labels takes labels[2], while an id of '3' fails the length check and keeps its old title.
     * Null arrays leave every title unchanged.
     */
    private static void fillPropertyTitles(Property[] properties, String[] labels) {
        if (properties != null && labels != null) {
            for (Property property : properties) {
                int i = Integer.valueOf(property.getId());
                if (labels.length > i) {
                    property.setTitle(labels[i]);
                }
            }
        }
    }

    public boolean isScreenNameChange() {
        return isScreenNameChange;
    }

    public void setScreenNameChange(boolean screenNameChange) {
        isScreenNameChange = screenNameChange;
    }

    /**
     * True only when the response meta redirect is exactly 'start'; null or empty gives false.
     */
    public boolean isRedirectToStart() {
        String redirect = getResponse().getMeta().getRedirect();
        return !TextUtils.isEmpty(redirect) && redirect.equals("start");

    }
}
