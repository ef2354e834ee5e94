/*
 * One saved delivery address: consignee, mobile, province, city and area, each as an id and a
 * name, plus the full address text and the default flag.
 */
package com.fenlalia.jyw.bean;

public class AddressList {

    /**
     * The only numeric field; every other id here is a string.
     */
    private int memberAddressId;
    private String consignee;
    private String mobile;
    private String provinceId;
    private String provinceName;
    private String cityId;
    private String cityIdName;
    private String areaId;
    private String areaIdName;
    private String fullAddress;
    /**
     * The default flag is a string, not a boolean, so callers compare its text.
     */
    private String isDefault;

    public int getMemberAddressId() {
        return memberAddressId;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getMobile() {
        return mobile;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityIdName() {
        return cityIdName;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getAreaIdName() {
        return areaIdName;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public String getIsDefault() {
        return isDefault;
    }
}
