/*
 * Holds one title string, set only by the constructor and never changed.
 */
package com.fenlalia.jyw.event;

public class TitleBean {

    private String title;

    public TitleBean(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
