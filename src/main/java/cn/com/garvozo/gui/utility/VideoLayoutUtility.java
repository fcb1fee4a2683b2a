/*
 * Maps video layout names such as "full-far" to a preview icon and to a display-name string
 * resource, with fallbacks for names that are not listed. The icon map and the name switch cover
 * the same 17 names, so adding a layout means updating both. Category carries the key strings for
 * the two layout settings, and Port names two HDMI inputs.
 */
package cn.com.garvozo.gui.utility;

import cn.com.garvozo.gui.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class VideoLayoutUtility {
    /**
     * Filled in by an instance initializer of an anonymous HashMap subclass; outside code reaches
     * it only through the unmodifiable view below.
     */
    private static final HashMap<String, Integer> _layoutMap = new HashMap<String, Integer>() {{
        put("full-presentation", R.mipmap.full_presentation);
        put("full-far", R.mipmap.layout_full_far);
        put("full-near", R.mipmap.layout_full_near);
        put("large-presentation-small-far-and-near", R.mipmap.layout_large_presentation_small_far_and_near);
        put("large-presentation-small-far", R.mipmap.layout_large_presentation_small_far);
        put("large-far-small-near", R.mipmap.layout_large_far_small_near);
        put("large-near-small-far", R.mipmap.layout_large_near_small_far);
        put("large-presentation-small-near", R.mipmap.layout_large_presentation_small_near);
        put("full-presentation-small-far", R.mipmap.layout_full_presentation_small_far);
        put("full-presentation-small-near", R.mipmap.layout_full_presentation_small_near);
        put("full-far-small-near", R.mipmap.layout_full_far_small_near);
        put("full-near-small-far", R.mipmap.layout_full_near_small_far);
        put("presentation-over-far-and-near-equal", R.mipmap.layout_presentation_over_far_and_near_equal);
        put("presentation-and-far-equal", R.mipmap.layout_presentation_and_far_equal);
        put("far-and-near-equal", R.mipmap.layout_far_and_near_equal);
        put("presentation-and-near-equal", R.mipmap.layout_presentation_and_near_equal);
        put("nothing", R.mipmap.layout_nothing);
    }};
    /**
     * Read-only view backed by _layoutMap; calling put or remove on it throws
     * UnsupportedOperationException.
     */
    public static final Map<String, Integer> layoutMap = Collections.unmodifiableMap(_layoutMap);

    /**
     * Falls back to the layout_nothing icon when the name is not a key, which also covers null
     * because the map holds no null key; getIconIdByName("full-far") gives
     * R.mipmap.layout_full_far.
     */
    public static int getIconIdByName(String name) {
        Integer resId = layoutMap.get(name);
        if (resId == null){
            return R.mipmap.layout_nothing;
        }
        return resId;
    }

    /**
     * A null name throws NullPointerException, as any switch on a String does; any other unlisted
     * name, for example "full", returns setting_layout_unknown.
     */
    public static int getLayoutName(String name) {
        switch (name){
            case "large-far-small-near":
                return R.string.setting_layout_large_far_small_near;
            case "full-far":
                return R.string.setting_layout_full_far;
            case "large-near-small-far":
                return R.string.setting_layout_large_near_small_far;
            case "full-near-small-far":
                return R.string.setting_layout_full_near_small_far;
            case "far-and-near-equal":
                return R.string.setting_layout_far_and_near_equal;
            case "large-presentation-small-far-and-near":
                return R.string.setting_layout_large_p_small_f_and_n;
            case "large-presentation-small-far":
                return R.string.setting_layout_large_p_small_far;
            case "full-near":
                return R.string.setting_layout_full_near;
            case "large-presentation-small-near":
                return R.string.setting_layout_large_p_small_near;
            case "full-far-small-near":
                return R.string.setting_layout_full_far_small_near;
            case "full-presentation-small-near":
                return R.string.setting_layout_full_p_small_near;
            case "full-presentation":
                return R.string.setting_layout_full_presentation;
            case "presentation-over-far-and-near-equal":
                return R.string.setting_layout_p_o_far_and_near_equal;
            case "full-presentation-small-far":
                return R.string.setting_layout_full_p_small_far;
            case "presentation-and-far-equal":
                return R.string.setting_layout_p_and_far_equal;
            case "presentation-and-near-equal":
                return R.string.setting_layout_p_and_near_equal;
            case "nothing":
                return R.string.setting_layout_nothing;
            default:
                return R.string.setting_layout_unknown;
        }
    }

    public enum Category {
        MEETING("layout-when-meeting"),
        MEETING_PRESENTATION("layout-when-meeting-with-presentation");

        /**
         * This field holds the key string and is separate from Enum.name(): MEETING.name is
         * "layout-when-meeting", while MEETING.name() is "MEETING".
         */
        public String name;

        Category(String v) {
            this.name = v;
        }
    }

    public enum Port {
        HDMI_1,
        HDMI_2
    }
}
