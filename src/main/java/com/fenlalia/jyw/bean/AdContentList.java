/*
 * One piece of ad content: its content and int content type, how it links (linkType with
 * linkValue), a display name, an optional embedded product and when showing ends.
 */
package com.fenlalia.jyw.bean;

public class AdContentList {

    private String content;
    private int contentType;
    private int linkType;
    private String linkValue;
    private String name;
    private ProductMsgBean productMsg;
    private String showEndTime;

    public String getContent() {
        return content;
    }

    public int getContentType() {
        return contentType;
    }

    public int getLinkType() {
        return linkType;
    }

    public String getLinkValue() {
        return linkValue;
    }

    public String getName() {
        return name;
    }

    public ProductMsgBean getProductMsg() {
        return productMsg;
    }

    public String getShowEndTime() {
        return showEndTime;
    }

    /**
     * Product data carried by an ad.
     */
    public static class ProductMsgBean {

        /**
         * Commission and price are strings, not numbers, so callers parse them before calculating.
         */
        private String commision;
        private String ecPrice;
        private String imgUrl;
        private String productDesc;
        private int productId;
        private String productName;
        private String shareUrl;

        public String getCommision() {
            return commision;
        }

        public String getEcPrice() {
            return ecPrice;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getProductDesc() {
            return productDesc;
        }

        public int getProductId() {
            return productId;
        }

        public String getProductName() {
            return productName;
        }

        public String getShareUrl() {
            return shareUrl;
        }
    }
}
