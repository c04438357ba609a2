/*
 * Video upload for sending to another user. It adds 'via' set to 'video_send' and 'attachToUser'
 * set to false, then lets the parent add the file part. The user profile is kept only for callers
 * and is not sent.
 */
package tn.phoenix.api.actions;

import java.io.InputStream;
import java.util.Map;

import tn.network.core.models.data.profile.Profile;
import tn.network.core.okhttp.ParamValue;
import tn.network.core.okhttp.SingleParamValue;
import tn.phoenix.api.ServerSession;

public class UploadVideoToSendAction extends UploadVideoAction {
    private Profile user;

    public UploadVideoToSendAction(InputStream inputStream, String fileName) {
        super(inputStream, fileName);
    }

    @Override
    public void onRequestCreate(Map<String, ParamValue<?>> params, ServerSession serverSession) {
        params.put("via", new SingleParamValue<String>("video_send"));
        params.put("attachToUser", new SingleParamValue<Boolean>(false));
        // The parent call comes last, so the file part is added after the two flags on the same
        // map.
        super.onRequestCreate(params, serverSession);
    }

    public Profile getUser() {
        return user;
    }

    public void setUser(Profile user) {
        this.user = user;
    }
}
