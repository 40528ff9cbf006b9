/*
 * Computes the raw-material cost of a pickup and five fees as fixed fractions of it. It writes
 * each amount into its text view when one is given and returns the sum.
 */
package com.galdavel.dinggou.utils;

import com.fenvolin.model.ArithUtil;
import com.fenvolin.model.FormatUtil;
import com.fenvolin.model.ProInfoItemBean;
import com.galdavel.dinggou.view.MoneyTextView;

/**
 * 提货费用明细: 原料费(重量 x 最新价 x 件数)和按原料费比例计的各项费用
 */
public class GoodsUtils {

    // 各项费用占原料费的比例
    private static final double RATE_MATERIAL_SUPPORT = 0.01;//原料保障
    private static final double RATE_PREMIUM = 0.02;//溢价
    private static final double RATE_LOSS = 0.01;//损耗
    private static final double RATE_TECHNOLOGY = 0.01;//加工费
    private static final double RATE_TAXES = 0.01;//税费

    /**
     * 计算并显示费用明细, 返回合计; material为null时不显示原料费
     */
    public static double setGoodsMoneyCalculate(double latestPrice, int number, ProInfoItemBean bean,
                                                MoneyTextView material, MoneyTextView materialSupport,
                                                MoneyTextView premium, MoneyTextView loss,
                                                MoneyTextView technology, MoneyTextView taxes) {
        // The material money is rounded to 2 places first, and each fee is taken from that rounded
        // value.
        double materialMoney = ArithUtil.round(ArithUtil.mul(ArithUtil.mul(bean.getWeight(), latestPrice), number), 2);
        double total = materialMoney;
        total = ArithUtil.add(total, show(materialSupport, materialMoney, RATE_MATERIAL_SUPPORT));
        total = ArithUtil.add(total, show(premium, materialMoney, RATE_PREMIUM));
        total = ArithUtil.add(total, show(loss, materialMoney, RATE_LOSS));
        total = ArithUtil.add(total, show(technology, materialMoney, RATE_TECHNOLOGY));
        // For example, weight 10, price 400 and 2 pieces give material 8000 and fees 80, 160, 80,
        // 80 and 80, for a total of 8480.
        total = ArithUtil.add(total, show(taxes, materialMoney, RATE_TAXES));
        // The material text is optional, but its amount is always part of the total.
        if (material != null) {
            material.setText(FormatUtil.formatDouble2(materialMoney));
        }
        return total;
    }

    /**
     * Each fee is rounded to 2 places; a null view skips only the display, and the amount still
     * counts.
     */
    private static double show(MoneyTextView view, double materialMoney, double rate) {
        double money = ArithUtil.round(ArithUtil.mul(materialMoney, rate), 2);
        if (view != null) {
            view.setText(FormatUtil.formatDouble2(money));
        }
        return money;
    }
}
