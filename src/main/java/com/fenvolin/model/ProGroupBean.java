/*
 * One product as the reply sends it, with its live quote, the goods that can be ordered and the
 * client's pick among them. The quote fields have setters so incoming prices can overwrite them in
 * place, while identity, text and goods lists are read-only. The nested Tread gives the side
 * shares as text. Being Serializable, a product with its goods can be passed to another screen.
 */
package com.fenvolin.model;

import java.io.Serializable;
import java.util.List;

public class ProGroupBean implements Serializable {
    private String app_id;
    private String pro_code;
    private String pro_name;
    private String unit;
    private String unit_cn;
    private String remark;
    private String goods_content;
    private String goods_params;
    private int multiple;
    /**
     * during_type, the prices and update_time have setters named like LatestProPriceBean's
     * getters, so a quote can be copied across field by field, e.g.
     * setLatest_price(q.getLatest_price()).
     */
    private int during_type;
    private double latest_price;
    private double price_beginning;
    private double price_end_lastday;
    private double high_price;
    private double lowwest_price;
    /**
     * Last price under the quote feed's own key "Last".
     */
    private double Last;
    private String update_time;
    private Tread tread;
    /**
     * Both goods lists are null when absent, and their getters return the lists themselves, so
     * edits made through them change this product.
     */
    private List<ProInfoItemBean> goods_list;
    private List<ProInfoItemBean> removalGoodsList;
    /**
     * True for a product whose quotes are polled from the outside feed instead of pushed.
     */
    private boolean fromFx;
    /**
     * Position in goods_list of the goods the newcomer ticket buys.
     */
    private int noviceIndex;
    /**
     * Client-side: the goods picked in the order list.
     */
    private int checkedIndex;

    public String getApp_id() {
        return app_id;
    }

    public String getPro_code() {
        return pro_code;
    }

    public String getPro_name() {
        return pro_name;
    }

    public String getUnit() {
        return unit;
    }

    public String getUnit_cn() {
        return unit_cn;
    }

    public String getRemark() {
        return remark;
    }

    public String getGoods_content() {
        return goods_content;
    }

    public String getGoods_params() {
        return goods_params;
    }

    public int getMultiple() {
        return multiple;
    }

    public int getDuring_type() {
        return during_type;
    }

    public void setDuring_type(int during_type) {
        this.during_type = during_type;
    }

    public double getLatest_price() {
        return latest_price;
    }

    public void setLatest_price(double latest_price) {
        this.latest_price = latest_price;
    }

    public double getPrice_beginning() {
        return price_beginning;
    }

    public void setPrice_beginning(double price_beginning) {
        this.price_beginning = price_beginning;
    }

    public double getPrice_end_lastday() {
        return price_end_lastday;
    }

    public void setPrice_end_lastday(double price_end_lastday) {
        this.price_end_lastday = price_end_lastday;
    }

    public double getHigh_price() {
        return high_price;
    }

    public void setHigh_price(double high_price) {
        this.high_price = high_price;
    }

    public double getLowwest_price() {
        return lowwest_price;
    }

    public void setLowwest_price(double lowwest_price) {
        this.lowwest_price = lowwest_price;
    }

    /**
     * Last has a getter but no setter, so unlike latest_price it is not updated by quotes and can
     * differ from it.
     */
    public double getLast() {
        return Last;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public Tread getTread() {
        return tread;
    }

    public List<ProInfoItemBean> getGoods_list() {
        return goods_list;
    }

    public List<ProInfoItemBean> getRemovalGoodsList() {
        return removalGoodsList;
    }

    public boolean isFromFx() {
        return fromFx;
    }

    public int getNoviceIndex() {
        return noviceIndex;
    }

    public int getCheckedIndex() {
        return checkedIndex;
    }

    /**
     * Stores any int; check it against goods_list size before calling get, which throws
     * IndexOutOfBoundsException past the end.
     */
    public void setCheckedIndex(int checkedIndex) {
        this.checkedIndex = checkedIndex;
    }

    /**
     * Share of users on each side: z_l buying up, d_l buying down, in percent.
     */
    public static class Tread implements Serializable {
        /**
         * Both shares are text, so parse them before arithmetic; tread itself is null when the
         * reply lacks it, so check getTread first.
         */
        private String z_l;
        private String d_l;

        public String getZ_l() {
            return z_l;
        }

        public String getD_l() {
            return d_l;
        }
    }
}
