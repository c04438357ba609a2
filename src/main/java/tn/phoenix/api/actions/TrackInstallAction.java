package tn.phoenix.api.actions;

import android.content.Context;

import java.util.Map;

import tn.network.core.okhttp.ParamValue;
import tn.phoenix.api.ServerSession;

/**
 * Reports the app install (and, with setAdid, the advertising id) with the shared device fields.
 */
public class TrackInstallAction extends BaseTrackInstallAction {

    public TrackInstallAction(Context context) {
        super(context);
    }

    @Override
    public void onRequestCreate(Map<String, ParamValue<?>> params, ServerSession serverSession) {
        addBaseRequestParams(params, serverSession);
    }
}
