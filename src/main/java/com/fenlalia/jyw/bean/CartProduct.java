/*
 * Models one product line in the shopping cart as a serializable set of fields that callers fill
 * and read through setters and getters. Most accessors pass values through unchanged, but three
 * shape what they return: getProductName prefixes the brand in 【】 brackets, getPmtTitle2 turns
 * null into an empty string, and getCount reports negative counts as 1. Prices and limits come as
 * a mix of Strings, ints and one double, and nothing here converts between them or keeps them in
 * step, so callers must parse and reconcile them.
 */
package com.fenlalia.jyw.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes every field, including the three lists, so the list objects and their
 * Promotion, ProductBuyAdd and SupportCard elements must also be serializable for an instance to
 * be written. No serialVersionUID is declared, so the JVM derives one from the class shape, and
 * adding or removing a field changes it.
 */
public class CartProduct implements Serializable {

    /**
     * Unit price is kept as text and is not parsed here; this class never computes sumPrice from
     * it or from count.
     */
    private String ecPrice;
    private String inventoryNervous;
    private String productCode;

    private String packageStandard;//包装规格
    private String isOnsale;//0没上下架 1商品上架
    /**
     * This limit is a String, while largestPurchasing is an int; neither is compared with count
     * here, so isOverstep changes only when a caller sets it.
     */
    private String maxNumLimit;//商品售卖最多量
    private String productBrandName; // 商品品牌
    private String productCommonName; // 商品通用名
    private String productDesc;//商品描述
    private String productName; //商品名称
    private String pmtTitle;//赠品描述
    private String usableAmt;
    private String promotionAmt;
    private String pmtName;
    private String orderPmtDto;//促销类型

    private String skuAttrName;//商品副标题
    private String pmtTitle2;//满赠
    private String sumecPrice;//单品 小计

    /**
     * Numeric ids and flags are 0 until a setter runs, so 0 cannot be told apart from a value that
     * was never supplied.
     */
    private int productId;
    private int pmtId;//满赠ID
    private int mainType;//1 多选 0 单选
    private int largestPurchasing;//最大可购买数
    /**
     * Stored apart from buyAddList; nothing here counts the checked items in that list, so the two
     * agree only if callers update both.
     */
    private int productBuyAddCheckedNum; //商品换购选中数量
    private int amt;
    private int count;
    private int isUsed;
    private int pmtType;//促销类型：0-无 1-买赠 2-全赠
    private int productBrandId;//品牌ID
    private int pmtUse;//控制ToolBar

    private int redemption;//换购商品数量控制
    private int specialPrice;//0普通价格 1爆款
    private int freePost;//1包邮 0不包邮
    private int sumCount;//单品商品总数

    private int showCoupon;//可使用优惠劵数量
    private int showPmt;//是否显示活动按钮 1显示
    private int useCoupon;//是否使用该商品的优惠劵 1box选中
    private int useInvoice;//是否开发票 1 开发票

    /**
     * A binary double, so decimal amounts such as 0.1 are not held exactly; it is kept apart from
     * the String prices ecPrice and sumecPrice.
     */
    private double sumPrice;//单品商品总价

    private boolean isSelect; //每件商品中的全选
    /**
     * isSelect and isLocalSelected are independent booleans, both false on a new instance, and
     * setting one never touches the other.
     */
    private boolean isLocalSelected; //是否是本地选中商品
    /**
     * Two accessor pairs, isOverstep/setOverstep and getIsOverstep/setIsOverstep, share this one
     * field, so a value set through either pair is seen through both and the last write wins.
     */
    private boolean isOverstep; //是否超过最大购买量
    /**
     * The list fields are null until set, and their getters return the stored reference itself, so
     * a caller that changes a returned list changes this object.
     */
    private List<Promotion> pmtList;
    private List<ProductBuyAdd> buyAddList;//换购商品
    private List<SupportCard> suppprtCards;//支持卡

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public int getShowCoupon() {
        return showCoupon;
    }

