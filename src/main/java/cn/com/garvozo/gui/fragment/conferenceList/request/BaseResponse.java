/*
 * Holds the status code and message shared by the server responses, while subclasses add their
 * payload. isSuccess, isTokenFail and isNotExit each compare code with a different fixed value, so
 * at most one of them is true.
 */
package cn.com.garvozo.gui.fragment.conferenceList.request;

import java.io.Serializable;

public class BaseResponse implements Serializable {
    /**
     * 状态码 200 成功
     */
    int code;
    /**
     * 错误msg
     */
    String msg;

    public int getCode() {
        return code;
    }

    public boolean isTokenFail() {
        return code == 10403;
    }

    public boolean isSuccess() {
        return code == 200;
    }

    public boolean isNotExit() {
        return code == 11008;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "BaseResponse{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }
}
