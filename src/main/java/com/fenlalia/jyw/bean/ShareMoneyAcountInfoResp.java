/*
 * Wraps a reply with a code, a message and one result object. The result's nested class holds a
 * member's share account figures: amounts as doubles, customer and order figures as ints, an id, a
 * memberId and a share URL. All members are plain fields with getters and setters, and no value is
 * derived from another.
 */
package com.fenlalia.jyw.bean;

public class ShareMoneyAcountInfoResp {

    private int code;
    private String msg;
    /**
     * Inside this class the simple name ResultBean resolves to the nested class below, not to
     * com.fenlalia.jyw.bean.ResultBean in the same package, so this field holds the nested type.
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
     * Static, so it can be created with new ShareMoneyAcountInfoResp.ResultBean() without an
     * enclosing instance. Code outside must use that qualified name, since plain ResultBean there
     * means the package-level class.
     */
    public static class ResultBean {

        /**
         * No sum is enforced among the amount fields. For example, allFree is not computed from
         * todayFree and yestdayFree, and remainingFree is not derived from acountFree; each holds
         * exactly what was set.
         */
        private double allFree;
        /**
         * firstCustomer and secCustomer are int values paired with the double amounts
         * firstCustomerFree and secCustomerFree and the ints firstCustomerOrder and
         * secCustomerOrder; setting one member of a pair never updates the other.
         */
        private int firstCustomer;
        private double firstCustomerFree;
        private int memberId;
        private int secCustomer;
        private double secCustomerFree;
        private String shareInfoUrl;
        private double todayFree;
        private double yestdayFree;
        private double acountFree;
        private int completeNumber;
        private int auditNumber;
        /**
         * id and memberId are separate ints, and both read 0 when unset, so a 0 cannot be told
         * apart from a missing value.
         */
        private int id;
        private double remainingFree;
        private int secCustomerOrder;
        private int firstCustomerOrder;
        private double  orderFree;

        public double getRemainingFree() {
            return remainingFree;
        }

        public void setRemainingFree(double remainingFree) {
            this.remainingFree = remainingFree;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getMemberId() {
            return memberId;
        }

        public void setMemberId(int memberId) {
            this.memberId = memberId;
        }

        public double getAcountFree() {
            return acountFree;
        }

        public void setAcountFree(double acountFree) {
            this.acountFree = acountFree;
        }

        public double getYestdayFree() {
            return yestdayFree;
        }

        public void setYestdayFree(double yestdayFree) {
            this.yestdayFree = yestdayFree;
        }

        public int getCompleteNumber() {
            return completeNumber;
        }

        public void setCompleteNumber(int completeNumber) {
            this.completeNumber = completeNumber;
        }

        public int getAuditNumber() {
            return auditNumber;
        }

        public void setAuditNumber(int auditNumber) {
            this.auditNumber = auditNumber;
        }


        public double getAllFree() {
            return allFree;
        }

        public void setAllFree(double allFree) {
            this.allFree = allFree;
        }

        public double getFirstCustomerFree() {
            return firstCustomerFree;
        }

        public void setFirstCustomerFree(double firstCustomerFree) {
            this.firstCustomerFree = firstCustomerFree;
        }

        public double getSecCustomerFree() {
            return secCustomerFree;
        }

        public void setSecCustomerFree(double secCustomerFree) {
            this.secCustomerFree = secCustomerFree;
        }

        public double getTodayFree() {
            return todayFree;
        }

        public void setTodayFree(double todayFree) {
            this.todayFree = todayFree;
        }

        public double getOrderFree() {
            return orderFree;
        }

        public void setOrderFree(double orderFree) {
            this.orderFree = orderFree;
        }

        public int getFirstCustomerOrder() {
            return firstCustomerOrder;
        }

        public void setFirstCustomerOrder(int firstCustomerOrder) {
            this.firstCustomerOrder = firstCustomerOrder;
        }

        public int getSecCustomerOrder() {
            return secCustomerOrder;
        }

        public void setSecCustomerOrder(int secCustomerOrder) {
            this.secCustomerOrder = secCustomerOrder;
        }


        public int getFirstCustomer() {
            return firstCustomer;
        }

        public void setFirstCustomer(int firstCustomer) {
            this.firstCustomer = firstCustomer;
        }

        public int getSecCustomer() {
            return secCustomer;
        }

        public void setSecCustomer(int secCustomer) {
            this.secCustomer = secCustomer;
        }

        public String getShareInfoUrl() {
            return shareInfoUrl;
        }

        public void setShareInfoUrl(String shareInfoUrl) {
            this.shareInfoUrl = shareInfoUrl;
        }
    }
}
