/*
 * Holds one page of products with their sharing details. The result gives totalPages and content
 * rows, and each row carries ids, text, two images, prices, a commission, stock and share fields.
 * Callers reach the rows through getResult and then getContent.
 */
package com.fenlalia.jyw.bean;

import java.util.List;

public class ZeroBuyAllProductResp {

    private int code;
    private String msg;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private int totalPages;
        private List<ContentBean> content;

        public int getTotalPages() {
            return totalPages;
        }

        public List<ContentBean> getContent() {
            return content;
        }

        /**
         * One product row. It mixes types: ecPrice is text, while marketPrice is a double.
         */
        public static class ContentBean {

            private int productId;
            private String productCode;
            private String productName;
            private String productDesc;
            private String imageUrl;
            private String imageUrlTwo;
            /**
             * A price text such as "0.00" must be parsed before it can be compared with
             * marketPrice.
             */
            private String ecPrice;
            /**
             * A double that is 0.0 when the reply omits it.
             */
            private double marketPrice;
            /**
             * The commission is text and must be parsed before any arithmetic.
             */
            private String commision;
            /**
             * Stock is an int and reads as 0 when the reply leaves it out.
             */
            private int availableStock;
            /**
             * The share flag is a String, so it is compared as text and is null when absent.
             */
            private String isShareNow;
            /**
             * An int that defaults to 0 when missing.
             */
            private int sharePower;
            private String shareUrl;

            public int getProductId() {
                return productId;
            }

            public String getProductCode() {
                return productCode;
            }

            public String getProductName() {
                return productName;
            }

            public String getProductDesc() {
                return productDesc;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public String getImageUrlTwo() {
                return imageUrlTwo;
            }

            public String getEcPrice() {
                return ecPrice;
            }

            public double getMarketPrice() {
                return marketPrice;
            }

            public String getCommision() {
                return commision;
            }

            public int getAvailableStock() {
                return availableStock;
            }

            public String getIsShareNow() {
                return isShareNow;
            }

            public int getSharePower() {
                return sharePower;
            }

            public String getShareUrl() {
                return shareUrl;
            }
        }
    }
}
