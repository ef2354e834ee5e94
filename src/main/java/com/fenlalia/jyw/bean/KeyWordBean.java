/*
 * Read-only holder for one keyword string.
 */
package com.fenlalia.jyw.bean;

public class KeyWordBean {

    private String keyword;

    public String getKeyword() {
        return keyword;
    }
}
