/*
 * Holds one trace step of a shipment: a time text and a station text. Unlike most beans here it
 * has setters, so it can be built by hand as well as filled by parsing.
 */
package com.fenlalia.jyw.bean;

public class TransportInfo {

    private String acceptTime;
    private String acceptStation;

    public String getAcceptTime() {
        return acceptTime;
    }

    /**
     * Stores the time as given, with no parsing or null check.
     */
    public void setAcceptTime(String acceptTime) {
        this.acceptTime = acceptTime;
    }

    public String getAcceptStation() {
        return acceptStation;
    }

    public void setAcceptStation(String acceptStation) {
        this.acceptStation = acceptStation;
    }
}
