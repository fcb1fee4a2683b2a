/*
 * StringRequest that overrides the body and the content type, so the stored XML goes out as UTF-8
 * text/xml and the reply arrives as a plain string.
 */
package cn.com.garvozo.gui.request;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.zalmezo.conf.request.base.Request;

import java.nio.charset.StandardCharsets;

/**
 * Posts an XML document (the provisioning service on port 88) and hands back the reply text.
 */
public class JsonStringRequest extends StringRequest {
    static final String XML_CONTENT_TYPE = "text/xml; charset=utf-8";
    private final String xml;

    public JsonStringRequest(int method, String url, String xml,
                             Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.xml = xml;
        // Zero retries means a timed-out post is reported as an error and is never sent again.
        setRetryPolicy(new DefaultRetryPolicy(Request.REQUEST_TIMEOUT, 0, 1f));
    }

    @Override
    public String getBodyContentType() {
        return XML_CONTENT_TYPE;
    }

    @Override
    public byte[] getBody() {
        return utf8(xml);
    }

    /**
     * Shared with JsonXmlRequest; a null text gives a null body instead of throwing.
     */
    static byte[] utf8(String text) {
        return text == null ? null : text.getBytes(StandardCharsets.UTF_8);
    }
}
