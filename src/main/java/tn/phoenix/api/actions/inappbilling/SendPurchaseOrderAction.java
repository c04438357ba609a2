/*
 * POSTs a store purchase's JSON and its signature unchanged, as two separate parameters. The
 * answer carries no typed data, so the outcome comes from status and meta. Both strings stay
 * readable on the finished action.
 */
package tn.phoenix.api.actions.inappbilling;

import java.util.Map;

import tn.network.core.models.data.ServerResponse;
import tn.network.core.okhttp.ParamValue;
import tn.network.core.okhttp.SingleParamValue;
import tn.phoenix.api.ServerSession;
import tn.phoenix.api.actions.RequestType;
import tn.phoenix.api.actions.ServerAction;

/**
 * Sends a Google purchase (JSON data and signature) to be checked and credited; meta.code 481: already processed.
 */
public class SendPurchaseOrderAction extends ServerAction<ServerResponse> {
    private String purchaseData;
    private String signatureData;

    public SendPurchaseOrderAction(String purchaseData, String signatureData) {
        this.purchaseData = purchaseData;
        this.signatureData = signatureData;
    }

    @Override
    public String getUrl() {
        return "/payment/googlePurchase";
    }

    @Override
    public RequestType getType() {
        return RequestType.POST;
    }

    @Override
    public void onRequestCreate(Map<String, ParamValue<?>> params, ServerSession serverSession) {
        params.put("purchaseData", new SingleParamValue<>(purchaseData));
        // The field is named signatureData, but the parameter goes out as signature.
        params.put("signature", new SingleParamValue<>(signatureData));
    }

    public String getPurchaseData() {
        return purchaseData;
    }

    public String getSignatureData() {
        return signatureData;
    }
}
