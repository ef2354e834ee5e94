/*
 * Response with a numeric code, a message and the member's addresses.
 */
package com.fenlalia.jyw.bean;

import java.util.List;

public class AddressListResponse {

    private int code;
    private String msg;
    private List<AddressList> memberAddress;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<AddressList> getMemberAddress() {
        return memberAddress;
    }
}
