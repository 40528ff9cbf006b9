package com.galdavel.dinggou;

import com.fenvolin.model.AccountBean;
import com.fenvolin.model.CardIdBean;
import com.fenvolin.model.DataUtils;
import com.fenvolin.model.RechargeBean;
import com.fenvolin.model.TxLiveTokenBean;
import com.fenvolin.model.VerificationBean;
import com.galdavel.dinggou.base.MyApplication;

/** Brings a logged-in user's money state about through the app's own data layer, for money tests. */
public final class Money {
    private Money() {
    }

    /** The account as the server has it, stored as MainActivity stores it. */
    public static AccountBean account() {
        AccountBean account = Backend.call(Backend.app()::getAccount);
        DataUtils.setAccountBean(MyApplication.getApplication(), account);
        return account;
    }

    /** Recharges online (pay type 2) and has the payment service report the order paid. */
    public static void fund(String amount) {
        // The empty strings fill the remaining parameters; the order id in the reply is what
        // markPaid needs.
        RechargeBean order = Backend.call(l -> Backend.app().userRecharge("21", amount, "", "", "", "", l));
        Backend.start().markPaid(order.getOrder_id());
    }

    /** Binds the withdrawal card with its SMS code and the face check, as BindCardWithDrawActivity does. */
    public static void bindWithdrawCard(String name, String certNo, String cardNo, String phone) {
        CardIdBean bind = Backend.call(l -> Backend.app().bindCard("ICBC", cardNo, name, certNo, phone, "2", l));
        TxLiveTokenBean face = Backend.call(Backend.app()::getTxLiveToken);
        Backend.<VerificationBean>call(l -> Backend.app().bindCardConfirm(name, certNo, face.order_id, face.order_id,
                Backend.start().smsCode(phone), bind.bind_card_id, l));
    }

    /** Applies for the bank account (real name, face check) as BindCardCertificateActivity does; the bank opens it. */
    public static void certify(String name, String certNo, String cardNo, String phone) {
        TxLiveTokenBean face = Backend.call(Backend.app()::getTxLiveToken);
        Backend.<CardIdBean>call(l -> Backend.app().bankVerify("ICBC", cardNo, name, certNo, phone, face.order_id, face.order_id, l));
        // The bank account is opened for the stored user's mobile, not for the phone argument.
        Backend.start().openBankAccount(DataUtils.getMobile(MyApplication.getApplication()));
        // Refreshes the stored account so it shows the opened bank account.
        account();
    }
}
