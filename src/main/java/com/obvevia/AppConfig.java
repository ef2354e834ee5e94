/*
 * Holds the endpoint addresses the app passes to ApiClient, split across two hosts. Each public
 * constant names one service: medicine lookup, search, questionnaire list and submission, symptom
 * list, checkup submission, and pharmacy promotions.
 */
package com.obvevia;

public class AppConfig {
    /**
     * 一键购药
     */
    public static final String SMSSEND = "http://store.example/j/myshop/testapi/getDiseaseMedicine";
    /**
     * 搜索
     */
    public static final String NEW_SEARCH = "http://store.example/j/myshop/search/home/newSearchbykeyword";
    /**
     * 自测问卷提交
     */
    public static final String SENDTESTPINGJIA = "http://store.example/j/myshop/testTopic/jsonSave";
    /**
     * 自测问卷列表
     */
    public static final String GETTESTLIST = "http://store.example/j/myshop/testTopic/jsonList";
    /**
     * 自测用药详情
     */
    public static final String SELFDRUG_DETAIL = "http://backend.example/api/testapi/getSymptomList.php";
    /**
     * 找体检
     */
    public static final String TJ_DETAIL = "http://backend.example/api/testapi/submitData.php";
    /**
     * 药店药品推荐
     */
    public static final String YPTUIJIAN = "http://store.example/j/testapi/promotion/getPromotionInfo";

    /**
     * Private, so only this class can read the shared host prefix.
     */
    private static final String BASET = "http://store.example";
}
