/*
 * Read-only holder for one search keyword string.
 */
package com.fenlalia.jyw.bean;

public class HotSearch {

    private String keyWord;

    public String getKeyWord() {
        return keyWord;
    }
}
