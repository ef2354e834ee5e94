/*
 * Holds a numeric code, a message and a ResultBean listing card entries. Each ContentBean gives a
 * card id, a status code with its display title, an amount, two integer limits and a start time,
 * all read-only.
 */
package com.fenlalia.jyw.bean;

import java.util.List;

public class JcodeQuerylistBean {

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

            private String cardId;
            /**
             * The status is kept twice, as a raw string and as a title for display, and nothing in
             * this class keeps the two in step.
             */
            private String cardStatus;
            private String cardStatusTitle;
            private double money;
            private int slimit;
            private String startTime;
            private int timeLimit;

            public String getCardId() {
                return cardId;
            }

            public String getCardStatus() {
                return cardStatus;
            }

            public String getCardStatusTitle() {
                return cardStatusTitle;
            }

            public double getMoney() {
                return money;
            }

            public int getSlimit() {
                return slimit;
            }

            public String getStartTime() {
                return startTime;
            }

            public int getTimeLimit() {
                return timeLimit;
            }
        }
    }
}
