/*
 * Text callback onto which RequestManager maps its Volley success and error listeners.
 */
package cn.com.garvozo.gui.inter;

/**
 * Result of a text request (RequestManager): the reply body, or the error that ended the request.
 */
public interface Callback {
    void onResponse(Object response);

    void onErrorResponse(Exception e);
}
