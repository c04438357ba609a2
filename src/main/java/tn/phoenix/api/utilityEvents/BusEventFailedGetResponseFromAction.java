/*
 * A plain message object extending ApiMessage that carries a response string, a request log string
 * and a parse-failure flag, each set and read through its own accessor with no checks.
 */
package tn.phoenix.api.utilityEvents;

import tn.network.core.models.messages.ApiMessage;

public class BusEventFailedGetResponseFromAction extends ApiMessage {

    private String response;
    private String logForRequest;
    /**
     * Defaults to false until setParseFailed is called.
     */
    private boolean parseFailed;

    public String getResponse() {
        return response;
    }

    public String getLogForRequest() {
        return logForRequest;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public void setLogForRequest(String logForRequest) {
        this.logForRequest = logForRequest;
    }

    public boolean isParseFailed() {
        return parseFailed;
    }

    public void setParseFailed(boolean parseFailed) {
        this.parseFailed = parseFailed;
    }
}
