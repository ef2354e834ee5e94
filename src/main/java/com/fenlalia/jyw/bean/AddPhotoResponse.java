/*
 * Upload response: a code, a message and the URL of each uploaded photo.
 */
package com.fenlalia.jyw.bean;

import java.util.List;

public class AddPhotoResponse {

    private int code;
    private String msg;
    private List<UrlsBean> urls;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<UrlsBean> getUrls() {
        return urls;
    }

    public static class UrlsBean {

        private String url;

        public String getUrl() {
            return url;
        }
    }
}
