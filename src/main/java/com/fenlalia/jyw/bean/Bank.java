/*
 * A bank's name and icon URL.
 */
package com.fenlalia.jyw.bean;

public class Bank {

    private String bankName;
    private String iconUrl;

    public String getBankName() {
        return bankName;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
