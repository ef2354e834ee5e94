package com.fenlalia.jyw.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Describes one product comment with its author name, SKU attribute text, content, score, time and
 * images, plus an optional nested follow-up comment with its own content, time and images. Both
 * levels carry an expanded flag, which is the only state with setters and which callers toggle
 * independently. Both classes implement Serializable with a fixed serialVersionUID, so their field
 * types must stay serializable for an instance to serialize.
 */
public class CommentForProduct implements Serializable {
    private static final long serialVersionUID = 1L;

    private String memberName;
    private String skuAttrName;
    private String commentContent;
    /**
     * The score is a float, so fractional scores are kept as they are.
     */
    private float commentScore;
    private String commentTime;
    private List<Img> imgUrl;
    /**
     * May be null; nothing in this class creates it.
     */
    private CommentSuperadditionDtoBean commentSuperadditionDto;
    private boolean expanded;

    public String getMemberName() {
        return memberName;
    }

    public String getSkuAttrName() {
        return skuAttrName;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public float getCommentScore() {
        return commentScore;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public List<Img> getImgUrl() {
        return imgUrl;
    }

    public CommentSuperadditionDtoBean getCommentSuperadditionDto() {
        return commentSuperadditionDto;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public static class CommentSuperadditionDtoBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private int commentId;
        private String commentContent;
        private String commentTime;
        private List<Img> imgUrl;
        /**
         * This flag is separate from the outer expanded flag, so expanding the follow-up leaves
         * the parent's state unchanged.
         */
        private boolean expanded;

        public int getCommentId() {
            return commentId;
        }

        public String getCommentContent() {
            return commentContent;
        }

        public String getCommentTime() {
            return commentTime;
        }

        public List<Img> getImgUrl() {
            return imgUrl;
        }

        public boolean isExpanded() {
            return expanded;
        }

        public void setExpanded(boolean expanded) {
            this.expanded = expanded;
        }
    }
}
