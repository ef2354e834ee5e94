/*
 * Holds one name string, set only by the constructor and never changed.
 */
package com.fenlalia.jyw.event;

public class NameBean {

    private String name;

    public NameBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
