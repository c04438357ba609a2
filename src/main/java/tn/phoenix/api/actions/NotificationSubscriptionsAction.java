/*
 * One action serves both reading and saving notification subscriptions. Built with no data, it
 * sends no parameters and uses GET. Built with data, it sends that data as JSON and switches to
 * POST, because onRequestCreate and getType both test the same field.
 */
package tn.phoenix.api.actions;

import java.util.Map;

import tn.network.core.models.data.ServerResponse;
import tn.network.core.models.data.notification.NotificationSubscriptionsData;
import tn.network.core.okhttp.ParamValue;
import tn.network.core.okhttp.SingleParamValue;
import tn.phoenix.api.GsonConfig;
import tn.phoenix.api.ServerSession;

/**
 * Reads the notification subscriptions, or saves the given ones.
 */
public class NotificationSubscriptionsAction extends ServerAction<ServerResponse<NotificationSubscriptionsData>> {
    private NotificationSubscriptionsData data;

    public NotificationSubscriptionsAction() {
    }

    public NotificationSubscriptionsAction(NotificationSubscriptionsData data) {
        this.data = data;
    }

    @Override
    public String getUrl() {
        return "/notifications/subscriptions";
    }

    @Override
    public void onRequestCreate(Map<String, ParamValue<?>> params, ServerSession serverSession) {
        if (data != null) {
            // The subscriptions object is serialized whole with the shared Gson setup into the
            // single data parameter.
            params.put("data", new SingleParamValue<>(GsonConfig.getDefault().toJson(data)));
        }
    }

    public NotificationSubscriptionsData getData() {
        return data;
    }

    @Override
    public RequestType getType() {
        // Example: new NotificationSubscriptionsAction() gives a GET with no parameters, while
        // passing a non-null object gives a POST. Passing null to the second constructor behaves
        // exactly like the first.
        return data != null ? RequestType.POST : RequestType.GET;
    }
}
