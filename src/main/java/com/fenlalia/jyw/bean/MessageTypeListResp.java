/*
 * Holds a numeric code, a message and a list of ResultBean entries, each with a numeric id, a
 * subject name and a numeric large type.
 */
package com.fenlalia.jyw.bean;

import java.util.List;

public class MessageTypeListResp {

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

    public static class ResultBean {

        private int id;
        private String subjectName;
        private int largeType;

        public int getId() {
            return id;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public int getLargeType() {
            return largeType;
        }
    }
}
