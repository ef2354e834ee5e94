/*
 * Holds a product listing: the total page count, the brand list and the ProductListForDetail rows.
 * ProductParticipate has the same shape but with ProductForPmt rows.
 */
package com.fenlalia.jyw.bean;

import java.util.List;

public class ProductList {

    private int totalPages;
    private List<BrandList> brandList;
    private List<ProductListForDetail> list;

    public int getTotalPages() {
        return totalPages;
    }

    public List<BrandList> getBrandList() {
        return brandList;
    }

    public List<ProductListForDetail> getList() {
        return list;
    }
}
