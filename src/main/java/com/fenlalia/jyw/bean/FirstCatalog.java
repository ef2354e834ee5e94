/*
 * Read-only holder for one catalog's numeric id and its name.
 */
package com.fenlalia.jyw.bean;

public class FirstCatalog {

    private int catalogId;
    private String catalogName;

    public int getCatalogId() {
        return catalogId;
    }

    public String getCatalogName() {
        return catalogName;
    }
}
