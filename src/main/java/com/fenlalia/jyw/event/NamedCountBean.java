/*
 * Two public mutable fields; LoginFastFragment fills them with login name and rank id.
 */
package com.fenlalia.jyw.event;

public class NamedCountBean {

    public String name;
    public int count;
}
