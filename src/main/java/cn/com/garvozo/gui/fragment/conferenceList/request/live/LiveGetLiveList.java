/*
 * Fetches one page of live sessions from the live server. The request uses the default GET method,
 * so the three private fields become the query string. The response wraps paging counters and a
 * list of Live entries in a nested data object. Its getters return zeros or an empty list when
 * that object is missing. Live adds display helpers for the time range and for the state enum.
 */
package cn.com.garvozo.gui.fragment.conferenceList.request.live;

import android.text.TextUtils;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.fragment.conferenceList.request.BaseResponse;
import cn.com.garvozo.gui.fragment.conferenceList.request.ConferenceState;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;

/**
 * get live list
 */
public class LiveGetLiveList extends LiveRequestWrapper<LiveGetLiveList.LiveGetLiveListResponse> {
    /**
     * The field names are the wire parameter names, read by reflection, so renaming a field
     * changes the request.
     */
    private int page;
    private int page_size;
    private String live_status;

    public LiveGetLiveList(int page,int pageSize,String liveStatus){
        this.page = page;
        this.page_size = pageSize;
        this.live_status = liveStatus;
    }

    @Override
    protected int getRetryNum() {
        // Two retries instead of the base one; with the 5000 ms timeout and multiplier 1, the
        // attempts get 5000, 10000 and 20000 ms.
        return 2;
    }

    @Override
    protected String getUrl() {
        return "/live2/app/getAppLiveList";
    }

    public static class LiveGetLiveListResponse extends BaseResponse {

        public class Data {
            int page;
            int page_count;
            int total;
            int page_size;
            List<Live> list;
        }

        /**
         * Left null by Gson when the reply has no data member, which is the case each getter below
         * guards against.
         */
        Data data;

        public int getPage(){
            return data == null ? 0: data.page;
        }

        public int getPage_count(){
            return data == null ? 0: data.page_count;
        }

        public int getTotal(){
            return data == null ? 0: data.total;
        }

        public int getPage_size(){
            return data == null ? 0: data.page_size;
        }

        public List<Live> getList(){
            // The empty list appears only when data itself is null; a data object without a list
            // yields null.
            return data == null ? Collections.emptyList() : data.list;
        }

        public static class Live{
            /**
             * Shared by all Live instances: the first format parses the server's timestamps, the
             * second formats them for display.
             */
            static DateFormat formatFrom = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            static DateFormat formatTo = new SimpleDateFormat("yyyy/MM/dd HH:mm");

            String live_id;
            String live_starttime;
            String live_endtime;
            String live_createtime;
            String live_description;
            String live_status;
            String live_name;
            String live_type;
            String live_operatorid;
            String live_cover;
            Object vod_download_url;

            public String getLive_id() {
                return live_id;
            }

            public String getLive_starttime() {
                return live_starttime;
            }

            public String getLive_endtime() {
                return live_endtime;
            }

            public String getLive_createtime() {
                return live_createtime;
            }

            public String getLive_description() {
                return live_description;
            }

            public String getLive_status() {
                return live_status;
            }

            public String getLive_name() {
                return live_name;
            }

            public String getLive_type() {
                return live_type;
            }

            public String getLive_operatorid() {
                return live_operatorid;
            }

            public String getLive_cover() {
                return live_cover;
            }

            public Object getVod_download_url() {
                return vod_download_url;
            }

            /**
             * Reformats both times and splits each at the space into date and time. When the dates
             * match, the result is the full start plus "-" and the end time. Otherwise the
             * localized "morrow" string goes before the end time. If either time fails to parse,
             * the result is an empty string.
             */
            public String getDuration_time(){
                try{
                    String startTimeStr = formatTo.format(formatFrom.parse(live_starttime));
                    String endTimeStr = formatTo.format(formatFrom.parse(live_endtime));
                    String[] startTimeArray = startTimeStr.split(" ");
                    String[] endTimeArray = endTimeStr.split(" ");
                    return  TextUtils.equals(startTimeArray[0],endTimeArray[0]) ? (startTimeStr + "-" + endTimeArray[1]) : (startTimeStr + "-" + MyApp.getString("morrow") + endTimeArray[1]);
                }catch (ParseException e){
                    e.printStackTrace();
                }
                return "";
            }

            public ConferenceState getStatus(){
                switch (live_status){
                    case "WAITING":
                        return ConferenceState.WAITING;
                    case "RUNNING":
                        return ConferenceState.RUNNING;
                    case "ENDED":
                        return ConferenceState.ENDED;
                }
                // Any status string other than the three known ones is shown as ended.
                return ConferenceState.ENDED;
            }

        }

    }
}
