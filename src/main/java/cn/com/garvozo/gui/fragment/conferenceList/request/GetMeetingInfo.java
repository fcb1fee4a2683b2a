/*
 * Describes a getMeetingInfo request sent through RequestWrapper, along with the shape of its
 * response. The request carries an operate type and a meeting id and sets its own timeout. The
 * response nests Data, which holds the meeting settings and member list, with Member and
 * ExtendData below it. Data adds derived values on top of its fields: a status enum, a readable
 * time range and a serial-number lookup by device id. PanelRecreateConference receives this
 * response and reads the theme, length and members from Data.
 */
package cn.com.garvozo.gui.fragment.conferenceList.request;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.com.garvozo.gui.MyApp;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class GetMeetingInfo extends RequestWrapper<GetMeetingInfo.GetMeetingInfoResponse> {

    /**
     * 1 发起会议 2 预载，获取会议信息
     */
    String meeting_operate_type;
    String meeting_id;

    /**
     * Both values are stored as given with no checks, so null or empty values pass straight into
     * the request.
     */
    public GetMeetingInfo(String meeting_operate_type, String meeting_id) {
        this.meeting_operate_type = meeting_operate_type;
        this.meeting_id = meeting_id;
    }

    @Override
    protected int getTimeoutMs() {
        // Returns 20000. GetMeetingList does not override this, so it keeps the RequestWrapper
        // default instead.
        return 20000;
    }

    @Override
    protected String getUrl() {
        return "getMeetingInfo";
    }




    public static class GetMeetingInfoResponse extends BaseResponse{

        /**
         * Null when the response carries no data, which is why PanelRecreateConference checks it
         * before reading.
         */
        Data data;

        public Data getData() {
            return data;
        }


        /**
         * A member can travel as a Parcelable, through CREATOR and writeToParcel, and also as part
         * of the Serializable Data.
         */
        public static class Member implements  Parcelable, Serializable{

            /**
             * Fields are read in exactly the order writeToParcel writes them. Adding, removing or
             * reordering a field on one side without the other shifts every later read. Booleans
             * travel as a byte, and any non-zero byte reads as true.
             */
            protected Member(Parcel in) {
                serialno = in.readString();
                device_id = in.readString();
                status = in.readString();
                if_rollcall = in.readString();
                if_attend = in.readString();
                if_voice = in.readString();
                device_depart_name = in.readString();
                device_name = in.readString();
                device_type = in.readString();
                media_type = in.readString();
                if_volte_invite = in.readByte() != 0;
                device_authority = in.readString();
                is_vip = in.readByte() != 0;
                enterprise_userid = in.readString();
                invitation_failed_times = in.readInt();
                if_radio_source = in.readByte() != 0;
                enterprise_id = in.readString();
                enterprise_name = in.readString();
                department_id = in.readString();
                confidentiality_function = in.readByte() != 0;
                user_defined_order = in.readInt();
            }

            /**
             * Required by Parcelable, and used to rebuild single members and member arrays from a
             * Parcel.
             */
            public static final Creator<Member> CREATOR = new Creator<Member>() {
                @Override
                public Member createFromParcel(Parcel in) {
                    return new Member(in);
                }

                @Override
                public Member[] newArray(int size) {
                    return new Member[size];
                }
            };

            @Override
            public int describeContents() {
                // Returns 0 because no file descriptors are written into the parcel.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(serialno);
                dest.writeString(device_id);
                dest.writeString(status);
                dest.writeString(if_rollcall);
                dest.writeString(if_attend);
                dest.writeString(if_voice);
                dest.writeString(device_depart_name);
                dest.writeString(device_name);
                dest.writeString(device_type);
                dest.writeString(media_type);
                dest.writeByte((byte) (if_volte_invite ? 1 : 0));
                dest.writeString(device_authority);
                dest.writeByte((byte) (is_vip ? 1 : 0));
                dest.writeString(enterprise_userid);
                dest.writeInt(invitation_failed_times);
                dest.writeByte((byte) (if_radio_source ? 1 : 0));
                dest.writeString(enterprise_id);
                dest.writeString(enterprise_name);
                dest.writeString(department_id);
                dest.writeByte((byte) (confidentiality_function ? 1 : 0));
                dest.writeInt(user_defined_order);
            }

            /**
             * True when media_type contains HD anywhere, so a value holding both HD and VO
             * supports both modes. A null or empty value gives false.
             */
            public boolean supportHD(){
                return !TextUtils.isEmpty(media_type) && media_type.contains("HD");
            }

            /**
             * The same substring test as supportHD, applied to VO.
             */
            public boolean supportVO(){
                return !TextUtils.isEmpty(media_type) && media_type.contains("VO");
            }
            String serialno;
            String device_id;
            /**
             * 	会议成员状态(示例):I：未开始呼叫,C：呼叫中,R：已在会议中,E：结束
             */
            String status;
            /**
             * 是否点名
             */
            String if_rollcall;
            /**
             * 是否签到
             */
            String if_attend;
            /**
             * 话音类型(none:无 host:主讲 support:支持)
             */
            String if_voice;
            String device_depart_name;
            String device_name;
            /**
             * 终端or创会人类型(terminal:终端 org:创会人，account:资源池配置账号)
             */
            String device_type;

            /**
             * 媒体类型(HD、VO)
             */
            String media_type;

            /**
             * 会议创建时是否执行volte呼叫
             */
            boolean if_volte_invite;
            /**
             * 录屏权限(full_authority:完全权限 restricted:受限制 none:无)
             */
            String device_authority;
            /**
             * 楼主配置
             */
            boolean is_vip;
            String enterprise_userid;

            public String getMedia_type() {
                return media_type;
            }

            /**
             * 电话呼叫失败次数(volte)
             */
            int invitation_failed_times;

            /**
             * 广播控制，是否广播给成员
             */
            boolean if_radio_source;
            String enterprise_id;
            String enterprise_name;
            String department_id;
            /**
             * 会场权限
             */
            boolean confidentiality_function;
            /**
             * 用户自定义排序，为 0 时按 serialno 排序
             */
            int user_defined_order;

            public String getSerialno() {
                return serialno;
            }

            public String getDevice_id() {
                return device_id;
            }

            public String getStatus() {
                return status;
            }

            public String getIf_rollcall() {
                return if_rollcall;
            }

            public String getIf_attend() {
                return if_attend;
            }

            public String getIf_voice() {
                return if_voice;
            }

            public String getDevice_depart_name() {
                return device_depart_name;
            }

            public String getDevice_name() {
                return device_name;
            }

            public String getDevice_type() {
                return device_type;
            }

            public boolean isIf_volte_invite() {
                return if_volte_invite;
            }

            public String getDevice_authority() {
                return device_authority;
            }

            public boolean isIs_vip() {
                return is_vip;
            }

            public String getEnterprise_userid() {
                return enterprise_userid;
            }

            public int getInvitation_failed_times() {
                return invitation_failed_times;
            }

            public boolean isIf_radio_source() {
                return if_radio_source;
            }

            public String getEnterprise_id() {
                return enterprise_id;
            }

            public String getEnterprise_name() {
                return enterprise_name;
            }

            public String getDepartment_id() {
                return department_id;
            }

            public boolean isConfidentiality_function() {
                return confidentiality_function;
            }

            public int getUser_defined_order() {
                return user_defined_order;
            }
        }

        /**
         * Live-stream settings attached to Data, exposed only through read-only getters.
         */
        public static class ExtendData implements Serializable{
            String live_type;
            String  live_accesskey;

            public String getLive_type() {
                return live_type;
            }

            public String getLive_accesskey() {
                return live_accesskey;
            }
        }

        public static class Data implements Serializable{

            /**
             * These are shared by every Data instance. formatFrom reads server times that include
             * seconds, and formatTo renders slash-separated dates down to minutes.
             */
            static DateFormat formatFrom = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            static DateFormat formatTo = new SimpleDateFormat("yyyy/MM/dd HH:mm");

            String websocket_url;
            ExtendData extendData;
            String meeting_voicemode;
            String meeting_id_return;
            String meeting_id;
            /**
             * PanelRecreateConference divides this by 60 and then by 30 to get its seekbar steps.
             */
            int meeting_length;
            String meeting_status;
            String meeting_theme;
            String meeting_countDown;
            String live_id;
            String meeting_starttime;
            String meeting_endtime;
            String meeting_content;
            String operator_id;
            String meeting_mode;
            boolean meeting_ifrecord;
            boolean  meeting_ifmute;
            String meeting_password;
            boolean meeting_iflive;
            boolean meeting_iflock;
            String meeting_type;
            String meeting_host_id;

            /**
             * May be null, so both getSerialNo and PanelRecreateConference check it before
             * iterating.
             */
            List<Member> meeting_memberlist;


            public String getMeeting_id() {
                return meeting_id;
            }

            public String getMeeting_theme() {
                return meeting_theme;
            }

            public String getMeeting_content() {
                return meeting_content;
            }

            public String getMeeting_mode() {
                return meeting_mode;
            }

            /**
             * An exact, case-sensitive match on meeting_mode, so a null mode is neither HD nor VO.
             */
            public boolean isHDMode(){
                return TextUtils.equals(meeting_mode, "HD");
            }

            public boolean isVOMode(){
                return TextUtils.equals(meeting_mode, "VO");
            }

            public String getMeeting_type() {
                return meeting_type;
            }

            public String getOperator_id() {
                return operator_id;
            }

            public String getMeeting_starttime() {
                return meeting_starttime;
            }

            public String getMeeting_endtime() {
                return meeting_endtime;
            }

            public int getMeeting_length() {
                return meeting_length;
            }

            public boolean isMeeting_ifmute() {
                return meeting_ifmute;
            }

            public boolean isMeeting_iflive() {
                return meeting_iflive;
            }

            public String getLive_id() {
                return live_id;
            }

            public String getMeeting_host_id() {
                return meeting_host_id;
            }

            public String getMeeting_status() {
                return meeting_status;
            }

            public boolean isMeeting_ifrecord() {
                return meeting_ifrecord;
            }

            public String getMeeting_password() {
                return meeting_password;
            }

            public boolean isMeeting_iflock() {
                return meeting_iflock;
            }

            public String getMeeting_voicemode() {
                return meeting_voicemode;
            }

            public String getMeeting_id_return() {
                return meeting_id_return;
            }

            public String getMeeting_countDown() {
                return meeting_countDown;
            }

            public String getWebsocket_url() {
                return websocket_url;
            }

            public ExtendData getExtendData() {
                return extendData;
            }

            public List<Member> getMeeting_memberlist() {
                return meeting_memberlist;
            }


            /**
             * meeting_status must not be null, because switching on a null String throws
             * NullPointerException. W and R map to waiting and running, while E and any code
             * without a case map to ENDED.
             */
            public ConferenceState getMeetingStatus(){
                switch (meeting_status){
                    case "W":
                        return ConferenceState.WAITING;
                    case "R":
                        return ConferenceState.RUNNING;
                    case "E":
                    default:
                        return ConferenceState.ENDED;
                }
            }

            /**
             * Parses both times with formatFrom and re-renders them with formatTo, keeping the
             * full start but only the end's time. A same-day meeting from 09:00:00 to 10:30:00
             * gives the start date, 09:00, a dash and 10:30. When the dates differ, the localized
             * morrow text goes before the end time. A parse failure is printed and yields an empty
             * string.
             */
            public String getMeeting_duration() {
                try {
                    String time1 = formatTo.format(formatFrom.parse(meeting_starttime));
                    String time2 = formatTo.format(formatFrom.parse(meeting_endtime));
                    // Splits on the single space that formatTo puts between date and time, so
                    // index 0 is the date and index 1 is the HH:mm part.
                    String day1 = time1.split(" ")[0];
                    String day2 = time2.split(" ")[0];
                    String min2 = time2.split(" ")[1];
                    if(!TextUtils.equals(day1, day2)){
                        return time1 + "-" + MyApp.getString("morrow") + min2;
                    }else{
                        return time1 + "-" + min2;
                    }
                }catch (ParseException e){
                    e.printStackTrace();
                }
                return "";
            }


            /**
             * A linear scan comparing each member's device_id with mobile, where the first match's
             * serialno wins. A null or empty list, or no match, gives an empty string.
             * TextUtils.equals treats two nulls as equal, so a null mobile matches a member whose
             * device_id is null.
             */
            public String getSerialNo(String mobile){
                if (meeting_memberlist == null || getMeeting_memberlist().size() == 0) return "";
                for (Member member : meeting_memberlist) {
                    if (TextUtils.equals(member.device_id, mobile)){
                        return member.serialno;
                    }
                }
                return "";
            }
        }

    }
}
