/*
 * Carries a response code and the list of FirstCatalog entries; the accessors pass both through
 * unchanged.
 */
package com.fenlalia.jyw.bean;

import java.util.List;

public class FirstCatalogProductResponse {
    private int code;
    private List<FirstCatalog> firstCatalog;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<FirstCatalog> getFirstCatalog() {
        return firstCatalog;
    }

    public void setFirstCatalog(List<FirstCatalog> firstCatalog) {
        this.firstCatalog = firstCatalog;
    }
}
