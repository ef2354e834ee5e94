/*
 * Read-only holder pairing a numeric code with a list of Bank entries.
 */
package com.fenlalia.jyw.bean;

import java.util.List;

public class BankResponse {

    private int code;
    private List<Bank> result;

    public int getCode() {
        return code;
    }

    public List<Bank> getResult() {
        return result;
    }
}
