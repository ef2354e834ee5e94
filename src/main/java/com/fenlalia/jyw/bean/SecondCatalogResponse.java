/*
 * Holds a numeric code and a list of SecondCatalog entries.
 */
package com.fenlalia.jyw.bean;

import java.util.List;

public class SecondCatalogResponse {

    private int code;
    private List<SecondCatalog> secondCatalog;

    public int getCode() {
        return code;
    }

    public List<SecondCatalog> getSecondCatalog() {
        return secondCatalog;
    }
}
