/*
 * Exception passed to onFail for network errors, non-2xx replies and bodies that fail the API's
 * own check. It may carry the HttpResponse, whose code and body getters fall back to -1 and null
 * when it is absent, and a separate requestMessage, which Request fills from
 * getErrorMessageFromBody.
 */
package com.zalmezo.utility.request;

import com.zalmezo.utility.Logger;

public class RequestException extends Exception {

    protected static final Logger log = Logger.get(RequestException.class);

    private HttpResponse response;
    private String requestMessage;

    public boolean hasResponse() {
        return response != null;
    }

    public int getResponseCode() {
        return response != null ? response.code : -1;
    }

    public String getResponseBody() {
        return response != null ? response.body : null;
    }

    public boolean hasRequestMessage() {
        // An empty message counts as absent.
        return requestMessage != null && !requestMessage.isEmpty();
    }

    public String getRequestMessage() {
        return requestMessage;
    }

    public RequestException(Throwable cause, String message, HttpResponse httpResponse) {
        super(cause);
        requestMessage = message;
        response = httpResponse;
    }

    public RequestException(Throwable cause, HttpResponse httpResponse) {
        super(cause);
        response = httpResponse;
    }

    public RequestException(String message, String requestMessage, HttpResponse httpResponse) {
        super(message);
        this.requestMessage = requestMessage;
        this.response = httpResponse;
    }

    public RequestException(String message, HttpResponse httpResponse) {
        super(message);
        response = httpResponse;
    }

    public RequestException(String message) {
        super(message);
    }

    public RequestException(String message, Throwable cause) {
        super(message, cause);
    }

    public RequestException(Throwable cause) {
        super(cause);
    }

    /**
     * Logs the response body and any request message as warnings before the usual stack trace;
     * without a response, the body line shows null.
     */
    @Override
    public void printStackTrace() {
        log.w("Response body: " + getResponseBody());
        if (hasRequestMessage()) {
            log.w("Request message: " + requestMessage);
        }
        super.printStackTrace();
    }
}
