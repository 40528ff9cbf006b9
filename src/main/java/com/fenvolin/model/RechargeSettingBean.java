/*
 * Groups a recharge page's settings: the pay types in list, a free-text content, a default amount
 * with its label, a list of RechargeTipsBean entries and an image path. The amounts are held as
 * Strings, not numbers.
 */
package com.fenvolin.model;

import java.util.List;

public class RechargeSettingBean {

        /**
         * getList and setList pass the same List reference through without copying it, so changes
         * to it are seen by every holder.
         */
        private List<PayTypeBean> list;
        private String content;
        /**
         * Stored as text, so it must be parsed before it is compared or added.
         */
        private String default_money;
        private String default_money_text;
        private List<RechargeTipsBean> default_money_arr;
        private String introduce_img;

        public List<PayTypeBean> getList() {
                return list;
        }

        public void setList(List<PayTypeBean> list) {
                this.list = list;
        }

        public String getContent() {
                return content;
        }

        public void setContent(String content) {
                this.content = content;
        }

        public String getDefault_money() {
                return default_money;
        }

        public void setDefault_money(String default_money) {
                this.default_money = default_money;
        }

        public String getDefault_money_text() {
                return default_money_text;
        }

        public void setDefault_money_text(String default_money_text) {
                this.default_money_text = default_money_text;
        }

        public List<RechargeTipsBean> getDefault_money_arr() {
                return default_money_arr;
        }

        public void setDefault_money_arr(List<RechargeTipsBean> default_money_arr) {
                this.default_money_arr = default_money_arr;
        }

        public String getIntroduce_img() {
                return introduce_img;
        }

}
