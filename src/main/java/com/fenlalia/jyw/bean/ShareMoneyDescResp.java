/*
 * Holds a response with a numeric code, a message and a nested result. The result bundles share
 * counts, money figures kept as text, a zhuantiDtolist list and an order list whose element type
 * is declared in ShareMoneyOrderListResp. Every class here only stores values: each getter returns
 * the field as stored and each setter overwrites it, with no checks or conversion. Unset fields
 * keep Java defaults, so ints read 0 and strings, lists and the result read null until a setter
 * runs. Two further nested classes describe an order and its line items.
 */
package com.fenlalia.jyw.bean;

import java.util.List;

public class ShareMoneyDescResp {

    /**
     * Starts at 0 when never set, so a 0 read back cannot tell an unset code from one set to 0.
     */
    private int code;
    private String msg;
    /**
     * Null until setResult is called, so callers must check it before reading any result field.
     */
    private ResultBean result;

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

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Result payload of counts, balance figures and two lists, reachable only through the
     * accessors below.
     */
    public static class ResultBean {

        private int count;
        /**
         * auditNumber and completeNumber are Strings while the neighbouring counts are ints, so
         * they must be parsed before any arithmetic and read null rather than 0 when unset.
         */
        private String auditNumber;
        private String completeNumber;
        private int shareNumber;
        private int visitNumber;
        /**
         * Money figures are stored as text and returned exactly as set, so any sum or comparison
         * needs parsing first.
         */
        private String accountBalance;
        private String withdrawalAmount;
        private String earningsYesterday;
        /**
         * Both lists are held by reference: getters return the same list object and setters do not
         * copy, so edits made by a caller change this object's contents; either list is null when
         * never set.
         */
        private List<ZhuantiDtolistBean> zhuantiDtolist;
        /**
         * Entries use ShareMoneyOrderListResp.ResultBean.ContentBean rather than the
         * OrderInfoDetailBean declared below, so setOrderInfoDetail must be given lists of that
         * type.
         */
        private List<ShareMoneyOrderListResp.ResultBean.ContentBean> orderInfoDetail;
        private String helpUrl;

        public String getHelpUrl() {
            return helpUrl;
        }

        public void setHelpUrl(String helpUrl) {
            this.helpUrl = helpUrl;
        }

        public String getAccountBalance() {
            return accountBalance;
        }

        public void setAccountBalance(String accountBalance) {
            this.accountBalance = accountBalance;
        }

        public String getWithdrawalAmount() {
            return withdrawalAmount;
        }

        public void setWithdrawalAmount(String withdrawalAmount) {
            this.withdrawalAmount = withdrawalAmount;
        }

        public Object getShareNumber() {
            return shareNumber;
        }

        public void setShareNumber(int shareNumber) {
            this.shareNumber = shareNumber;
        }

        public int getVisitNumber() {
            return visitNumber;
        }

        public void setVisitNumber(int visitNumber) {
            this.visitNumber = visitNumber;
        }

        /**
         * count is an int of its own; nothing here derives it from the size of either list or from
         * the other counts.
         */
        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getAuditNumber() {
            return auditNumber;
        }

        public void setAuditNumber(String auditNumber) {
            this.auditNumber = auditNumber;
        }

        public String getCompleteNumber() {
            return completeNumber;
        }

        public void setCompleteNumber(String completeNumber) {
            this.completeNumber = completeNumber;
        }

        public String getEarningsYesterday() {
            return earningsYesterday;
        }

        public void setEarningsYesterday(String earningsYesterday) {
            this.earningsYesterday = earningsYesterday;
        }

        public List<ZhuantiDtolistBean> getZhuantiDtolist() {
            return zhuantiDtolist;
        }

        public void setZhuantiDtolist(List<ZhuantiDtolistBean> zhuantiDtolist) {
            this.zhuantiDtolist = zhuantiDtolist;
        }

        public List<ShareMoneyOrderListResp.ResultBean.ContentBean> getOrderInfoDetail() {
            return orderInfoDetail;
        }

