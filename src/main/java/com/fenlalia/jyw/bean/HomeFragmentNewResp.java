/*
 * Holds a numeric code and a nested ResultBean that groups two lists, HomeShuffling banner images
 * and HomeClassificationDetail icons. Every field is read-only, and either list is null when
 * unset.
 */
package com.fenlalia.jyw.bean;

import java.util.List;

public class HomeFragmentNewResp {

    private int code;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private List<HomeShuffling> bannerImgList;
        private List<HomeClassificationDetail> iconList;

        public List<HomeShuffling> getBannerImgList() {
            return bannerImgList;
        }

        public List<HomeClassificationDetail> getIconList() {
            return iconList;
        }
    }
}
