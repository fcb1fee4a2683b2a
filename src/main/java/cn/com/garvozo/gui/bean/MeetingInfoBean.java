/*
 * Mutable snapshot of the current cloud meeting together with this terminal's own member entry,
 * plus one nested object for the screen layout to restore. Every field can be set through a
 * setter, but getters exist only for the few values other code reads back. Boolean and int fields
 * read false or 0 until set; strings and the nested layout read null.
 */
package cn.com.garvozo.gui.bean;

/**
 * The cloud meeting this terminal is in, as getMeetingInfo reports it: this device's member entry
 * (device_*, if_*, ...) and the meeting fields. Field names are the JSON keys; the bean is also sent
 * to the PC role as JSON.
 */
public class MeetingInfoBean {
    /**
     * The fields from confidentiality_function to user_defined_order make up this device's member
     * entry: department, authority, enterprise, attendance and voice flags, and its invitation
     * record.
     */
    private boolean confidentiality_function;
    private String department_id;
    private boolean device_assist_status;
    private String device_authority;
    /**
     * device_depart_name can be read back through its getter, unlike department_id, which has a
     * setter only.
     */
    private String device_depart_name;
    private String device_id;
    private String device_name;
    private String device_type;
    private String enterprise_id;
    private String enterprise_name;
    private String enterprise_userid;
    /**
     * Each if_* flag starts false and is set independently of the others.
     */
    private boolean if_attend;
    private boolean if_radio_source;
    private boolean if_rollcall;
    private boolean if_voice;
    private boolean if_volte_invite;
    /**
     * invitation_failed_times and user_defined_order are ints and read 0 when never set.
     */
    private int invitation_failed_times;
    private boolean is_vip;
    private String media_type;
    private String meeting_call_id;
    private String serialno;
    private String status;
    private int user_defined_order;
    /**
     * From meeting_content onward the fields describe the meeting itself; times such as
     * meeting_starttime, meeting_endtime and meeting_countDown are kept as strings, and nothing
     * here parses them.
     */
    private String meeting_content;
    private String meeting_countDown;
    /**
     * meeting_id and meeting_id_return are separate fields; nothing in this class keeps them
     * equal.
     */
    private String meeting_id;
    private String meeting_id_return;
    private boolean meeting_iflive;
    private boolean meeting_iflock;
    private boolean meeting_ifrecord;
    private String meeting_mode;
    private String meeting_password;
    private String meeting_starttime;
    private String meeting_status;
    private String meeting_theme;
    private String meeting_type;
    private String meeting_voicemode;
    private String operator_id;
    private String meeting_endtime;
    /**
     * meeting_length is the only numeric meeting field; this class does not fix its unit.
     */
    private int meeting_length;
    private boolean meeting_ifmute;
    /**
     * Stored as given; nothing here checks that it is a valid WebSocket address.
     */
    private String websocket_url;
    private String meeting_host_id;
    /**
     * Null until setMeeting_screensettingrestore is called, so callers of the getter must handle
     * null.
     */
    private MeetingScreenSettingRestore meeting_screensettingrestore;

