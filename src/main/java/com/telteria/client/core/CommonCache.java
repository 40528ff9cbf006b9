/*
 * Caches per-app lookup results in a local SQLite key/value table and fetches them from a remote
 * HTTP lookup service when a row is missing or older than two hours. One process-wide instance
 * owns the database. lookup either answers from the stored row or hands off to fetchInBackground,
 * which retries requestNss on a single worker thread until it gets a non-empty result, then
 * inserts or updates the row and calls back. The retry delay and last-request time are shared by
 * all fetches, and initialize should run before getInstance so that a context is stored.
 */
package com.telteria.client.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonCache {

    private final SQLiteDatabase database;

    /**
     * Shared back-off for all fetches: it starts at 1 s, grows by 1.3 times per attempt and is
     * capped at 30 s.
     */
    private Long retryDelay = 1000L;

    private Random random;
    public interface ResultCallback {
        void onResult(String result);
    }

    /**
     * Set by requestNss when each attempt starts, then read and cleared by the retry loop to
     * measure the time since the previous attempt.
     */
    private volatile Long lastRequestTime = 0L;
    private Long pendingRequestTime = 0L;

    /**
     * Shared cursor used only inside the synchronized lookup, which closes and clears it before
     * returning.
     */
    private Cursor cursor;

    /**
     * A single thread, so background fetches run one at a time in the order they are submitted.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(1);

    /**
     * Runs each HTTP call after its retry delay, while the worker thread blocks waiting for the
     * result.
     */
    private ScheduledThreadPoolExecutor scheduler = new ScheduledThreadPoolExecutor(1);

    private static Context appContext;

    private static CommonCache instance;

    private long lastWriteTime = 0;
    public long getLastWriteTime() {return lastWriteTime;}

    private CommonCache(Context ctx) {
        DbHelper dbHelper = new DbHelper(ctx);
        // Opening the writable database creates the common table through DbHelper.onCreate the
        // first time.
        this.database = dbHelper.getWritableDatabase();
        random = new Random();
    }

    /**
     * Creates the instance only on the first call; later calls only replace the stored context.
     */
    public static synchronized void initialize(Context context){
        appContext = context;
        if(instance == null){
            instance = new CommonCache(appContext);
        }
    }

    public static synchronized CommonCache getInstance(){
        if(instance == null){
            instance = new CommonCache(appContext);
        }
        return instance;
    }

    /**
     * Returns the first non-empty value stored under the key "uuid", or null if there is none.
     */
    public synchronized String getUuid(){
        Cursor cursor = this.database.rawQuery("SELECT value FROM common WHERE key = ? ", new String[]{"uuid"});
        while (cursor.moveToNext()) {
            String uuid = cursor.getString(cursor.getColumnIndex("value"));
            if (!TextUtils.isEmpty(uuid)) {
                cursor.close();
                return uuid;
            }
        }
        cursor.close();
        return null;
    }

    public synchronized boolean saveUuid(String uuid) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("key", "uuid");
        contentValues.put("value", uuid);
        // key is the primary key, so inserting a second uuid conflicts; insert then returns -1 and
        // this method returns false.
        long affectedItem = database.insert("common", null, contentValues);
        return affectedItem > 0;
    }

    public synchronized void lookup(final String appId, final List<String> domains, final ResultCallback callback){
        // Rows hold "result:writeTime" under the appId key; with no row, a fetch is started and
        // the callback fires later from the worker thread.
        cursor = this.database.rawQuery("SELECT value FROM common WHERE key = ? ", new String[]{appId});

        if(cursor.getCount() > 0){
            while(cursor.moveToNext()){
                String value = cursor.getString(cursor.getColumnIndex("value"));
                cursor.close();
                if(!TextUtils.isEmpty(value)){
                    // For example, "abc:5000" splits into the result "abc" and the write time 5000
                    // ms.
                    String[] telteriaValue = value.split(":");
                    // 数据在 2 小时后更新
                    long delay = System.currentTimeMillis() - Long.valueOf(telteriaValue[1]);
                    // Older than 7,200,000 ms means a refetch that updates the existing row; the
                    // callback then gets only the fresh result, not the stale one.
                    if( delay > (2 * 60 * 60 * 1000)){
                        fetchInBackground(appId, domains, callback, true);
                        break;
                    }
                    callback.onResult(telteriaValue[0]);
                    break;
                }
            }
        } else {
            fetchInBackground(appId, domains, callback, false);
            cursor.close();
        }

        // The first row already closes the cursor inside the loop, so this catches any path that
        // left it open.
        if(cursor != null && !cursor.isClosed()){
            cursor.close();
            cursor = null;
        }
    }
    /**
     * isUpdate chooses between updating an existing row and inserting a new one once a result
     * arrives.
     */
    private void fetchInBackground(final String appId, final List<String> domains, final ResultCallback callback, final boolean isUpdate){
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String finalResult = null;
                // Keeps retrying until the service returns a non-empty result, because requestNss
                // returns null on any failure.
                while(TextUtils.isEmpty(finalResult)){
                    if(retryDelay >= 30000L){
                        retryDelay = 1000L;
                    }
                    long elapsed = 0;
                    if(lastRequestTime > 0){
                        elapsed = System.currentTimeMillis() - lastRequestTime;
                        lastRequestTime = 0L;
                    }
                    // Held at 1 or more because Random.nextInt needs a positive bound.
                    long recDelay = Math.max(1, retryDelay - elapsed);

                    long delay =  random.nextInt((int) recDelay);
                    Log.d("CommonCache", "recDelay:" + delay);
                    //延迟
                    finalResult =  requestNss(appId, domains, retryDelay);

                    // The delay grows 1000, 1300, 1690, 2197 ms and so on; once it reaches 30000
                    // ms, the check at the top of the loop resets it to 1000.
                    retryDelay = Math.min(30000L, (long) (retryDelay * 1.3));
                }
                if(isUpdate){
                    updateValue(appId, finalResult);
                } else {
                    put(appId, finalResult);
                }
                callback.onResult(finalResult);
            }
        });

    }

    private String requestNss(final String appId, final List<String> domains, Long delay){
        lastRequestTime = System.currentTimeMillis();

        // The base URL comes from a system property, with a built-in default.
        final String urlPrefix = System.getProperty("dinggou.backend", "https://ns.service.example/") + "v1/lookup";
        FutureTask<String> task = new FutureTask<String>(new Callable<String>() {
            @Override
            public String call() throws Exception{
                MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
                OkHttpClient client = new OkHttpClient().newBuilder()
                        .connectTimeout(25000, TimeUnit.MILLISECONDS)
                        .build();



                Request.Builder builder = new Request.Builder().addHeader("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
                StringBuilder urlBuilder = new StringBuilder(urlPrefix);

                // Parameters go in the query string; for domains ["a.com", "b.com"] it adds
                // "&fst=a.com,b.com", and fst is left out when the list is empty.
                urlBuilder.append("?appId="+appId);
                StringBuilder temp = new StringBuilder();
                for (int i = 0; i < domains.size(); i++) {
                    if (i > 0)
                        temp.append(",");
                    temp.append(domains.get(i));
                }
                if (!TextUtils.isEmpty(temp))
                    urlBuilder.append("&fst=" + temp);
                builder.url(urlBuilder.toString());
                // The POST body is empty because every parameter is carried in the URL.
                RequestBody body = RequestBody.create(mediaType, "");
                Call call = client.newCall(builder.post(body).build());
                try {
                    // Only the "nss" field of the JSON reply is used; a network, parse or
                    // missing-field error returns null.
                    JSONObject json = new JSONObject(call.execute().body().string());
                    return json.getString("nss");
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e){
                    e.printStackTrace();
                }
                return null;
            }
        });
        // task.get blocks the calling fetch thread until the scheduled request finishes after the
        // delay.
        scheduler.schedule(task, delay, TimeUnit.MILLISECONDS);
        try {
            return task.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return null;
    }

    // 值以 "结果:写入时间" 的格式保存
    public  synchronized boolean put(final String appId, final String value){
        // The same timestamp becomes the ":writeTime" suffix that lookup reads to judge staleness;
        // insert fails and returns false if the key already exists.
        lastWriteTime = System.currentTimeMillis();
        ContentValues contentValues = new ContentValues();
        contentValues.put("key", appId);
        contentValues.put("value", value+":"+lastWriteTime);
        long affectedItem = database.insert("common", null, contentValues);
        return affectedItem > 0;
    }

    /**
     * Replaces the value of an existing row and renews its write time; it returns false when no
     * row has that key.
     */
    public synchronized boolean updateValue(String key, String value) {
        lastWriteTime = System.currentTimeMillis();
        ContentValues contentValues = new ContentValues();
        contentValues.put("value", value+":"+lastWriteTime);
        long affectedItem = database.update("common", contentValues, "key= ?", new String[]{key});
        return affectedItem > 0;
    }

    /**
     * Owns the schema of the telteriaCaches database, which has a single key/value table.
     */
    private static class DbHelper extends SQLiteOpenHelper{

        private static final int version = 1;

        public DbHelper(Context context) {
            super(context, "telteriaCaches", null, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // A primary-key column keeps one row per key, whether uuid or appId.
            db.execSQL("CREATE TABLE common(key TEXT PRIMARY KEY, value TEXT);");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Any version change drops every cached row and recreates an empty table.
            db.execSQL("DROP TABLE IF EXISTS common");
            onCreate(db);
        }
    }

}
