/*
 * Built with all three values, and Gson writes the fields under these same names.
 */
package com.zalmezo.ralvelin.data;

/**
 * Body of PUT /api/dm/orders: the result of a pass-through control order.
 */
public class OrderData {
    public String orderId;
    public int code;
    public String msg;

    public OrderData(String orderId, int code, String msg) {
        this.orderId = orderId;
        this.code = code;
        this.msg = msg;
    }
}
