/*
 * Carries a result code, a message and several per-category order counts as int fields, each
 * exposed through a getter and setter with no checks. A count that is never set keeps Java's
 * default of 0, so a missing count reads the same as a real zero.
 */
package com.fenlalia.jyw.bean;

public class OrderCountPointResponse {
    /**
     * obligationCount : 0
     * code : 0
     * cfyCount : 0
     * noCommentCount : 0
     * msg : 获取订单数量成功！
     */



    private int obligationCount;
    /**
     * Nothing here ties code to the counts, and setting one never touches the other. Any check of
     * code before reading the counts has to be done by the caller.
     */
    private int code;
    private int cfyCount;
    private int noCommentCount;
    private String msg;
    private int forGoodsCount;
    private int offStocksCount;
    private int yfhCount;

    public int getYfhCount() {
        return yfhCount;
    }

    public void setYfhCount(int yfhCount) {
        this.yfhCount = yfhCount;
    }

    public int getOffStocksCount() {
        return offStocksCount;
    }

    public void setOffStocksCount(int offStocksCount) {
        this.offStocksCount = offStocksCount;
    }

    public int getForGoodsCount() {
        return forGoodsCount;
    }

    public void setForGoodsCount(int forGoodsCount) {
        this.forGoodsCount = forGoodsCount;
    }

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

    public int getObligationCount() {
        return obligationCount;
    }

    public void setObligationCount(int obligationCount) {
        this.obligationCount = obligationCount;
    }

    public int getNoCommentCount() {
        return noCommentCount;
    }

    public void setNoCommentCount(int noCommentCount) {
        this.noCommentCount = noCommentCount;
    }

    public int getCfyCount() {
        return cfyCount;
    }

    public void setCfyCount(int cfyCount) {
        this.cfyCount = cfyCount;
    }
}
