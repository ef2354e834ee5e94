/*
 * Ids for the customer-service chat: the account and key the chat SDK starts with, the chat
 * setting ids of the three service desks and their group ids (pre-sale, after-sale, complaints).
 */
package com.fenlalia.jyw.config;

public class ThirdPartyConfig {

    /** Chat account (site id) and SDK key passed when the chat SDK starts. */
    public static final String mKfAccount = "kf_site_1000";
    public static final String mKfDeviceId = "kf_sdk_key_1000";

    /** Chat setting ids: pre-sale, after-sale and complaint desks. */
    public static final String mKfSessionOne = "kf_1000_setting_1";
    public static final String mKfSessionTwo = "kf_1000_setting_2";
    public static final String mKfSessionThree = "kf_1000_setting_3";

    /** Chat group ids of the same three desks. */
    public static final String GROUP_PRE_SALE = "group_pre_sale";
    public static final String GROUP_AFTER_SALE = "group_after_sale";
    public static final String GROUP_COMPLAINT = "group_complaint";
}
