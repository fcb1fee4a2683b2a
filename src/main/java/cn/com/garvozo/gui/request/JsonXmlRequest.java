/*
 * Combines the other two request types: it inherits JSON reply parsing and the no-retry policy
 * from JsonObjectRequest, and borrows the XML content type and UTF-8 encoding from
 * JsonStringRequest.
 */
package cn.com.garvozo.gui.request;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Sends an XML body, or none when it is null, and receives the engine's JSON object reply.
 */
public class JsonXmlRequest extends JsonObjectRequest {
    private final String xml;

    public JsonXmlRequest(int method, String url, String xml,
                          Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, null, listener, errorListener);
        this.xml = xml;
    }

    @Override
    public byte[] getBody() {
        return JsonStringRequest.utf8(xml);
    }

    @Override
    public String getBodyContentType() {
        return JsonStringRequest.XML_CONTENT_TYPE;
    }
}
