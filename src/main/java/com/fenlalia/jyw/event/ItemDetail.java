/*
 * Holds an int code and three strings, a title, a subtitle and a note, all set once in the
 * constructor and read back through getters; no field is checked, so null strings are stored and
 * returned as given.
 */
package com.fenlalia.jyw.event;

public class ItemDetail {

    private int code;
    private String title;
    private String subtitle;
    private String note;

    public ItemDetail(int code, String title, String subtitle, String note) {
        this.code = code;
        this.title = title;
        this.subtitle = subtitle;
        this.note = note;
    }

    public int getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getNote() {
        return note;
    }
}
