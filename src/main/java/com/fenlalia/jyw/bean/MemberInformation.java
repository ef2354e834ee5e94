/*
 * Carries a member's id, login name, rank id, memberKey and real name, each stored and returned
 * unchanged. Its fields match LoginOthers one for one, yet neither class converts to the other, so
 * a change to one must be copied by hand to keep the two alike.
 */
package com.fenlalia.jyw.bean;

public class MemberInformation {
    private int memberId; //用户id
    private String loginName; //用户名
    private int memberRankId; //等级认证
    private String memberKey;
    private String realName; //真实姓名


    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public int getMemberRankId() {
        return memberRankId;
    }

    public void setMemberRankId(int memberRankId) {
        this.memberRankId = memberRankId;
    }

    public String getMemberKey() {
        return memberKey;
    }

    public void setMemberKey(String memberKey) {
        this.memberKey = memberKey;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
}
