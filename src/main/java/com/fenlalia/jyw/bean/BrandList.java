/*
 * Holds one brand's id and name plus a select flag, the only field with a setter, so callers can
 * toggle it.
 */
package com.fenlalia.jyw.bean;

public class BrandList {

    private int id;
    private String brandName;
    private boolean select;

    public int getId() {
        return id;
    }

    public String getBrandName() {
        return brandName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