    public void setShowCoupon(int showCoupon) {
        this.showCoupon = showCoupon;
    }

    public int getShowPmt() {
        return showPmt;
    }

    public void setShowPmt(int showPmt) {
        this.showPmt = showPmt;
    }

    public int getUseCoupon() {
        return useCoupon;
    }

    public void setUseCoupon(int useCoupon) {
        this.useCoupon = useCoupon;
    }

    public int getUseInvoice() {
        return useInvoice;
    }

    public void setUseInvoice(int useInvoice) {
        this.useInvoice = useInvoice;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so callers get "" in place of null; any
     * other text, including whitespace, is returned unchanged.
     */
    public String getPmtTitle2() {
        return TextUtils.isEmpty(pmtTitle2) ? "" : pmtTitle2;
    }

    public String getSkuAttrName() {
        return skuAttrName;
    }

    public void setSkuAttrName(String skuAttrName) {
        this.skuAttrName = skuAttrName;
    }

    public void setPmtTitle2(String pmtTitle2) {
        this.pmtTitle2 = pmtTitle2;
    }

    public List<ProductBuyAdd> getBuyAddList() {
        return buyAddList;
    }

    public void setBuyAddList(List<ProductBuyAdd> buyAddList) {
        this.buyAddList = buyAddList;
    }

    public int getRedemption() {
        return redemption;
    }

    public void setRedemption(int redemption) {
        this.redemption = redemption;
    }

    public int getSpecialPrice() {
        return specialPrice;
    }

    public void setSpecialPrice(int specialPrice) {
        this.specialPrice = specialPrice;
    }

    public int getFreePost() {
        return freePost;
    }

    public void setFreePost(int freePost) {
        this.freePost = freePost;
    }

    public int getMainType() {
        return mainType;
    }

    public void setMainType(int mainType) {
        this.mainType = mainType;
    }

    public String getInventoryNervous() {
        return inventoryNervous;
    }

    public void setInventoryNervous(String inventoryNervous) {
        this.inventoryNervous = inventoryNervous;
    }

    public List<Promotion> getPmtList() {
        return pmtList;
    }

    public void setPmtList(List<Promotion> pmtList) {
        this.pmtList = pmtList;
    }

    public boolean isOverstep() {
        return isOverstep;
    }

    public void setOverstep(boolean overstep) {
        isOverstep = overstep;
    }

    public int getPmtId() {
        return pmtId;
    }

    public void setPmtId(int pmtId) {
        this.pmtId = pmtId;
    }

    public String getPmtName() {
        return pmtName;
    }

    public void setPmtName(String pmtName) {
        this.pmtName = pmtName;
    }

    public String getUsableAmt() {
        return usableAmt;
    }

    public void setUsableAmt(String usableAmt) {
        this.usableAmt = usableAmt;
    }

    public String getPromotionAmt() {
        return promotionAmt;
    }

    public void setPromotionAmt(String promotionAmt) {
        this.promotionAmt = promotionAmt;
    }

    public int getIsUsed() {
        return isUsed;
    }

    public void setIsUsed(int isUsed) {
        this.isUsed = isUsed;
    }

    public int getPmtType() {
        return pmtType;
    }

    public void setPmtType(int pmtType) {
        this.pmtType = pmtType;
    }

    public String getMaxNumLimit() {
        return maxNumLimit;
    }

    public void setMaxNumLimit(String maxNumLimit) {
        this.maxNumLimit = maxNumLimit;
    }

    public int getAmt() {
        return amt;
    }

    public void setAmt(int amt) {
        this.amt = amt;
    }

    public String getPmtTitle() {
        return pmtTitle;
    }

    public void setPmtTitle(String pmtTitle) {
        this.pmtTitle = pmtTitle;
    }

    public double getSumPrice() {
        return sumPrice;
    }

    public void setSumPrice(double sumPrice) {
        this.sumPrice = sumPrice;
    }

    public int getSumCount() {
        return sumCount;
    }

    public void setSumCount(int sumCount) {
        this.sumCount = sumCount;
    }

    public int getPmtUse() {
        return pmtUse;
    }

    public void setPmtUse(int pmtUse) {
        this.pmtUse = pmtUse;
    }

    public int getProductBuyAddCheckedNum() {
        return productBuyAddCheckedNum;
    }

    public void setProductBuyAddCheckedNum(int productBuyAddCheckedNum) {
        this.productBuyAddCheckedNum = productBuyAddCheckedNum;
    }

    public String getOrderPmtDto() {
        return orderPmtDto;
    }

    public void setOrderPmtDto(String orderPmtDto) {
        this.orderPmtDto = orderPmtDto;
    }

    public List<SupportCard> getSuppprtCards() {
        return suppprtCards;
    }

    public void setSuppprtCards(List<SupportCard> suppprtCards) {
        this.suppprtCards = suppprtCards;
    }

    public String getProductCommonName() {
        return productCommonName;
    }

    public void setProductCommonName(String productCommonName) {
        this.productCommonName = productCommonName;
    }

    public String getIsOnsale() {
        return isOnsale;
    }

    public void setIsOnsale(String isOnsale) {
        this.isOnsale = isOnsale;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }



    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    /**
     * When productBrandName has text, the result is the brand in 【】 followed by productName; for
     * example, brand "Brand" and name "Tea" give "【Brand】Tea". A null or empty brand returns
     * productName untouched. Passing this result back to setProductName would store the prefix,
     * and the next read would add it a second time.
     */
    public String getProductName() {
        String brandPrefix;
        if (!TextUtils.isEmpty(productBrandName)) {
            brandPrefix = "【" + productBrandName + "】";
            return brandPrefix + productName;
        }
        return productName;
    }

    /**
     * Stores the bare name; the brand prefix is added on each read, not here.
     */
    public void setProductName(String productName) {
        this.productName = productName;
    }

    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getEcPrice() {
        return ecPrice;
    }

    public void setEcPrice(String ecPrice) {
        this.ecPrice = ecPrice;
    }

    public String getPackageStandard() {
        return packageStandard;
    }

    public void setPackageStandard(String packageStandard) {
        this.packageStandard = packageStandard;
    }

    /**
     * Negative stored counts read as 1, while 0 and positive values pass through: -3 gives 1, 0
     * gives 0, and 5 gives 5.
     */
    public int getCount() {
        return count < 0 ? 1 : count;
    }

    /**
     * Stores the value as given, negatives included; only getCount clamps them, so the field
     * itself can still hold a negative number.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public String getSumecPrice() {
        return sumecPrice;
    }

    public void setSumecPrice(String sumecPrice) {
        this.sumecPrice = sumecPrice;
    }

    public boolean isLocalSelected() {
        return isLocalSelected;
    }

    public void setLocalSelected(boolean localSelected) {
        isLocalSelected = localSelected;
    }

    public int getLargestPurchasing() {
        return largestPurchasing;
    }

    public void setLargestPurchasing(int largestPurchasing) {
        this.largestPurchasing = largestPurchasing;
    }

    public boolean getIsOverstep() {
        return isOverstep;
    }

    public void setIsOverstep(boolean isOverstep) {
        this.isOverstep = isOverstep;
    }

    public int getProductBrandId() {
        return productBrandId;
    }

    public void setProductBrandId(int productBrandId) {
        this.productBrandId = productBrandId;
    }

    public String getProductBrandName() {
        return productBrandName;
    }

    /**
     * Changing the brand also changes what getProductName returns, because the prefix is rebuilt
     * on every read.
     */
    public void setProductBrandName(String productBrandName) {
        this.productBrandName = productBrandName;
    }
}
