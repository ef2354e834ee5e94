/*
 * Holds one page of products with their cards. The result carries totalPages and content rows, and
 * each row gives the id, code, name, image and price as text plus a list of SupportCard icons.
 */
package com.fenlalia.jyw.bean;

import java.util.List;

public class SpreadPriceBean {

    private int code;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    /**
     * totalPages is an int and reads as 0 when the reply leaves it out.
     */
    public static class ResultBean {

        private int totalPages;
        private List<ContentBean> content;

        public int getTotalPages() {
            return totalPages;
        }

        public List<ContentBean> getContent() {
            return content;
        }

        public static class ContentBean {

            /**
             * The id is a String here, so matching it against int ids elsewhere needs a
             * conversion.
             */
            private String productId;
            private String productCode;
            private String productName;
            private String imageUrl;
            private String ecPrice;
            /**
             * Named supportCards here, while ProductForPmt and ProductListForDetail use
             * suppprtCards, so copying cards between these types needs each type's own getter.
             */
            private List<SupportCard> supportCards;

            public String getProductId() {
                return productId;
            }

            public String getProductCode() {
                return productCode;
            }

            public String getProductName() {
                return productName;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public String getEcPrice() {
                return ecPrice;
            }

            public List<SupportCard> getSupportCards() {
                return supportCards;
            }
        }
    }
}
