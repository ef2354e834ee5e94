/*
 * Holds one description string, set only by the constructor and never changed.
 */
package com.fenlalia.jyw.event;

public class DescriptionBean {

    private String description;

    public DescriptionBean(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
