/*
 * Contact exchanged with the engine as JSON; field defaults keep name, url, bandwidth and tags
 * non-null when the JSON leaves them out.
 */
package com.zalmezo.conf.data;

import com.google.gson.annotations.SerializedName;

public class ContactData extends Data {

    /**
     * Given by the engine; a contact built here has none until it is stored.
     */
    @SerializedName("oid")
    public String id;

    public String name = "";

    @SerializedName("uri")
    public String url = "";

    @SerializedName("bw")
    public Integer bandwidth = 0;

    public String[] tags = new String[]{};

    public ContactData() {
    }

    public ContactData(String name, String url, int bandwidth, String[] tags) {
        this.name = name;
        this.url = url;
        this.bandwidth = bandwidth;
        this.tags = tags;
    }

    public String getUrlWithoutProtocol() {
        if (url.startsWith("sip:")) {
            return url.substring(4);
        } else if (url.startsWith("h323:")) {
            return url.substring(5);
        }
        return url;
    }
}
