/*
 * Holds a numeric code, a message and a ResultBean whose content list holds account records. Each
 * ContentBean carries an id, trade number, business name and type, an amount, creation and finish
 * times and one extra string field. Only ContentBean is Serializable, so a single entry can be
 * passed on alone while the outer wrappers cannot.
 */
package com.fenlalia.jyw.bean;

import java.io.Serializable;
import java.util.List;

public class JCodeAcountListResp {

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

        public static class ContentBean implements Serializable {
            private static final long serialVersionUID = 1L;

            private int id;
            private String tradeNo;
            private String businessName;
            private String businessType;
            /**
             * The amount is a double, so decimal sums may show binary rounding; for example, 0.1
             * plus 0.2 gives 0.30000000000000004.
             */
            private double money;
            private String createTime;
            private String finishTime;
            private String fieldOne;

            public int getId() {
                return id;
            }

            public String getTradeNo() {
                return tradeNo;
            }

            public String getBusinessName() {
                return businessName;
            }

            public String getBusinessType() {
                return businessType;
            }

            public double getMoney() {
                return money;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getFinishTime() {
                return finishTime;
            }

            public String getFieldOne() {
                return fieldOne;
            }
        }
    }
}
