/*
 * Response for an account list: a numeric code, a message and a list of account entries. All
 * fields are read-only here, with getters and no setters.
 */
package com.fenlalia.jyw.bean;

import java.util.List;

public class AcountInfoResp {

    private int code;
    private String msg;
    private List<ResultBean> result;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * One account: a numeric id, a name, an int type, a member account string and an openId.
     */
    public static class ResultBean {

        private int id;
        private String acountName;
        private int acountType;
        private String memberAcount;
        private String openId;

        public int getId() {
            return id;
        }

        public String getAcountName() {
            return acountName;
        }

        public int getAcountType() {
            return acountType;
        }

        public String getMemberAcount() {
            return memberAcount;
        }

        public String getOpenId() {
            return openId;
        }
    }
}
