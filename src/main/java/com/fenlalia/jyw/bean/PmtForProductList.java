/*
 * Holds a pmtId with two display strings, showText and showLabel, behind plain getters and
 * setters.
 */
package com.fenlalia.jyw.bean;

public class PmtForProductList {

    /**
     * pmtId : 82
     * showText : 限购
     * showLabel : 2
     */

    private int pmtId;
    private String showText;
    /**
     * showLabel is text, so it is compared as a string even when it holds digits.
     */
    private String showLabel;

    public int getPmtId() {
        return pmtId;
    }

    public void setPmtId(int pmtId) {
        this.pmtId = pmtId;
    }

    public String getShowLabel() {
        return showLabel;
    }

    public void setShowLabel(String showLabel) {
        this.showLabel = showLabel;
    }

    public String getShowText() {
        return showText;
    }

    public void setShowText(String showText) {
        this.showText = showText;
    }
}
