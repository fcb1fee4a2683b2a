/*
 * Reads the latest one-key detection result from the local engine with a GET and hands it to the
 * Volley listener as a Response. Response's getters turn the raw strings of V into addresses and
 * one of three states. setV and the starting V mean a reply with no v still reads as empty
 * addresses and disconnected states.
 */
package cn.com.garvozo.gui.activity.detect.request;

/**
 * <h2>一键检测结果接口</h2>
 * Latest one-key detection result: the terminal's address, gateway and SBC with the state of each
 * hop, and the state of every peripheral port. States are "success", "processing" or "failure";
 * the same v arrives later in OneKeyDetect events with the measured quality.
 */
public class OneKeyDetect extends AbsObjRequest<OneKeyDetect.Response> {
    public OneKeyDetect(com.android.volley.Response.Listener<Response> listener,
            com.android.volley.Response.ErrorListener errorListener) {
        // The same local engine address that API.HOST holds, written out here, so a change to
        // API.HOST does not reach this request.
        super(Method.GET, "http://127.0.0.1:8080/api/v1/onekey_detect/get/", "", listener, errorListener);
    }

    /**
     * Field names are the JSON keys of v.
     */
    public static class V {
        public String ip, gw, sbc;
        public String ip_state, ip_to_gw, gw_to_sbc;
        public String mic1, line_in, usb_in, hdmi_in, dvi_in, hdmi_out1, hdmi_out2;
        /**
         * The quality fields are held in V, but Response has no getter for them.
         */
        public String grade, jitter, delay, transmitted_lost_packets, received_lost_packets;
    }

    /**
     * Every getter answers for an empty result too: "" for an address, disconnect for a state.
     */
    public static class Response {
        int code;
        /**
         * Starts as an empty V, so the getters work even before setV is called.
         */
        private V v = new V();

        public enum State {
            connected, connecting, disconnect;

            /**
             * Any other text, null included, maps to disconnect: "failure" and an unknown
             * "timeout" both give disconnect.
             */
            static State of(String state) {
                if ("success".equals(state))
                    return connected;
                if ("processing".equals(state))
                    return connecting;
                return disconnect;
            }
        }

        public void setV(V v) {
            // A null v is replaced, so v is never null.
            this.v = v == null ? new V() : v;
        }

        public String getIp() {
            return v.ip == null ? "" : v.ip;
        }

        public String getGw() {
            return v.gw == null ? "" : v.gw;
        }

        public String getSbc() {
            return v.sbc == null ? "" : v.sbc;
        }

        public State getIpState() {
            return State.of(v.ip_state);
        }

        public State getIp_to_gw() {
            return State.of(v.ip_to_gw);
        }

        public State getGw_to_sbc() {
            return State.of(v.gw_to_sbc);
        }

        public State getMic1() {
            return State.of(v.mic1);
        }

        public State getLineIn() {
            return State.of(v.line_in);
        }

        public State getUsbIn() {
            return State.of(v.usb_in);
        }

        public State getHdmi_in() {
            return State.of(v.hdmi_in);
        }

        public State getDvi_in() {
            return State.of(v.dvi_in);
        }

        public State getHdmi_out1() {
            return State.of(v.hdmi_out1);
        }

        public State getHdmi_out2() {
            return State.of(v.hdmi_out2);
        }
    }
}
