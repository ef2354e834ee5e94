/*
 * Nesting only: the outer class and ResultBean hold no fields, and ContentBean holds one product's
 * id, code, name, image and price as text.
 */
package com.fenlalia.jyw.bean;

public class ShareMoneyProductBean {

    /**
     * Static, so its nested ContentBean can be created without any outer instance.
     */
    public static class ResultBean {

        /**
         * Every value here is a String, including productId, so numeric ids need a conversion.
         */
        public static class ContentBean {

            private String productId;
            private String productCode;
            private String productName;
            private String imageUrl;
            private String ecPrice;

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
        }
    }
}
