package com.galdavel.dinggou.module.order;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.galdavel.dinggou.Backend;
import com.galdavel.dinggou.utils.FastClickUtil;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Taps a view past FastClickUtil's guard. Its last-click time is static and outlives a test while
 * the test clock starts again, so the clock is moved on until the guard lets a tap through.
 */
public final class Tap {

    private Tap() {
    }

    /** Taps a view and lets the replies it asks for arrive. */
    public static void tap(View view) {
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        } while (FastClickUtil.isFastClick());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        Backend.waitFor(() -> true);
    }

    /** Taps a view and returns the activity the tap starts (after its replies, if it waits for one). */
    public static Intent tapToStart(View view) {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            continue;
        }
        tap(view);
        Backend.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
