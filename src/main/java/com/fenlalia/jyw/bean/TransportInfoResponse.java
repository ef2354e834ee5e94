/*
 * Holds a code, a message and the list of TransportInfo trace steps, in the order the reply sends
 * them.
 */
package com.fenlalia.jyw.bean;

import java.util.List;

public class TransportInfoResponse {

    private int code;
    private String msg;
    private List<TransportInfo> traces;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<TransportInfo> getTraces() {
        return traces;
    }
}
