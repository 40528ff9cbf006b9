package com.galdavel.dinggou;

import com.fenvolin.core.ActionLogoutCallbackListener;
import com.fenvolin.core.AppAction;
import com.fenvolin.model.AccountBean;
import com.fenvolin.model.CardIdBean;
import com.fenvolin.model.DataUtils;
import com.fenvolin.model.RechargeBean;
import com.fenvolin.model.TxLiveTokenBean;
import com.fenvolin.model.VerificationBean;
import com.galdavel.dinggou.base.MyApplication;
import com.galdavel.dinggou.utils.FastClickUtil;

import java.lang.reflect.Field;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

/** Brings a logged-in user's money state about through the app's own data layer, for money tests. */
public final class Money {
    private Money() {
    }

    /** Runs one AppAction call and waits for its reply; a failure fails the test. */
    public static <T> T call(Consumer<ActionLogoutCallbackListener<T>> request) {
        AtomicReference<Object> reply = new AtomicReference<>();
        request.accept(new ActionLogoutCallbackListener<T>() {
            @Override
            public void onSuccess(T data) {
                reply.set(data == null ? "" : data);
            }

            @Override
            public void onFailure(String code, String message) {
                reply.set(new AssertionError(code + " " + message));
            }

            @Override
            public void onLogout(String code, String message) {
                reply.set(new AssertionError("logout " + message));
            }
        });
        Backend.waitFor(() -> reply.get() != null);
        if (reply.get() instanceof AssertionError) {
            throw (AssertionError) reply.get();
        }
        @SuppressWarnings("unchecked")
        T data = reply.get() instanceof String ? null : (T) reply.get();
        return data;
    }

    /**
     * FastClickUtil keeps its last click in a static, which outlives a test while the clock starts
     * again at each one; a guarded click right after another is dropped as the app means it to be.
     */
    public static void forgetClicks() {
        try {
            Field last = FastClickUtil.class.getDeclaredField("sLastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static AppAction app() {
        return MyApplication.getApplication().getAppAction();
    }

    /** The account as the server has it, stored as MainActivity stores it. */
    public static AccountBean account() {
        AccountBean account = call(app()::getAccount);
        DataUtils.setAccountBean(MyApplication.getApplication(), account);
        return account;
    }

    /** Recharges online (pay type 2) and has the payment service report the order paid. */
    public static void fund(String amount) {
        RechargeBean order = call(l -> app().userRecharge("21", amount, "", "", "", "", l));
        Backend.start().markPaid(order.getOrder_id());
    }

    /** Binds the withdrawal card with its SMS code and the face check, as BindCardWithDrawActivity does. */
    public static void bindWithdrawCard(String name, String certNo, String cardNo, String phone) {
        CardIdBean bind = call(l -> app().bindCard("ICBC", cardNo, name, certNo, phone, "2", l));
        TxLiveTokenBean face = call(app()::getTxLiveToken);
        Money.<VerificationBean>call(l -> app().bindCardConfirm(name, certNo, face.order_id, face.order_id,
                Backend.start().smsCode(phone), bind.bind_card_id, l));
    }

    /** Applies for the bank account (real name, face check) as BindCardCertificateActivity does; the bank opens it. */
    public static void certify(String name, String certNo, String cardNo, String phone) {
        TxLiveTokenBean face = call(app()::getTxLiveToken);
        Money.<CardIdBean>call(l -> app().bankVerify("ICBC", cardNo, name, certNo, phone, face.order_id, face.order_id, l));
        Backend.start().openBankAccount(DataUtils.getMobile(MyApplication.getApplication()));
        account();
    }
}
