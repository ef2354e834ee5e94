/*
 * Models the detail of one order: fees, status flags, times, invoice data, a receiver block, a
 * shipping block and a list of line items, each held in a private field behind a plain getter and
 * setter. Three static nested classes carry the receiver, shipping and line-item parts, and the
 * outer object links to them by reference. Most money values and flags are strings, so any sum or
 * comparison needs parsing first. Int and double fields that are never set read as 0, while
 * object, list and string fields read as null.
 */
package com.fenlalia.jyw.bean;

import java.util.List;

public class OrderDetailInfo {

    /**
     * applyStatus : 0
     * suppprt : 0
     * orderNo : 184772392362
     * goodsSeller : 0
     * orderFee : 0.00
     * paidFee : 0.000
     * orderPayFee : 0.00
     * orderReturnFee : 0.0000
     * orderRealFee : 180.00
     * orderStatus : 4
     * isPay : true
     * paymentType : 4
     * orderMsg :
     * orderPoints : 0.00
     * orderVouchers : 0.00
     * haveCfy : 1
     * deliveryFee : 20.00
     * commitTime : 2017-11-07 20:45:53
     * finishTime : 2017-11-07 20:46:47
     */

    private int commentSuperadditionStatus;
    private int applyStatus;
    /**
     * The name keeps this spelling in the field, getter and setter, so anything that matches by
     * name must use suppprt.
     */
    private String suppprt;
    private String orderNo;
    private String goodsSeller;
    /**
     * The fee fields are text, so their decimal places follow whatever was set: "0.00" and "0.000"
     * are equal amounts but unequal strings. Adding fees means parsing each one first; for
     * example, "12.50" plus "3.00" gives 15.5.
     */
    private String orderFee;
    private String paidFee;
    private String orderPayFee;
    private String orderReturnFee;
    private String orderRealFee;
    /**
     * orderStatus is an int while paymentType is a String, so status checks compare numbers and
     * payment-type checks compare text.
     */
    private int orderStatus;
    /**
     * isPay is a String rather than a boolean, so checking it means comparing text.
     * Boolean.parseBoolean returns true only for "true" in any case, and gives false for anything
     * else, including null.
     */
    private String isPay;
    private String paymentType;
    private String orderMsg;
    /**
     * Points are text while the vouchers below are a double, so the two cannot be added without
     * first parsing orderPoints.
     */
    private String orderPoints;
    private double orderVouchers;
    /**
     * The setter accepts any int with no mapping, so the meaning of each value is decided by the
     * code that reads it.
     */
    private int haveCfy;
    private String deliveryFee;
    /**
     * Times are plain strings and are not parsed here. String order matches time order only while
     * every value uses the same fixed-width format; otherwise they must be converted before
     * comparing.
     */
    private String commitTime;
    private String finishTime;
    private String orderNotes;
    /**
     * Receiver and shipping details are separate objects held by reference. They stay null until
     * set, so callers must check them before reading their fields.
     */
    private ReceivemsgBean receivemsg;
    private LogisticmsgBean logisticmsg;
    private String invoiceContent;
    private String invoiceTitle;
    /**
     * The line-item list is stored and returned by reference, not copied, so edits made through
     * the getter's result also change this order.
     */
    private List<ListOrderItemsBean> listOrderItems;
    private String cancelTime;
    private String cancelNotes;
    /**
     * cancelTime, cancelNotes and codeNotes have no link to orderStatus here; setting the status
     * never clears or fills them.
     */
    private String codeNotes;

    /**
     * The invoice PDF and image are kept as strings; this class neither loads nor validates them.
     */
    private String invoicePdf;
    private String invoiceImg;
    private String invoiceDutyParagraph;

    private String intoTime;
    /*活动优惠费用*/
    private double activityDiscountFee;

    public String getInvoiceImg() {
        return invoiceImg;
    }

    public String getInvoicePdf() {
        return invoicePdf;
    }

    public void setInvoicePdf(String invoicePdf) {
        this.invoicePdf = invoicePdf;
    }

    public void setInvoiceImg(String invoiceImg) {
        this.invoiceImg = invoiceImg;
    }

    public String getInvoiceDutyParagraph() {
        return invoiceDutyParagraph;
    }

    public void setInvoiceDutyParagraph(String invoiceDutyParagraph) {
        this.invoiceDutyParagraph = invoiceDutyParagraph;
    }


    public int getCommentSuperadditionStatus() {
        return commentSuperadditionStatus;
    }

