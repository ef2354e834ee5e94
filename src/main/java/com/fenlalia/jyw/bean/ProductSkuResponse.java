/*
 * Wraps a result with a code, a message, an Object-typed skuGoodsList and a typed list of
 * SkuGoodsAttributeListBean, each pairing an attribute name with its ListBean values. The nested
 * SkuGoodsListBean keeps stock and main flag as Strings and parses them to ints on read, with
 * empty or null giving 0. The outer class and SkuGoodsListBean each have a toString that lists
 * every field for logging.
 */
package com.fenlalia.jyw.bean;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

public class ProductSkuResponse {

    private int code;
    private String msg;
    /**
     * Typed Object rather than a list of SkuGoodsListBean, so whatever the setter received is
     * returned as is and must be converted or cast by the caller.
     */
    private Object skuGoodsList;
    private List<SkuGoodsAttributeListBean> skuGoodsAttributeList;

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

    public Object getSkuGoodsList() {
        return skuGoodsList;
    }

    public void setSkuGoodsList(Object skuGoodsList) {
        this.skuGoodsList = skuGoodsList;
    }

    public List<SkuGoodsAttributeListBean> getSkuGoodsAttributeList() {
        return skuGoodsAttributeList;
    }

    public void setSkuGoodsAttributeList(List<SkuGoodsAttributeListBean> skuGoodsAttributeList) {
        this.skuGoodsAttributeList = skuGoodsAttributeList;
    }

    /**
     * String concatenation renders a null field as null and calls toString on skuGoodsList, so the
     * output depends on that object's own toString.
     */
    @Override
    public String toString() {
        return "ProductSkuNewResponse{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", skuGoodsList=" + skuGoodsList +
                ", skuGoodsAttributeList=" + skuGoodsAttributeList +
                '}';
    }

    /**
     * One purchasable variant, with ids, code, price, stock, image, name and flags. Fields are
     * Strings or a String array; getAvailableStock and getIsMain turn their text into ints while
     * the other getters return the raw value.
     */
    public static class SkuGoodsListBean {

        /**
         当前 SKUID 多个规格时为多个
         */
        private String[] skuIds;

        /**
         当前SKU商品编码
         */
        private String productCode;

        /**
         * sku对应的商品ID
         */
        private String productId;

        /**
         * 前sku实时的售价
         */
        private String ecPrice;

        /**
         实时的库存量
         */
        private String availableStock;

        /**
         sku对应的最高优先级的图片地址
         */
        private String imageUrl;

        /**
         * 是否为主sku
         */
        private String isMain;

        /**
         * sku 对应的商品名称
         */
        private String productName;

        /**
         * sku的处方类型
         */
        private String drugPrescriptionType;

        /**
         * isOnsale and isBuyNow are Strings, like the same flags in ProductDetailInfo, and are
         * returned unparsed.
         */
        private String isOnsale;

        private String isBuyNow;

        public String getIsOnsale() {
            return isOnsale;
        }

        public void setIsOnsale(String isOnsale) {
            this.isOnsale = isOnsale;
        }

        public String getIsBuyNow() {
            return isBuyNow;
        }

        public void setIsBuyNow(String isBuyNow) {
            this.isBuyNow = isBuyNow;
        }

        public String[] getSkuIds() {
            return skuIds;
        }

        public void setSkuIds(String[] skuIds) {
            this.skuIds = skuIds;
        }

        public String getProductCode() {
            return productCode;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getEcPrice() {
            return ecPrice;
        }

        public void setEcPrice(String ecPrice) {
            this.ecPrice = ecPrice;
        }

        /**
         * TextUtils.isEmpty is true for null or length 0, giving 0; otherwise Integer.parseInt
         * runs, so 12 gives 12 but text such as 3.0 or a space-padded number throws
         * NumberFormatException.
         */
        public int getAvailableStock() {
            return !TextUtils.isEmpty(availableStock)?Integer.parseInt(availableStock):0;
        }

        public void setAvailableStock(String availableStock) {
            this.availableStock = availableStock;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        /**
         * Same rule as getAvailableStock: null or empty gives 0, 1 gives 1, and non-integer text
         * throws; the setter keeps the raw String.
         */
        public int getIsMain() {
            return !TextUtils.isEmpty(isMain)?Integer.parseInt(isMain):0;
        }

        public void setIsMain(String isMain) {
            this.isMain = isMain;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getDrugPrescriptionType() {
            return drugPrescriptionType;
        }

        public void setDrugPrescriptionType(String drugPrescriptionType) {
            this.drugPrescriptionType = drugPrescriptionType;
        }

        /**
         * Prints the raw strings, so an empty availableStock shows as '' here while its getter
         * returns 0; Arrays.toString lists each id, or prints null for a null array.
         */
        @Override
        public String toString() {
            return "SkuGoodsListBean{" +
                    "skuIds=" + Arrays.toString(skuIds) +
                    ", productCode='" + productCode + '\'' +
                    ", productId='" + productId + '\'' +
                    ", ecPrice='" + ecPrice + '\'' +
                    ", availableStock='" + availableStock + '\'' +
                    ", imageUrl='" + imageUrl + '\'' +
                    ", isMain='" + isMain + '\'' +
                    ", productName='" + productName + '\'' +
                    ", drugPrescriptionType='" + drugPrescriptionType + '\'' +
                    ", isOnsale='" + isOnsale + '\'' +
                    ", isBuyNow='" + isBuyNow + '\'' +
                    '}';
        }
    }

    /**
     * Pairs one attribute name with the ListBean values offered for it.
     */
    public static class SkuGoodsAttributeListBean {

        //属性名称
        private String attributeName;
        //属性列表
        private List<ListBean> list;


        public String getAttributeName() {
            return attributeName;
        }

        public void setAttributeName(String attributeName) {
            this.attributeName = attributeName;
        }


        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * attrId is an int but valueId is a String, so matching one against the other needs a
         * conversion.
         */
        public static class ListBean {

            //属性id
            private int attrId;
            //属性值
            private String attrValue;
            //属性值id
            private String valueId;

            public int getAttrId() {
                return attrId;
            }

            public void setAttrId(int attrId) {
                this.attrId = attrId;
            }

            public String getAttrValue() {
                return attrValue;
            }

            public void setAttrValue(String attrValue) {
                this.attrValue = attrValue;
            }

            public String getValueId() {
                return valueId;
            }

            public void setValueId(String valueId) {
                this.valueId = valueId;
            }
        }
    }
}
