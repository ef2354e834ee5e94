/*
 * Holds a user-info reply made of a code, a MemberPank and a MemerAndpankBean with the account's
 * personal fields. It is Serializable, so a whole instance can go into a Java serialization
 * stream, provided its parts can be serialized too.
 */
package com.fenlalia.jyw.bean;

import java.io.Serializable;

public class UserInfoResponse implements Serializable {
    /**
     * Fixed at 1 so serialized copies stay readable after a recompile while the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private int code;
    private MemberPank memberPank;
    private MemerAndpankBean memerAndpank;

    public int getCode() {
        return code;
    }

    public MemberPank getMemberPank() {
        return memberPank;
    }

    public MemerAndpankBean getMemerAndpank() {
        return memerAndpank;
    }

    /**
     * A static nested class that is itself Serializable, so it serializes together with the outer
     * object and can also be created alone.
     */
    public static class MemerAndpankBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private String realName;
        private String accountRealName;
        private String mobile;
        private String sex;
        /**
         * The birthday and sex are kept as raw text and are not parsed here.
         */
        private String birthday;
        private String memberLogo;
        /**
         * The value is text and must be parsed before it can be used as a number.
         */
        private String remainingFree;

        public String getRealName() {
            return realName;
        }

        public String getAccountRealName() {
            return accountRealName;
        }

        public String getMobile() {
            return mobile;
        }

        public String getSex() {
            return sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getMemberLogo() {
            return memberLogo;
        }

        public String getRemainingFree() {
            return remainingFree;
        }
    }
}