    /**
     * Setters cover every field and store their values as passed, with no validation.
     */
    public void setConfidentiality_function(boolean confidentiality_function) { this.confidentiality_function = confidentiality_function; }
    public void setDepartment_id(String department_id) { this.department_id = department_id; }
    public void setDevice_assist_status(boolean device_assist_status) { this.device_assist_status = device_assist_status; }
    public void setDevice_authority(String device_authority) { this.device_authority = device_authority; }
    /**
     * Getters exist only for the department name, device id and name, call id, meeting id, record
     * flag, length, mute flag and the layout.
     */
    public String getDevice_depart_name() { return device_depart_name; }
    public void setDevice_depart_name(String device_depart_name) { this.device_depart_name = device_depart_name; }
    public String getDevice_id() { return device_id; }
    public void setDevice_id(String device_id) { this.device_id = device_id; }
    public String getDevice_name() { return device_name; }
    public void setDevice_name(String device_name) { this.device_name = device_name; }
    public void setDevice_type(String device_type) { this.device_type = device_type; }
    public void setEnterprise_id(String enterprise_id) { this.enterprise_id = enterprise_id; }
    public void setEnterprise_name(String enterprise_name) { this.enterprise_name = enterprise_name; }
    public void setEnterprise_userid(String enterprise_userid) { this.enterprise_userid = enterprise_userid; }
    public void setIf_attend(boolean if_attend) { this.if_attend = if_attend; }
    public void setIf_radio_source(boolean if_radio_source) { this.if_radio_source = if_radio_source; }
    public void setIf_rollcall(boolean if_rollcall) { this.if_rollcall = if_rollcall; }
    public void setIf_voice(boolean if_voice) { this.if_voice = if_voice; }
    public void setIf_volte_invite(boolean if_volte_invite) { this.if_volte_invite = if_volte_invite; }
    public void setInvitation_failed_times(int invitation_failed_times) { this.invitation_failed_times = invitation_failed_times; }
    public void setIs_vip(boolean is_vip) { this.is_vip = is_vip; }
    public void setMedia_type(String media_type) { this.media_type = media_type; }
    /**
     * Returns the call id stored last, or null if none was ever set.
     */
    public String getMeeting_call_id() { return meeting_call_id; }
    public void setMeeting_call_id(String meeting_call_id) { this.meeting_call_id = meeting_call_id; }
    public void setSerialno(String serialno) { this.serialno = serialno; }
    public void setStatus(String status) { this.status = status; }
    public void setUser_defined_order(int user_defined_order) { this.user_defined_order = user_defined_order; }
    public void setMeeting_content(String meeting_content) { this.meeting_content = meeting_content; }
    public void setMeeting_countDown(String meeting_countDown) { this.meeting_countDown = meeting_countDown; }
    public String getMeeting_id() { return meeting_id; }
    public void setMeeting_id(String meeting_id) { this.meeting_id = meeting_id; }
    public void setMeeting_id_return(String meeting_id_return) { this.meeting_id_return = meeting_id_return; }
    public void setMeeting_iflive(boolean meeting_iflive) { this.meeting_iflive = meeting_iflive; }
    public void setMeeting_iflock(boolean meeting_iflock) { this.meeting_iflock = meeting_iflock; }
    /**
     * isMeeting_ifrecord and isMeeting_ifmute return false until their setters run.
     */
    public boolean isMeeting_ifrecord() { return meeting_ifrecord; }
    public void setMeeting_ifrecord(boolean meeting_ifrecord) { this.meeting_ifrecord = meeting_ifrecord; }
    public void setMeeting_mode(String meeting_mode) { this.meeting_mode = meeting_mode; }
    public void setMeeting_password(String meeting_password) { this.meeting_password = meeting_password; }
    public void setMeeting_starttime(String meeting_starttime) { this.meeting_starttime = meeting_starttime; }
    public void setMeeting_status(String meeting_status) { this.meeting_status = meeting_status; }
    public void setMeeting_theme(String meeting_theme) { this.meeting_theme = meeting_theme; }
    public void setMeeting_type(String meeting_type) { this.meeting_type = meeting_type; }
    public void setMeeting_voicemode(String meeting_voicemode) { this.meeting_voicemode = meeting_voicemode; }
    public void setOperator_id(String operator_id) { this.operator_id = operator_id; }
    public void setMeeting_endtime(String meeting_endtime) { this.meeting_endtime = meeting_endtime; }
    public int getMeeting_length() { return meeting_length; }
    public void setMeeting_length(int meeting_length) { this.meeting_length = meeting_length; }
    public boolean isMeeting_ifmute() { return meeting_ifmute; }
    public void setMeeting_ifmute(boolean meeting_ifmute) { this.meeting_ifmute = meeting_ifmute; }
    public void setWebsocket_url(String websocket_url) { this.websocket_url = websocket_url; }
    public void setMeeting_host_id(String meeting_host_id) { this.meeting_host_id = meeting_host_id; }
    /**
     * Returns the stored nested object itself, so changes made through it show in this bean.
     */
    public MeetingScreenSettingRestore getMeeting_screensettingrestore() { return meeting_screensettingrestore; }
    public void setMeeting_screensettingrestore(MeetingScreenSettingRestore meeting_screensettingrestore) { this.meeting_screensettingrestore = meeting_screensettingrestore; }

    /**
     * Multi-screen layout to restore: screen type and image type.
     */
    public static class MeetingScreenSettingRestore {
        /**
         * Both layout values are strings kept as set; this class does not map them to any screen
         * or image kind.
         */
        private String meeting_screentype;
        private String image_type;

        public String getMeeting_screentype() { return meeting_screentype; }
        public void setMeeting_screentype(String meeting_screentype) { this.meeting_screentype = meeting_screentype; }
        public String getImage_type() { return image_type; }
        public void setImage_type(String image_type) { this.image_type = image_type; }
    }
}
