/*
 * Holds a numeric code, a message and a ResultBean whose content list carries message entries.
 * Each ContentBean has a long id, a title, a body, an images string, an add time, a numeric
 * message type, a business id, and a numeric link type with a link value. Only the title and body
 * have setters, so callers may replace the shown text while the other fields stay unchanged.
 */
package com.fenlalia.jyw.bean;

import java.util.List;

public class MessageListResp {

    private int code;
    private String msg;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private List<ContentBean> content;

        public List<ContentBean> getContent() {
            return content;
        }

        public static class ContentBean {

            /**
             * The id is a long, so ids beyond the int range are kept without overflow.
             */
            private long messageId;
            private String messageTitle;
            private String body;
            /**
             * A single string, not a list, so any splitting into several images is left to the
             * caller.
             */
            private String images;
            private String addTime;
            private int messageType;
            private String businessId;
            private int linkType;
            private String linkValue;

            public long getMessageId() {
                return messageId;
            }

            public String getMessageTitle() {
                return messageTitle;
            }

            public void setMessageTitle(String messageTitle) {
                this.messageTitle = messageTitle;
            }

            public String getBody() {
                return body;
            }

            public void setBody(String body) {
                this.body = body;
            }

            public String getImages() {
                return images;
            }

            public String getAddTime() {
                return addTime;
            }

            public int getMessageType() {
                return messageType;
            }

            public String getBusinessId() {
                return businessId;
            }

            public int getLinkType() {
                return linkType;
            }

            public String getLinkValue() {
                return linkValue;
            }
        }
    }
}
