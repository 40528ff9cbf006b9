/*
 * Opens the card list for card type 1 as a user who has placed no orders, and checks that the
 * empty-state view takes the place of the list.
 */
package com.galdavel.dinggou.module.active.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.galdavel.dinggou.Backend;
import com.galdavel.dinggou.BackendTest;
import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Guess cards of a type, as the card sheet's "check more" opens the list; cards come with orders only. */
@RunWith(RobolectricTestRunner.class)
public class GuessCardActivityTest extends BackendTest {

    @Test
    public void userWithoutOrdersHoldsNoCards() {
        Backend.logIn("13700001801");
        Intent intent = new Intent(MyApplication.getApplication(), GuessCardActivity.class).putExtra("guessCardType", 1);
        GuessCardActivity screen = Robolectric.buildActivity(GuessCardActivity.class, intent).setup().get();
        // The empty view turns visible only after the list request answers, so the test waits on
        // it instead of reading it right after setup; the list is then expected to be hidden.
        Backend.waitFor(() -> screen.findViewById(R.id.tv_no_record).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.rv_card_list).getVisibility());
    }
}
