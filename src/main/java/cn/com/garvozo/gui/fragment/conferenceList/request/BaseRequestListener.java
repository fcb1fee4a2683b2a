package cn.com.garvozo.gui.fragment.conferenceList.request;

import com.android.volley.Response;

/**
 * Receives the parsed reply of a RequestWrapper, or the Volley error that ended it.
 */
public interface BaseRequestListener<T> extends Response.Listener<T>, Response.ErrorListener {
}
