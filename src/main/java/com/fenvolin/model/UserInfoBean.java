/*
 * Holds a logged-in user's data, including a list of RiskMessage and a nested Sns record for the
 * forum. Only mobile has a setter, so it is the one field the client changes in place; the others
 * keep what was filled in, or null.
 */
package com.fenvolin.model;

import java.util.List;

public class UserInfoBean {
    private String user_id;
    private String token;
    private String mobile;
    private String nickname;
    private String first_pay;
    private List<RiskMessage> messages;
    private Sns sns;

    public String getUser_id() {
        return user_id;
    }

    public String getToken() {
        return token;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * first_pay is text; AuthOneKeyActivity tests it with "1".equals, so a null value takes the
     * path for any value other than 1.
     */
    public String getFirst_pay() {
        return first_pay;
    }

    public List<RiskMessage> getMessages() {
        return messages;
    }

    public Sns getSns() {
        return sns;
    }

    /**
     * The user's forum identity.
     */
    public static class Sns {
        private String sns_id;
        /**
         * This forum token is separate from the account token of the outer class.
         */
        private String token;
        private String nick_name;
        private String header_img;

        public String getSns_id() {
            return sns_id;
        }

        public String getToken() {
            return token;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getHeader_img() {
            return header_img;
        }
    }
}
