package com.fenlalia.jyw.bean;

import java.util.List;

/**
 * Holds a listing of ProductForPmt rows together with the total page count and the brand list, in
 * the same shape as ProductList.
 */
public class ProductParticipate {

    private int totalPages;
    private List<BrandList> brandList;
    private List<ProductForPmt> list;

    public int getTotalPages() {
        return totalPages;
    }

    public List<BrandList> getBrandList() {
        return brandList;
    }

    public List<ProductForPmt> getList() {
        return list;
    }
}
