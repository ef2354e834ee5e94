/*
 * Holds a code string and a label string, both set only in the constructor and returned unchanged
 * by their getters.
 */
package com.fenlalia.jyw.event;

public class CodeLabelPair {

    private String code;
    private String label;

    public CodeLabelPair(String code, String label) {
        this.code = code;
        this.label = label;
    }

    public String getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }
}