    public void setCommentSuperadditionStatus(int commentSuperadditionStatus) {
        this.commentSuperadditionStatus = commentSuperadditionStatus;
    }

    public String getIntoTime() {
        return intoTime;
    }

    public void setIntoTime(String intoTime) {
        this.intoTime = intoTime;
    }

    public double getActivityDiscountFee() {
        return activityDiscountFee;
    }

    public void setActivityDiscountFee(double activityDiscountFee) {
        this.activityDiscountFee = activityDiscountFee;
    }

    public int getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(int applyStatus) {
        this.applyStatus = applyStatus;
    }

    public String getSuppprt() {
        return suppprt;
    }

    public void setSuppprt(String suppprt) {
        this.suppprt = suppprt;
    }

    public String getInvoiceContent() {
        return invoiceContent;
    }

    public void setInvoiceContent(String invoiceContent) {
        this.invoiceContent = invoiceContent;
    }

    /**
     * totalprice is declared among the methods rather than with the other fields. Placement does
     * not matter in Java, and it starts as null like the other strings.
     */
    private String totalprice;

    public String getTotalprice() {
        return totalprice;
    }

    public void setTotalprice(String totalprice) {
        this.totalprice = totalprice;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getGoodsSeller() {
        return goodsSeller;
    }

    public void setGoodsSeller(String goodsSeller) {
        this.goodsSeller = goodsSeller;
    }

    public String getOrderFee() {
        return orderFee;
    }

    public void setOrderFee(String orderFee) {
        this.orderFee = orderFee;
    }

    public String getPaidFee() {
        return paidFee;
    }

    public void setPaidFee(String paidFee) {
        this.paidFee = paidFee;
    }

    public String getOrderPayFee() {
        return orderPayFee;
    }

    public void setOrderPayFee(String orderPayFee) {
        this.orderPayFee = orderPayFee;
    }

    public String getOrderReturnFee() {
        return orderReturnFee;
    }

    public void setOrderReturnFee(String orderReturnFee) {
        this.orderReturnFee = orderReturnFee;
    }

    public String getOrderRealFee() {
        return orderRealFee;
    }

    public void setOrderRealFee(String orderRealFee) {
        this.orderRealFee = orderRealFee;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getIsPay() {
        return isPay;
    }

    public void setIsPay(String isPay) {
        this.isPay = isPay;
    }

    public String getCodeNotes() {
        return codeNotes;
    }

    public void setCodeNotes(String codeNotes) {
        this.codeNotes = codeNotes;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    public String getOrderMsg() {
        return orderMsg;
    }

    public void setOrderMsg(String orderMsg) {
        this.orderMsg = orderMsg;
    }

    public String getOrderPoints() {
        return orderPoints;
    }

    public void setOrderPoints(String orderPoints) {
        this.orderPoints = orderPoints;
    }

    public double getOrderVouchers() {
        return orderVouchers;
    }

    public void setOrderVouchers(double orderVouchers) {
        this.orderVouchers = orderVouchers;
    }

    public String getCancelTime() {
        return cancelTime;
    }

    public void setCancelTime(String cancelTime) {
        this.cancelTime = cancelTime;
    }

    public String getCancelNotes() {
        return cancelNotes;
    }

    public void setCancelNotes(String cancelNotes) {
        this.cancelNotes = cancelNotes;
    }

    public int getHaveCfy() {
        return haveCfy;
    }

    public void setHaveCfy(int haveCfy) {
        this.haveCfy = haveCfy;
    }

    public String getDeliveryFee() {
        return deliveryFee;
    }

    public void setDeliveryFee(String deliveryFee) {
        this.deliveryFee = deliveryFee;
    }

    public String getCommitTime() {
        return commitTime;
    }

    public void setCommitTime(String commitTime) {
        this.commitTime = commitTime;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public String getOrderNotes() {
        return orderNotes;
    }

    public void setOrderNotes(String orderNotes) {
        this.orderNotes = orderNotes;
    }

    public ReceivemsgBean getReceivemsg() {
        return receivemsg;
    }

    public void setReceivemsg(ReceivemsgBean receivemsg) {
        this.receivemsg = receivemsg;
    }

    public LogisticmsgBean getLogisticmsg() {
        return logisticmsg;
    }

    public void setLogisticmsg(LogisticmsgBean logisticmsg) {
        this.logisticmsg = logisticmsg;
    }

    public List<ListOrderItemsBean> getListOrderItems() {
        return listOrderItems;
    }

    public void setListOrderItems(List<ListOrderItemsBean> listOrderItems) {
        this.listOrderItems = listOrderItems;
    }

    /**
     * Holds the receiver's name, time, short and full address and mobile number as unchecked
     * strings. The two address forms are stored independently, so setting one leaves the other
     * unchanged.
     */
    public static class ReceivemsgBean {

        private String receiveUser;
        private String receiveTime;
        private String receiveAddress;
        private String receiveFullAddress;
        private String receiveMobile;

        public String getReceiveUser() {
            return receiveUser;
        }

        public void setReceiveUser(String receiveUser) {
            this.receiveUser = receiveUser;
        }

        public String getReceiveTime() {
            return receiveTime;
        }

        public void setReceiveTime(String receiveTime) {
            this.receiveTime = receiveTime;
        }

        public String getReceiveAddress() {
            return receiveAddress;
        }

        public void setReceiveAddress(String receiveAddress) {
            this.receiveAddress = receiveAddress;
        }

        public String getReceiveFullAddress() {
            return receiveFullAddress;
        }

        public void setReceiveFullAddress(String receiveFullAddress) {
            this.receiveFullAddress = receiveFullAddress;
        }

        public String getReceiveMobile() {
            return receiveMobile;
        }

        public void setReceiveMobile(String receiveMobile) {
            this.receiveMobile = receiveMobile;
        }
    }

    /**
     * Holds a shipment's tracking number and carrier name as strings; because the tracking number
     * is text, leading zeros are kept.
     */
    public static class LogisticmsgBean {
        /**
         * logisticNo : 1238572
         * logisticCompanyName : 圆通快递(Y)
         */

        private String logisticNo;
        private String logisticCompanyName;

        public String getLogisticCompanyName() {
            return logisticCompanyName;
        }

        public void setLogisticCompanyName(String logisticCompanyName) {
            this.logisticCompanyName = logisticCompanyName;
        }

        public String getLogisticNo() {
            return logisticNo;
        }

        public void setLogisticNo(String logisticNo) {
            this.logisticNo = logisticNo;
        }
    }

    /**
     * One line item of the order: identifiers, names, prices, quantity, image, sharing flags and
     * SupportCard items, each behind a getter and setter.
     */
    public static class ListOrderItemsBean {
        /**
         * goodsPrice : 0
         * tag : ""
         * commision : 0.00
         * isShareProduct : 0
         * shareUrl : ""
         * goodsName : 乐事 薯片 烧烤味 70g
         * goodsId : 281
         * price : 180.00
         * productBrandName : 乐事
         * sharePower : 0
         * isShareNow : 0
         * skuAttrName : 摘要:
         * goodsAmount : 1
         */

        private String isShareProduct;
        private String shareUrl;
        /**
         * commision keeps this spelling and is stored as text, so it follows the same parsing
         * rules as the prices.
         */
        private String commision;
        /**
         * sharePower is a boxed Integer and may be null. Assigning getSharePower() to an int while
         * it is null throws NullPointerException.
         */
        private Integer sharePower;
        private String isShareNow;
        /**
         * The SupportCard list keeps the suppprt spelling and, like the other fields here, is null
         * until set.
         */
        private List<SupportCard> suppprtCards;
        private String skuAttrName;
        /**
         * goodsNo is text and separate from the int goodsId, so the two identifiers are set and
         * read independently.
         */
        private String goodsNo;
        private String productDesc;
        /**
         * goodsId and goodsAmount are ints and read as 0 when unset, while price and goodsPrice
         * are strings. Multiplying a price such as "9.90" by an amount of 3 therefore needs
         * parsing first, and gives about 29.7 as a double.
         */
        private int goodsId;
        private String price;
        private int goodsAmount;
        private String imageUrl;
        private String productBrandName;
        private String goodsPrice;
        private String packageStandard;
        private String goodsName;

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
            this.sharePower = sharePower;
        }

        public String getIsShareNow() {
            return isShareNow;
        }

        public void setIsShareNow(String isShareNow) {
            this.isShareNow = isShareNow;
        }

        public List<SupportCard> getSuppprtCards() {
            return suppprtCards;
        }

        public void setSuppprtCards(List<SupportCard> suppprtCards) {
            this.suppprtCards = suppprtCards;
        }


        public String getSkuAttrName() {
            return skuAttrName;
        }

        public void setSkuAttrName(String skuAttrName) {
            this.skuAttrName = skuAttrName;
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

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

    }
}
