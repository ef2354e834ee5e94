/*
 * Holds a list of account entries under result. Each ContentBean has a trade number, a type code
 * with its name, the amount changed, a running sum, a time, a remark and a status text. Callers
 * read the entries through getResult and then getContent.
 */
package com.fenlalia.jyw.bean;

import java.util.List;

public class ShareMoneySZMXResp {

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

            private String tradeNo;
            /**
             * The int type code arrives next to its display text typeName, so showing the type
             * needs no lookup table.
             */
            private int type;
            private String typeName;
            /**
             * The changed amount and the sum are text, for example "-5.00" and "120.00", and must
             * be parsed before any arithmetic.
             */
            private String changesAmount;
            private String sum;
            private String addTime;
            private String remark;
            /**
             * The status comes as ready-made text, not as a code.
             */
            private String acountStatusStr;

            public String getTradeNo() {
                return tradeNo;
            }

            public int getType() {
                return type;
            }

            public String getTypeName() {
                return typeName;
            }

            public String getChangesAmount() {
                return changesAmount;
            }

            public String getSum() {
                return sum;
            }

            public String getAddTime() {
                return addTime;
            }

            public String getRemark() {
                return remark;
            }

            public String getAcountStatusStr() {
                return acountStatusStr;
            }
        }
    }
}
