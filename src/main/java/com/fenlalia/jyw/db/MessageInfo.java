/*
 * One stored message row of the MESSAGE_INFO table (MessageInfoDao): the constructor takes the
 * columns in MessageInfoDao's column order.
 */
package com.fenlalia.jyw.db;

/**
 * Unlike the response beans, every field here has a setter, so a row can be changed in memory
 * after it is read. There is no no-argument constructor, so every instance has to come through the
 * 22-argument constructor.
 */
public class MessageInfo {

    /**
     * A boxed Long, so it can be null, unlike the int fields, which always hold a number.
     */
    private Long dbid;
    private String userId;
    /**
     * The only boolean column. isDelete, which stands beside it, is a String and is compared as
     * text.
     */
    private boolean isOpen;
    private String isDelete;
    private String editUserId;
    private String platform;
    private String body;
    private String messageTitle;
    private String status;
    private String messageTypeId;
    /**
     * The edit, add and single times are kept as raw text and are never parsed into dates here.
     */
    private String editTime;
    private String appFlag;
    private String addUserId;
    /**
     * memberId and messageType are ints, so a missing value reads as 0, not null.
     */
    private int memberId;
    private int messageType;
    /**
     * A boxed Long that can be null, separate from the row's own dbid.
     */
    private Long messageId;
    private String addTime;
    private String companyName;
    private String businessId;
    private String linkUrl;
    private String images;
    private String singleTime;

    /**
     * All parameters are positional, and many are String, so passing two String columns in swapped
     * order still compiles and quietly stores each value in the wrong field.
     */
    public MessageInfo(Long dbid, String userId, boolean isOpen, String isDelete, String editUserId, String platform, String body, String messageTitle, String status, String messageTypeId, String editTime, String appFlag, String addUserId, int memberId, int messageType, Long messageId, String addTime, String companyName, String businessId, String linkUrl, String images, String singleTime) {
        this.dbid = dbid;
        this.userId = userId;
        this.isOpen = isOpen;
        this.isDelete = isDelete;
        this.editUserId = editUserId;
        this.platform = platform;
        this.body = body;
        this.messageTitle = messageTitle;
        this.status = status;
        this.messageTypeId = messageTypeId;
        this.editTime = editTime;
        this.appFlag = appFlag;
        this.addUserId = addUserId;
        this.memberId = memberId;
        this.messageType = messageType;
        this.messageId = messageId;
        this.addTime = addTime;
        this.companyName = companyName;
        this.businessId = businessId;
        this.linkUrl = linkUrl;
        this.images = images;
        this.singleTime = singleTime;
    }

    public Long getDbid() {
        return dbid;
    }

    public void setDbid(Long dbid) {
        this.dbid = dbid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Named getIsOpen rather than isOpen, so tools that follow bean naming see a property called
     * isOpen.
     */
    public boolean getIsOpen() {
        return isOpen;
    }

    /**
     * Changes only this object; any stored row stays as it was until it is written again.
     */
    public void setIsOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public String getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    public String getEditUserId() {
        return editUserId;
    }

    public void setEditUserId(String editUserId) {
        this.editUserId = editUserId;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessageTypeId() {
        return messageTypeId;
    }

    public void setMessageTypeId(String messageTypeId) {
        this.messageTypeId = messageTypeId;
    }

    public String getEditTime() {
        return editTime;
    }

    public void setEditTime(String editTime) {
        this.editTime = editTime;
    }

    public String getAppFlag() {
        return appFlag;
    }

    public void setAppFlag(String appFlag) {
        this.appFlag = appFlag;
    }

    public String getAddUserId() {
        return addUserId;
    }

    public void setAddUserId(String addUserId) {
        this.addUserId = addUserId;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public Long getMessageId() {
        return messageId;
    }

    public void setMessageId(Long messageId) {
        this.messageId = messageId;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getSingleTime() {
        return singleTime;
    }

    public void setSingleTime(String singleTime) {
        this.singleTime = singleTime;
    }
}
