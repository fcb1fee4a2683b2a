/*
 * Describes a paged getMeetingList query sent through RequestWrapper, along with its response. The
 * only constructor assigns every field from its arguments, overwriting the initial values written
 * on the declarations. The response wraps a Data page holding page counters and a list of Meeting.
 * Each Meeting offers getters plus status checks and a formatted time range. No timeout is
 * overridden, so the RequestWrapper default applies.
 */
package cn.com.garvozo.gui.fragment.conferenceList.request;

import android.text.TextUtils;

import cn.com.garvozo.gui.MyApp;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;

public class GetMeetingList extends RequestWrapper<GetMeetingList.GetMeetingListResponse> {

    /**
     * 【必填参数】查询过滤(true-已归档 false-未归档)
     */
    String meeting_filter;

    /**
     * 查询類型（0：发起；1：参加；2：所有）默认找代表返回创建的会议和参加的会议
     */
    String meeting_operate_type = "2";

    /**
     *  主题
     */
    String meeting_theme;

    /**
     * 页数，默认1
     */
    int page = 1;

    /**
     * 每页条数，默认8
     */

    int page_size = 8;

    /**
     * 开始时间
     */
    String start_date;

    /**
     * 结束时间
     */
    String end_date;

    /**
     * Every argument is stored as given, including a null theme or dates and any page or page_size
     * value, since no range checks are made.
     */
    public GetMeetingList(String meeting_filter, String meeting_operate_type, String meeting_theme, int page, int page_size, String start_date, String end_date) {
        this.meeting_filter = meeting_filter;
        this.meeting_operate_type = meeting_operate_type;
        this.meeting_theme = meeting_theme;
        this.page = page;
        this.page_size = page_size;
        this.start_date = start_date;
        this.end_date = end_date;
    }

    @Override
    protected String getUrl() {
        return "getMeetingList";
    }


    public static class GetMeetingListResponse extends BaseResponse{

        /**
         * Data is an inner, non-static class, so each instance belongs to an enclosing
         * GetMeetingListResponse.
         */
        public class Data {
            int page;
            int page_count;
            int total;
            int page_size;
            List<Meeting> list;

            public int getPage() {
                return page;
            }

            public int getPage_count() {
                return page_count;
            }

            public int getTotal() {
                return total;
            }

            public int getPage_size() {
                return page_size;
            }

            public List<Meeting> getList() {
                // Never returns null: a missing list becomes an immutable empty list. Callers can
                // iterate without checking but must not add to the result.
                return list==null? Collections.<Meeting>emptyList() :list;
            }
        }

        public static class Meeting{

            /**
             * One pair of formats shared by every Meeting, using the same patterns as Data in
             * GetMeetingInfo.
             */
            static DateFormat formatFrom = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            static DateFormat formatTo = new SimpleDateFormat("yyyy/MM/dd HH:mm");
            /**
             * 会议ID
             */
            String meeting_id;

            /**
             * 会议主题
             */
            String meeting_theme;
            String meeting_content;
            /**
             * 会场模式(视频模式 HD、语音模式 VO)
             */
            String meeting_mode;
            /**
             * 会议类型 (立即会议 immediate、预约会议 schedule_meeting)
             */
            String meeting_type;
            /**
             *  会议管理员设备ID
             */

            String operator_id;

            String operator_ec_uid;

            /**
             *  会议开始时间(yyyy-MM-dd HH:mm:ss)
             */

            String meeting_starttime;

            /**
             * 会议结束时间(yyyy-MM-dd HH:mm:ss)
             */
            String meeting_endtime;
            /**
             * 会议时长 （单位：秒）
             */
            int meeting_length;

            /**
             * 创建时间
             */
            String meeting_createtime;
            /**
             * 会议状态(实況中R，已排程S 已結束E,等待中W)
             */
            String meeting_status;
            /**
             * 主持人设备ID
             */
            String meeting_host_id;
            /**
             * 主持人企业ID
             */
            String host_ec_uid;

            /**
             * 是否会议创建者
             */
            boolean meeting_ifoperator;

            /**
             * 是否设置收藏
             */
            boolean meeting_ifcollected;

            /**
             * 是否是主持人
             */
            boolean meeting_ifhostid;

            /**
             * 是否开启直播
             */
            boolean meeting_iflive;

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

            public String getMeeting_type() {
                return meeting_type;
            }

            public String getOperator_id() {
                return operator_id;
            }

            public String getOperator_ec_uid() {
                return operator_ec_uid;
            }

            public String getMeeting_starttime() {
                return meeting_starttime;
            }

            public String getMeeting_endtime() {
                return meeting_endtime;
            }

            /**
             * Performs the same conversion as Data in GetMeetingInfo: the full start time, a dash
             * and the end's HH:mm. When the dates differ, the localized morrow text goes before
             * the end time. An unparsable time is printed and yields an empty string.
             */
            public String getMeeting_duration() {
                try {
                    String time1 = formatTo.format(formatFrom.parse(meeting_starttime));
                    String time2 = formatTo.format(formatFrom.parse(meeting_endtime));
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

            public int getMeeting_length() {
                return meeting_length;
            }

            public String getMeeting_createtime() {
                return meeting_createtime;
            }

            public String getMeeting_status() {
                return meeting_status;
            }

            public String getMeeting_host_id() {
                return meeting_host_id;
            }

            public String getHost_ec_uid() {
                return host_ec_uid;
            }

            public boolean isMeeting_ifcollected() {
                return meeting_ifcollected;
            }

            public boolean isMeeting_ifoperator() {
                return meeting_ifoperator;
            }

            public boolean isMeeting_ifhostid() {
                return meeting_ifhostid;
            }

            public boolean isMeeting_iflive() {
                return meeting_iflive;
            }

            /**
             * Calling equals on the literal makes these checks null-safe, so a null status is
             * neither started nor ended.
             */
            public boolean isStarted(){
                return "R".equals(meeting_status);
            }

            public boolean isEnded(){
                return "E".equals(meeting_status);
            }

            /**
             * Unlike isStarted and isEnded, this switch needs a non-null status, because switching
             * on a null String throws NullPointerException. S appears in the status comment above
             * but has no case, so it maps to ENDED along with E.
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
        }

        /**
         * Null when the server omits it, and getData returns it unchanged.
         */
        Data data;

        public Data getData() {
            return data;
        }
    }

}
