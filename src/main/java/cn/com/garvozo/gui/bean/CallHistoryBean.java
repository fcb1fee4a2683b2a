/*
 * Wraps the call history entries in the nested ALLBean type, which carries one call's details as
 * plain fields with getters and setters.
 */
package cn.com.garvozo.gui.bean;

import java.util.List;

/**
 * Holder of the call history entries the old screens list (history/contacts/get).
 */
public class CallHistoryBean {
    /**
     * One call: call type, history oid, remote name and address, duration, start time, bandwidth,
     * groups and the end reason shown to the user.
     */
    public static class ALLBean {
        /**
         * call_type and oid have setters only; this class offers no getter for either.
         */
        private String call_type;
        private String oid;
        private String name;
        private String uri;
        /**
         * duration is held as a string, while start and bw are ints that read 0 when never set.
         */
        private String duration;
        private int start;
        private int bw;
        /**
         * Stays null until setGroups, which stores the list it is given without copying it.
         */
        private List<String> groups;
        private String reason;

        public void setCall_type(String call_type) { this.call_type = call_type; }
        public void setOid(String oid) { this.oid = oid; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getUri() { return uri; }
        public void setUri(String uri) { this.uri = uri; }
        public String getDuration() { return duration; }
        public void setDuration(String duration) { this.duration = duration; }
        public int getStart() { return start; }
        public void setStart(int start) { this.start = start; }
        public int getBw() { return bw; }
        public void setBw(int bw) { this.bw = bw; }
        public List<String> getGroups() { return groups; }
        public void setGroups(List<String> groups) { this.groups = groups; }
        public String getReason() { return reason; }
        public void setReason(String reason) { this.reason = reason; }
    }
}
