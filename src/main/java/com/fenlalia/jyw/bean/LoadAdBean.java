/*
 * Holds a string code and an int client type, which are set through setters and have no getters.
 */
package com.fenlalia.jyw.bean;

public class LoadAdBean {

    private String code;
    private int clientType;

    public void setCode(String code) {
        this.code = code;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }
}
