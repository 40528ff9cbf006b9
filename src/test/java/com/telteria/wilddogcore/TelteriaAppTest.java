/*
 * Checks the TelteriaApp registry: instances made with initializeApp are found by name, the call
 * without a name returns the latest one, and each keeps its own options and the application
 * context. It also checks the exact errors for unknown or empty names and that the options builder
 * refuses an empty sync URL.
 */
package com.telteria.wilddogcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TelteriaAppTest {
    private final Context mContext = RuntimeEnvironment.getApplication();
    /**
     * Shared base options; the first test copies them into a second set with another URL.
     */
    private final TelteriaOptions mOptions = new TelteriaOptions.Builder().setSyncUrl("https://sync.a.example/").build();

    @Test
    public void namedInstancesAreFoundByNameAndTheLastByDefault() {
        // The builder made from existing options is changed only in its sync URL, so the two
        // instances differ in that value alone.
        TelteriaOptions otherOptions = new TelteriaOptions.Builder(mOptions).setSyncUrl("https://sync.b.example/").build();
        TelteriaApp a = TelteriaApp.initializeApp(mContext, mOptions, "a");
        TelteriaApp b = TelteriaApp.initializeApp(mContext, otherOptions, "b");

        assertSame(a, TelteriaApp.getInstance("a"));
        assertSame(b, TelteriaApp.getInstance("b"));
        // b was initialized last, so the call without a name returns it.
        assertSame(b, TelteriaApp.getInstance());
        assertEquals("a", a.getName());
        assertEquals("b", b.getName());
        assertEquals("https://sync.a.example/", a.getTelteriaOptions().getSyncUrl());
        assertEquals("https://sync.b.example/", b.getTelteriaOptions().getSyncUrl());
        assertSame(mContext, b.getApplicationContext());
    }

    @Test
    public void unknownOrEmptyNamesAndAnEmptySyncUrlAreRefused() {
        TelteriaApp.initializeApp(mContext, mOptions, "known");

        // The messages are compared exactly, including the trailing space of the first.
        assertEquals("The TelteriaApp you want to get is not found ",
                assertThrows(RuntimeException.class, () -> TelteriaApp.getInstance("unknown")).getMessage());
        assertEquals("The name of instance you want to get can't be empty ! please set it",
                assertThrows(RuntimeException.class, () -> TelteriaApp.getInstance("")).getMessage());
        // The empty URL is refused by setSyncUrl itself, before build is reached.
        assertThrows(RuntimeException.class, () -> new TelteriaOptions.Builder().setSyncUrl(""));
    }
}
