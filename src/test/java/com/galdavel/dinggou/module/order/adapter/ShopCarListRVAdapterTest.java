/*
 * Checks that the cart list's checkbox reports only the user's clicks, and not the changes made
 * when a row is bound again. The test puts a RecyclerView in a bare Robolectric activity. Its
 * listener edits mCart and calls notifyDataSetChanged on every delete or choose, so each action
 * rebinds every row. layout then drains the main looper and lays the list out, so that rows exist
 * before they are read.
 */
package com.galdavel.dinggou.module.order.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.model.ShopGoodsListBean;
import com.galdavel.dinggou.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShopCarListRVAdapterTest {
    private final List<ShopGoodsListBean> mCart = new ArrayList<>();
    private final List<String> mChooseCalls = new ArrayList<>();
    private ShopCarListRVAdapter mAdapter;

    private static ShopGoodsListBean goods(String id, boolean choose) {
        ShopGoodsListBean bean = new ShopGoodsListBean();
        bean.goods_id = id;
        bean.name = id;
        bean.number = 1;
        bean.choose = choose;
        return bean;
    }

    /**
     * Idles the main looper first so that the posted change notifications have run. measure(0, 0)
     * passes an unspecified spec, and the fixed 1080 by 1920 bounds give the list room to create
     * both rows.
     */
    private void layout(RecyclerView rv) {
        ShadowLooper.idleMainLooper();
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
    }

    /**
     * The cart changes its list and redraws on every row action, as ShoppingCarFragment does.
     */
    @Test
    public void rowsReportOnlyTheUsersTicks() {
        mCart.add(goods("a", true));
        mCart.add(goods("b", false));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        // The listener reads mAdapter as a field when it is called; it could not use a local,
        // because the adapter is still being constructed when this listener is created.
        mAdapter = new ShopCarListRVAdapter(activity, mCart, new ShopCarListRVAdapter.ShopCarListListener() {
            @Override
            public void delete(int position) {
                mCart.remove(position);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void subNumber(int position) {
            }

            @Override
            public void addNumber(int position) {
            }

            @Override
            public void onChoose(int position, boolean isChoose) {
                mChooseCalls.add(position + ":" + isChoose);
                mCart.get(position).choose = isChoose;
                mAdapter.notifyDataSetChanged();
            }
        });
        rv.setAdapter(mAdapter);
        activity.setContentView(rv);
        layout(rv);

        // Deleting "a" moves "b", which is not chosen, into the row that showed a ticked box.
        // Rebinding that box from checked to unchecked must not reach onChoose.
        rv.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        layout(rv);
        CheckBox cb = rv.getChildAt(0).findViewById(R.id.cb_choose);
        assertFalse(cb.isChecked());
        assertTrue(mChooseCalls.isEmpty());

        // A real click on the unticked box is the only call expected: position 0, true. The
        // listener writes it back into the bean.
        cb.performClick();
        layout(rv);
        assertEquals("[0:true]", mChooseCalls.toString());
        assertTrue(mCart.get(0).choose);
    }
}
