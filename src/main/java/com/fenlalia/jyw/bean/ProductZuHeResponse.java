/*
 * Holds a reply whose result lists product attributes. Each ProductZuheBean names one attribute
 * and lists SkuList rows, and each SkuList ties one attribute value to a product id, price, image,
 * stock and flags. A caller reaches a row through three levels, from the response to the attribute
 * group to the value row; any list along the way is null when its key is absent.
 */
package com.fenlalia.jyw.bean;

import java.util.List;

public class ProductZuHeResponse {

    private int code;
    private String msg;
    private List<ProductZuheBean> result;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<ProductZuheBean> getResult() {
        return result;
    }

    /**
     * One attribute group: its name plus the value rows belonging to it.
     */
    public static class ProductZuheBean {

        private String attributeName;
        private List<SkuList> list;

        public String getAttributeName() {
            return attributeName;
        }

        public List<SkuList> getList() {
            return list;
        }

        /**
         * One value row of an attribute group. It is static so it can be created without an
         * enclosing ProductZuheBean.
         */
        public static class SkuList {

            /**
             * Spelled productID with capitals, so under Gson's default naming the reply key must
             * match that spelling or the id stays 0.
             */
            private int productID;
            private String value;
            private String ecPrice;
            private String imageUrl;
            /**
             * Stock is an int and defaults to 0 when absent, the same as no stock.
             */
            private int stock;
            /**
             * The sale flags are Strings, not booleans, so they are compared as text and are null
             * when missing.
             */
            private String isOnsale;
            private String isBuyNow;
            private String drugPrescriptionType;

            public int getProductID() {
                return productID;
            }

            public String getValue() {
                return value;
            }

            public String getEcPrice() {
                return ecPrice;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public int getStock() {
                return stock;
            }

            public String getIsOnsale() {
                return isOnsale;
            }

            public String getIsBuyNow() {
                return isBuyNow;
            }

            public String getDrugPrescriptionType() {
                return drugPrescriptionType;
            }
        }
    }
}
