/*
 * Represents one item in an order listing: ids, quantity, image, price strings, names, packaging,
 * description, support cards and sharing data. Accessors pass values through, except getGoodsName,
 * which puts the brand name in 【】 brackets in front of the goods name when a brand is present, the
 * same way CartProduct.getProductName does.
 */
package com.fenlalia.jyw.bean;

import android.text.TextUtils;

import java.util.List;

public class ListOrderItems {
    private int goodsId; // 订单商品ID
    private int goodsAmount; // 商品数目
    private String imageUrl; // 商品图片
    /**
     * price and goodsPrice are separate Strings; nothing here derives one from the other or parses
     * either.
     */
    private String price; // 商品价格
    private String goodsName; //  商品名称
    private String productBrandName; //品牌名称
    private String goodsPrice; //价格
    private String goodsNo; //商品编号
    private String packageStandard;
    private String productDesc;
    private String  skuAttrName;//商品副标题

    private List<SupportCard> suppprtCards;//支持卡
    /**
     * A boxed Integer, unlike the int fields, so it can be null; unboxing a null result from the
     * getter into an int throws NullPointerException.
     */
    private Integer sharePower;//余购力
    private String commision;//佣金
    private String shareUrl;//分享链接

    /**
     * The share flags are kept as Strings, and this class does not compare them with any value.
     */
    private String isShareNow;
    private String isShareProduct;

    public String getIsShareProduct() {
        return isShareProduct;
    }

    public void setIsShareProduct(String isShareProduct) {
        this.isShareProduct = isShareProduct;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getCommision() {
        return commision;
    }

    public void setCommision(String commision) {
        this.commision = commision;
    }

    public Integer getSharePower() {
        return sharePower;
    }

    public void setSharePower(Integer sharePower) {
        this.sharePower=sharePower;
    }

    public String getIsShareNow() {
        return isShareNow;
    }

    public void setIsShareNow(String isShareNow) {
        this.isShareNow = isShareNow;
    }

    public String getSkuAttrName() {
        return skuAttrName;
    }

    public void setSkuAttrName(String skuAttrName) {
        this.skuAttrName = skuAttrName;
    }

    public List<SupportCard> getSuppprtCards() {
        return suppprtCards;
    }

    public void setSuppprtCards(List<SupportCard> suppprtCards) {
        this.suppprtCards = suppprtCards;
    }

    public String getGoodsNo() {
        return goodsNo;
    }

    public void setGoodsNo(String goodsNo) {
        this.goodsNo = goodsNo;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getGoodsAmount() {
        return goodsAmount;
    }

    public void setGoodsAmount(int goodsAmount) {
        this.goodsAmount = goodsAmount;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getProductBrandName() {
        return productBrandName;
    }

    /**
     * Changing the brand also changes what getGoodsName returns.
     */
    public void setProductBrandName(String productBrandName) {
        this.productBrandName = productBrandName;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getPackageStandard() {
        return packageStandard;
    }

    public void setPackageStandard(String packageStandard) {
        this.packageStandard = packageStandard;
    }

    /**
     * With a non-empty productBrandName, the result is the brand in 【】 followed by goodsName; for
     * example, brand "Brand" and name "Tea" give "【Brand】Tea". Otherwise goodsName is returned as
     * stored. Feeding the result back to setGoodsName would store the prefix, and the next read
     * would add it again.
     */
    public String getGoodsName() {
        String brandPrefix;
        if (!TextUtils.isEmpty(productBrandName)) {
            brandPrefix = "【" + productBrandName + "】";
            return brandPrefix + goodsName;
        }
        return goodsName;
    }

    /**
     * Stores the bare name; the brand prefix is applied only when reading.
     */
    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }
}
