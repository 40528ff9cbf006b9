/*
 * Checks CommonCache against its SQLite file "telteriaCaches". It checks that the uuid is stored,
 * and that a lookup fetches from the fake server on a miss, answers from the stored row while
 * fresh, and fetches again once the row is over two hours old. Rows are read and aged directly in
 * the database, and the values are compared with what the cache reports. The singleton is reset
 * before each test so it opens the current test's data directory.
 */
package com.telteria.client.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galdavel.dinggou.Backend;
import com.galdavel.dinggou.BackendTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class CommonCacheTest extends BackendTest {
    private final Context mContext = RuntimeEnvironment.getApplication();

    /** Each test has its own data dir: start the singleton afresh over it, as a new process would. */
    @Before
    public void initialize() throws ReflectiveOperationException {
        // The static field is cleared through reflection; without this, initialize would keep the
        // instance over the previous test's directory.
        Field instance = CommonCache.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        CommonCache.initialize(mContext);
    }

    @Test
    public void uuidIsKeptInTheStore() {
        CommonCache cache = CommonCache.getInstance();

        // saveUuid returns true and writes the value under the key "uuid".
        assertTrue(cache.saveUuid("5f0c7d2a"));
        assertEquals("5f0c7d2a", cache.getUuid());
        assertEquals("5f0c7d2a", row("uuid"));
    }

    @Test
    public void lookupFetchesOnAMissServesTheStoredValueAndFetchesAgainAfterTwoHours() {
        CommonCache cache = CommonCache.getInstance();
        List<String> domains = Arrays.asList("a.example", "b.example");
        // The form the server records for this lookup; its count shows how many fetches happened.
        String query = "appId=app7&fst=a.example,b.example";
        List<String> results = new CopyOnWriteArrayList<>();

        // On a miss the answer comes back through the callback, so the test waits for it. The row
        // holds the answer followed by ":" and the last write time.
        cache.lookup("app7", domains, results::add);
        Backend.waitFor(() -> results.size() == 1);
        assertEquals("ns-app7.a.example,ns-app7.b.example", results.get(0));
        assertEquals(results.get(0) + ":" + cache.getLastWriteTime(), row("app7"));
        assertEquals(1, Collections.frequency(sServer.lookups(), query));

        // A fresh row answers within the call: the second result is already there without waiting,
        // and the server sees no new query.
        cache.lookup("app7", domains, results::add);
        assertEquals(Arrays.asList(results.get(0), results.get(0)), results);
        assertEquals(1, Collections.frequency(sServer.lookups(), query));

        // The stored timestamp is rewritten to 2 h and 1 s ago, just past the limit, so the next
        // lookup counts the row as stale.
        long twoHoursAgo = System.currentTimeMillis() - 2 * 60 * 60 * 1000 - 1000;
        ContentValues aged = new ContentValues();
        aged.put("value", results.get(0) + ":" + twoHoursAgo);
        try (SQLiteDatabase db = open(SQLiteDatabase.OPEN_READWRITE)) {
            db.update("common", aged, "key = ?", new String[]{"app7"});
        }
        // The stale row causes a second fetch, returning the same answer and a new write time.
        cache.lookup("app7", domains, results::add);
        Backend.waitFor(() -> results.size() == 3);
        assertEquals(2, Collections.frequency(sServer.lookups(), query));
        assertEquals(results.get(0), results.get(2));
        assertEquals(results.get(2) + ":" + cache.getLastWriteTime(), row("app7"));
    }

    /** The value stored under a key, read from the cache's SQLite file. */
    private String row(String key) {
        try (SQLiteDatabase db = open(SQLiteDatabase.OPEN_READONLY);
             Cursor cursor = db.rawQuery("SELECT value FROM common WHERE key = ?", new String[]{key})) {
            // Returns null when the key has no row.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    private SQLiteDatabase open(int flags) {
        // Each call opens its own handle, which the try-with-resources blocks of the callers
        // close.
        return SQLiteDatabase.openDatabase(mContext.getDatabasePath("telteriaCaches").getPath(), null, flags);
    }
}
