/*
 * Holds a comment being written: its text, score, time and photo list, plus copy fields that keep
 * a second text and photo list alongside them. Every field except commentTime has a setter.
 */
package com.fenlalia.jyw.bean;

import java.util.List;

public class Comment {

    private String commentContent;
    private int commentScore;
    private String commentTime;
    private List<CommentPhoto> imgUrl;
    private String copyCommentContent;
    private List<CommentPhoto> copyImgUrl;

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public int getCommentScore() {
        return commentScore;
    }

    public void setCommentScore(int commentScore) {
        this.commentScore = commentScore;
    }

    public String getCommentTime() {
        return commentTime;
    }

    /** 正在写的评价的图片：AddMoreCommentActivity 先置空再往里加 */
    public List<CommentPhoto> getImgUrl() {
        // Creates and stores an empty list on first access when the field is null, so callers can
        // add to the returned list directly and never receive null; calling setImgUrl(null) and
        // then this getter yields a fresh empty list.
        if (imgUrl == null) imgUrl = new java.util.ArrayList<>();
        return imgUrl;
    }

    public void setImgUrl(List<CommentPhoto> imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getCopyCommentContent() {
        return copyCommentContent;
    }

    public void setCopyCommentContent(String copyCommentContent) {
        this.copyCommentContent = copyCommentContent;
    }

    public List<CommentPhoto> getCopyImgUrl() {
        return copyImgUrl;
    }

    public void setCopyImgUrl(List<CommentPhoto> copyImgUrl) {
        this.copyImgUrl = copyImgUrl;
    }
}