        public void setOrderInfoDetail(List<ShareMoneyOrderListResp.ResultBean.ContentBean> orderInfoDetail) {
            this.orderInfoDetail = orderInfoDetail;
        }

        /**
         * One entry of zhuantiDtolist: an int id and four text fields, stored and returned
         * unchanged.
         */
        public static class ZhuantiDtolistBean {

            /**
             * Defaults to 0 when never set.
             */
            private int zhuantiId;
            private String description;
            private String zhuantiTitle;
            private String zhuantiLink;
            private String zhuantiImg;

            public int getZhuantiId() {
                return zhuantiId;
            }

            public void setZhuantiId(int zhuantiId) {
                this.zhuantiId = zhuantiId;
            }

            public String getZhuantiTitle() {
                return zhuantiTitle;
            }

            public void setZhuantiTitle(String zhuantiTitle) {
                this.zhuantiTitle = zhuantiTitle;
            }

            public String getZhuantiLink() {
                return zhuantiLink;
            }

            public void setZhuantiLink(String zhuantiLink) {
                this.zhuantiLink = zhuantiLink;
            }

            public String getZhuantiImg() {
                return zhuantiImg;
            }

            public void setZhuantiImg(String zhuantiImg) {
                this.zhuantiImg = zhuantiImg;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

        }

        /**
         * Order record with its own line-item list; paidFee and commisionSum are doubles, and
         * orderStatus is an int whose values are not interpreted anywhere in this class.
         */
        public static class OrderInfoDetailBean {

            private String orderNo;
            private double paidFee;
            private int orderStatus;
            private String commitTime;
            private double commisionSum;
            private String codeNotes;
            /**
             * Null until setListOrderItems is called, and returned by reference without copying.
             */
            private List<ListOrderItemsBean> listOrderItems;

            public String getOrderNo() {
                return orderNo;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            public double getPaidFee() {
                return paidFee;
            }

            public void setPaidFee(double paidFee) {
                this.paidFee = paidFee;
            }

            public int getOrderStatus() {
                return orderStatus;
            }

            public void setOrderStatus(int orderStatus) {
                this.orderStatus = orderStatus;
            }

            public String getCommitTime() {
                return commitTime;
            }

            public void setCommitTime(String commitTime) {
                this.commitTime = commitTime;
            }

            public double getCommisionSum() {
                return commisionSum;
            }

            public void setCommisionSum(double commisionSum) {
                this.commisionSum = commisionSum;
            }

            public String getCodeNotes() {
                return codeNotes;
            }

            public void setCodeNotes(String codeNotes) {
                this.codeNotes = codeNotes;
            }

            public List<ListOrderItemsBean> getListOrderItems() {
                return listOrderItems;
            }

            public void setListOrderItems(List<ListOrderItemsBean> listOrderItems) {
                this.listOrderItems = listOrderItems;
            }

            /**
             * One line item of an order. goodsPrice and price are separate doubles with
             * independent setters; nothing here keeps them in step, derives one from the other, or
             * ties commision to goodsAmount.
             */
            public static class ListOrderItemsBean {

                private String goodsName;
                private double goodsPrice;
                private double price;
                private int goodsAmount;
                private double commision;
                private String imageUrl;

                /**
                 * Defaults to 0 when never set.
                 */
                private int goodsId;

                public int getGoodsId() {
                    return goodsId;
                }

                public void setGoodsId(int goodsId) {
                    this.goodsId = goodsId;
                }

                public double getPrice() {
                    return price;
                }

                public void setPrice(double price) {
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

                public double getGoodsPrice() {
                    return goodsPrice;
                }

                public void setGoodsPrice(double goodsPrice) {
                    this.goodsPrice = goodsPrice;
                }

                public String getGoodsName() {
                    return goodsName;
                }

                public void setGoodsName(String goodsName) {
                    this.goodsName = goodsName;
                }

                public double getCommision() {
                    return commision;
                }

                public void setCommision(double commision) {
                    this.commision = commision;
                }
            }
        }
    }
}
