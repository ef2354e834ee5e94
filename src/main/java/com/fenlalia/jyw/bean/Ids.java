/*
 * Holds one string id, set only through the constructor.
 */
package com.fenlalia.jyw.bean;

public class Ids {

    private String id;

    public Ids(String id) {
        this.id = id;
    }
}
