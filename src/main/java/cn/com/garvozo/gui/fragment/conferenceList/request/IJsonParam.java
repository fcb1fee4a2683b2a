/*
 * Field types implement toJSONObj to supply their own nested JSON form.
 */
package cn.com.garvozo.gui.fragment.conferenceList.request;

import org.json.JSONObject;

/**
 * A RequestWrapper field value that goes into the JSON body as a nested object.
 */
public interface IJsonParam {
    JSONObject toJSONObj();
}
