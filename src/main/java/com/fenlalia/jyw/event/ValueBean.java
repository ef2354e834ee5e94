/*
 * Holds one string; LoginFastFragment copies a non-empty value into its phone field.
 */
package com.fenlalia.jyw.event;

public class ValueBean {

    private String value;

    public ValueBean(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
