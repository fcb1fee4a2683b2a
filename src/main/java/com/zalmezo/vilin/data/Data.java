/*
 * Gson fills code and msg by field name; because the default constructor runs, msg stays empty and
 * code stays 0 when the reply lacks them.
 */
package com.zalmezo.vilin.data;

/**
 * The envelope of every platform reply, {"code":200,"msg":..}, without its data.
 */
public class Data {
    private int code;
    private String msg = "";

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMessage(String msg) {
        this.msg = msg;
    }
}
