/*
 * Comment request body filled through setters. Only url has a getter. Ids, score and content are
 * all strings.
 */
package com.fenlalia.jyw.bean;

import java.util.List;

public class AddComment {

    private String memberId;
    private String orderNo;
    private String productId;
    private String productCode;
    private String commentScore;
    private String commentContent;
    /**
     * Attached images as UrlBean entries, set as a whole list.
     */
    private List<UrlBean> url;

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setCommentScore(String commentScore) {
        this.commentScore = commentScore;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public List<UrlBean> getUrl() {
        return url;
    }

    public void setUrl(List<UrlBean> url) {
        this.url = url;
    }
}
