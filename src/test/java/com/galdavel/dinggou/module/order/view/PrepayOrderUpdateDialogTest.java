/*
 * Tests the dialog that edits a prepay order. init fills the price and deviation fields from a
 * PrepayOrderItemBean and takes the allowed deviation, min 1 and max 5 here, from a
 * PriceDiffItemBean. Submit either passes both strings to onConfirm or shows a toast and holds
 * them back. mConfirmed stays null until onConfirm runs, and the refusal test relies on that.
 */
package com.galdavel.dinggou.module.order.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.EditText;

import com.fenvolin.model.PrepayOrderItemBean;
import com.fenvolin.model.PriceDiffItemBean;
import com.galdavel.dinggou.R;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PrepayOrderUpdateDialogTest {
    private PrepayOrderUpdateDialog mDialog;
    private EditText mPrice;
    private EditText mDiff;
    private String[] mConfirmed;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        mDialog = new PrepayOrderUpdateDialog(activity);
        PrepayOrderItemBean item = new PrepayOrderItemBean();
        item.setBuy_data(5612.5);
        item.setCorrect("3");
        // The limits are read from JSON with Gson, so the bean's min and max fields get 1 and 5.
        PriceDiffItemBean diff = new Gson().fromJson("{\"min\":1,\"max\":5}", PriceDiffItemBean.class);
        mDialog.init(item, diff, new PrepayOrderUpdateDialog.PrepayOrderListener() {
            @Override
            public void onConfirm(String price, String diff) {
                mConfirmed = new String[]{price, diff};
            }

            @Override
            public void onCancel() {
            }
        });
        mDialog.show();
        mPrice = mDialog.findViewById(R.id.et_prepay_price);
        mDiff = mDialog.findViewById(R.id.et_prepay_diff);
    }

    private void submit() {
        mDialog.findViewById(R.id.tv_submit).performClick();
    }

    @Test
    public void submitSendsPriceAndDeviationWithinTheLimits() {
        assertEquals("5612.5", mPrice.getText().toString());
        assertEquals("3", mDiff.getText().toString());

        // 5 is the maximum itself, so the upper limit is allowed. The price is sent exactly as it
        // stands in the field.
        mDiff.setText("5");
        submit();
        assertEquals("5612.5", mConfirmed[0]);
        assertEquals("5", mConfirmed[1]);
    }

    @Test
    public void submitRefusesEmptyPriceAndDeviationOutsideTheLimits() {
        // An empty price is refused before the deviation is looked at.
        mPrice.setText("");
        submit();
        assertEquals("请输入预约下单价格", ShadowToast.getTextOfLatestToast());

        mPrice.setText("5600");
        // 6 is one past the maximum, and the toast names the range taken from the
        // PriceDiffItemBean.
        mDiff.setText("6");
        submit();
        assertEquals("请设置1～5的误差范围", ShadowToast.getTextOfLatestToast());
        // an empty deviation counts as 0, below the minimum here
        mDiff.setText("");
        submit();
        assertEquals("请设置1～5的误差范围", ShadowToast.getTextOfLatestToast());
        assertNull(mConfirmed);
    }

    @Test
    public void priceKeepsTwoDecimalsAndGetsALeadingZero() {
        // The price field's input rule acts while text is set. A third decimal is dropped, leaving
        // 5600.12, and a leading dot gets a 0 before it.
        mPrice.setText("5600.125");
        assertEquals("5600.12", mPrice.getText().toString());
        mPrice.setText(".5");
        assertEquals("0.5", mPrice.getText().toString());
    }
}
