package com.galdavel.dinggou.activity;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.galdavel.dinggou.Backend;
import com.galdavel.dinggou.BackendTest;
import com.galdavel.dinggou.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The hot-activity list (HomeFragment.onClickHotActivity: no extras), one image per activity. */
@RunWith(RobolectricTestRunner.class)
public class ActiveListActivityTest extends BackendTest {

    @Test
    public void listsTheBackendsActivities() {
        ActiveListActivity list = Robolectric.buildActivity(ActiveListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ActiveListActivity.class)).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_list);
        // The only check: waitFor fails after 10 s if the list never reaches exactly two child
        // views.
        Backend.waitFor(() -> rows.getChildCount() == 2);
    }
}
