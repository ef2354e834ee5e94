/*
 * Gathers the sections of a home-screen response: a code and msg, six lists of section items, and
 * two single objects for the icon classification and the miao section. Every accessor stores or
 * returns the reference as it is, so an absent section reads as null and callers must check each
 * one before use.
 */
package com.fenlalia.jyw.bean;

import java.util.List;

public class HomeFragmentResponse {
    /**
     * Kept beside msg; this class gives no meaning to particular code values.
     */
    private int code;
    private String msg;
    /**
     * Each list getter returns the stored list itself, so a caller that modifies it changes this
     * response.
     */
    private List<HomeShuffling> shuffling;//轮播图
    private List<HomeAdvertising> advertising;//广告图
    private List<HomeFlashSale> flashSale;//限时抢购
    private List<HomeRecommend> recommend;//今日推荐
    private List<ZeroPurchase> zeroPurchase;//0元购
    private List<CatePurchase> catePurchase;//整箱购

    /**
     * These are single objects rather than lists; their contents are defined in HomeClassification
     * and MiaoDto, not here.
     */
    private HomeClassification classification; //icon

    private MiaoDto miaoDto; //秒

    public MiaoDto getMiaoDto() {
        return miaoDto;
    }

    public void setMiaoDto(MiaoDto miaoDto) {
        this.miaoDto = miaoDto;
    }

    public List<ZeroPurchase> getZeroPurchase() {
        return zeroPurchase;
    }

    public void setZeroPurchase(List<ZeroPurchase> zeroPurchase) {
        this.zeroPurchase = zeroPurchase;
    }

    public List<CatePurchase> getCatePurchase() {
        return catePurchase;
    }

    public void setCatePurchase(List<CatePurchase> catePurchase) {
        this.catePurchase = catePurchase;
    }

    public HomeClassification getClassification() {
        return classification;
    }

    public void setClassification(HomeClassification classification) {
        this.classification = classification;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<HomeShuffling> getShuffling() {
        return shuffling;
    }

    public void setShuffling(List<HomeShuffling> shuffling) {
        this.shuffling = shuffling;
    }

    public List<HomeAdvertising> getAdvertising() {
        return advertising;
    }

    public void setAdvertising(List<HomeAdvertising> advertising) {
        this.advertising = advertising;
    }

    public List<HomeFlashSale> getFlashSale() {
        return flashSale;
    }

    public void setFlashSale(List<HomeFlashSale> flashSale) {
        this.flashSale = flashSale;
    }

    public List<HomeRecommend> getRecommend() {
        return recommend;
    }

    public void setRecommend(List<HomeRecommend> recommend) {
        this.recommend = recommend;
    }
}
