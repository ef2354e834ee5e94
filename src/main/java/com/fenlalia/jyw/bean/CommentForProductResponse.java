/*
 * Carries a product-comment reply: a code and msg, the list of CommentForProduct entries, and
 * counts of good, centre, negative and total comments. All fields are stored and returned exactly
 * as set.
 */
package com.fenlalia.jyw.bean;

import java.util.List;

public class CommentForProductResponse {

    private int centreComment;
    private int code;
    /**
     * Null until set; the getter returns the stored list itself, not a copy.
     */
    private List<CommentForProduct> commentWebDto;
    private int goodComment;
    private String msg;
    private int negativeComment;
    /**
     * Stored on its own rather than computed from the other three counts, so it can differ from
     * their sum when callers set them separately.
     */
    private int sumComment;

    public int getCentreComment() {
        return centreComment;
    }

    public void setCentreComment(int centreComment) {
        this.centreComment = centreComment;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<CommentForProduct> getCommentWebDto() {
        return commentWebDto;
    }

    public void setCommentWebDto(List<CommentForProduct> commentWebDto) {
        this.commentWebDto = commentWebDto;
    }

    public int getGoodComment() {
        return goodComment;
    }

    public void setGoodComment(int goodComment) {
        this.goodComment = goodComment;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getNegativeComment() {
        return negativeComment;
    }

    public void setNegativeComment(int negativeComment) {
        this.negativeComment = negativeComment;
    }

    public int getSumComment() {
        return sumComment;
    }

    public void setSumComment(int sumComment) {
        this.sumComment = sumComment;
    }
}
