/*
 * Process-wide singleton that decides from the locally stored AccountBean whether the user may
 * continue; otherwise it shows the matching toast or dialog. isCertificate reads the auth and bank
 * flags and either returns true or opens CertificateDialog or CertCardFailedDialog. The confirm
 * button in each dialog routes to the matching activity and then dismisses the dialog. Two static
 * helpers mask names and mobile numbers for display.
 */
package com.galdavel.dinggou.module.my.view;

import android.content.Context;

import com.galdavel.dinggou.base.BaseActivity;
import com.galdavel.dinggou.utils.RouteUtil;
import com.galdavel.dinggou.utils.ToastUtil;
import com.fenvolin.model.AccountBean;
import com.fenvolin.model.DataUtils;

/**
 * 实名认证关联弹窗
 */

public class CertificateModule {
    /**
     * Every getInstance call replaces this context, so isCertificate uses the context passed most
     * recently.
     */
    private static Context mContext;
    private static CertificateModule certModule;
    private CertificateDialog mCertDialog;
    private CertCardFailedDialog mCertCardFailedDialog;

    private CertificateModule() {
    }


    /**
     * The context is stored before the double-checked creation, so it is refreshed even when the
     * instance already exists.
     */
    public static CertificateModule getInstance(Context mContext) {
        CertificateModule.mContext = mContext;
        if (certModule == null) {
            synchronized (CertificateModule.class) {
                if (certModule == null) {
                    certModule = new CertificateModule();
                }
            }
        }
        return certModule;

    }


    public boolean isCertificate(String page) {
        AccountBean bean = DataUtils.getAccountBean(mContext);
        // Returns true only when auth_flag and bank_flag are both 1. When auth_flag is 1, a
        // bank_flag of 0 toasts that the account application is pending, 2 or 3 opens the
        // card-failure dialog, 4 toasts that the account is frozen, and any other value shows
        // nothing. Every path except the first returns false.
        if (bean.getAuth_flag() == 1) {
            //已实名认证
            if (bean.getBank_flag() == 1) {
                return true;
            } else if (bean.getBank_flag() == 0) {
                ToastUtil.showToast(mContext, "银行开户申请中，请等待结果");
            } else if (bean.getBank_flag() == 3 || bean.getBank_flag() == 2) {
                showCertCardFailedDialog(mContext);
            } else if (bean.getBank_flag() == 4) {
                ToastUtil.showToast(mContext, "银行开户已冻结");
            }
        } else {
            showCertificateDialog(mContext, page);
        }
        return false;
    }

    public void showCertificateDialog(Context mContext, String page) {
        mCertDialog = new CertificateDialog(mContext, new CertificateDialog.CertificateDialogListener() {
                    @Override
                    public void onConfirm() {
                        // The context must be a BaseActivity or this cast throws; page is passed
                        // on to the ID-card screen.
                        RouteUtil.toCertificateIdCardActivity((BaseActivity) mContext, page);
                        mCertDialog.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        mCertDialog.dismiss();
                    }
                }

        );
        // A new dialog is built on every call, so the field always refers to the latest one.
        if (!mCertDialog.isShowing())
            mCertDialog.show();
    }

    public void showCertCardFailedDialog(Context mContext) {
        mCertCardFailedDialog = new CertCardFailedDialog(mContext, new CertCardFailedDialog.CertCardFailedDialogListener() {
                    @Override
                    public void onConfirm() {
                        RouteUtil.toBindCardCertificateActivity((BaseActivity) mContext);
                        mCertCardFailedDialog.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        mCertCardFailedDialog.dismiss();
                    }
                }

        );
        if (!mCertCardFailedDialog.isShowing())
            mCertCardFailedDialog.show();
    }

    public static String getNameHide(String name) {
        // A two-character name keeps its first character, e.g. "AB" becomes "A*". Longer names
        // keep the first and last characters, e.g. "ABCD" becomes "A*D". Names of zero or one
        // character are returned unchanged.
        char[] chars = name.toCharArray();
        if (chars.length == 2)
            name = name.substring(0, 1) + "*";
        if (chars.length > 2)
            name = name.substring(0, 1) + "*" + name.substring(chars.length - 1);

        return name;
    }

    public static String getMobileHide(String mobile) {
        // Same masking as CancelDialog: 12345678901 becomes 123****8901. The input needs at least
        // seven characters.
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

}
