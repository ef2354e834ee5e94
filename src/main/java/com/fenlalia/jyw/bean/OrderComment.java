/*
 * Describes one ordered goods item to be commented on by its id, number, image, SKU attribute text
 * and a footer flag, plus a Comment that setComment can replace.
 */
package com.fenlalia.jyw.bean;

public class OrderComment {

    private int goodsId;
    private String goodsNo;
    private String imageUrl;
    private String skuAttrName;
    private Comment comment;
    /**
     * This flag has no setter, so it stays false unless it is set from outside this class.
     */
    private boolean footer;

    public int getGoodsId() {
        return goodsId;
    }

    public String getGoodsNo() {
        return goodsNo;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSkuAttrName() {
        return skuAttrName;
    }

    public Comment getComment() {
        return comment;
    }

    public void setComment(Comment comment) {
        this.comment = comment;
    }

    public boolean isFooter() {
        return footer;
    }
}
