/*
 * One POST path serves three requests, and onRequestCreate picks one from the fields set at
 * construction. cancel wins over a reason; a reason sends reasonId and text; with neither, only
 * userId is sent. All three share the ReportUserReasonsData answer type.
 */
package tn.phoenix.api.actions.reportUser;

import java.util.Map;

import tn.network.core.models.data.ServerResponse;
import tn.network.core.models.data.reportUser.ReportUserReasonsData;
import tn.network.core.okhttp.ParamValue;
import tn.network.core.okhttp.SingleParamValue;
import tn.phoenix.api.ServerSession;
import tn.phoenix.api.actions.RequestType;
import tn.phoenix.api.actions.ServerAction;

/**
 * With a user id only: the report reasons (and the current one); with a reason: reports the user; cancel(): withdraws the report.
 */
public class ReportUserAction extends ServerAction<ServerResponse<ReportUserReasonsData>> {
    private String userId;
    private String reasonId;
    private String text;
    /**
     * Set only by the cancel factory; both constructors leave it false.
     */
    private boolean cancel;

    public ReportUserAction(String userId, String reasonId, String text) {
        this.userId = userId;
        this.reasonId = reasonId;
        this.text = text;
    }

    public ReportUserAction(String userId) {
        this.userId = userId;
    }

    @Override
    public String getUrl() {
        return "/report/user";
    }

    @Override
    public RequestType getType() {
        return RequestType.POST;
    }

    @Override
    public void onRequestCreate(Map<String, ParamValue<?>> params, ServerSession serverSession) {
        params.put("userId", new SingleParamValue<>(userId));
        // Example: cancel("u1") sends userId=u1 and cancel=true. A three-argument action with
        // reason r2 and null text sends userId, reasonId=r2 and text holding null. new
        // ReportUserAction("u1") sends userId alone.
        if (cancel) {
            params.put("cancel", new SingleParamValue<>(true));
        } else if (reasonId != null) {
            params.put("reasonId", new SingleParamValue<>(reasonId));
            params.put("text", new SingleParamValue<>(text));
        }
    }

    public String getUserId() {
        return userId;
    }

    public String getReasonId() {
        return reasonId;
    }

    public String getText() {
        return text;
    }

    public boolean isCancel() {
        return cancel;
    }

    /**
     * Builds on the one-argument form and sets cancel afterwards, so reasonId and text stay null.
     */
    public static ReportUserAction cancel(String userId) {
        ReportUserAction action = new ReportUserAction(userId);
        action.cancel = true;
        return action;
    }
}
