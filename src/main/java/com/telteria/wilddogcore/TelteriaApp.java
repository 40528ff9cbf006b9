/*
 * Keeps a static registry of app objects keyed by name, each holding a context, options and its
 * own name. initializeApp stores a new app under the current default name, getInstance() looks up
 * that default, and getInstance(String) fetches a named app, throwing when the name is empty or
 * not registered.
 */
package com.telteria.wilddogcore;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class TelteriaApp {
    private final Context context;
    private final TelteriaOptions telteriaOptions;
    private final String name;
    /**
     * Default lookup key, overwritten by both the constructor and initializeApp, so it always
     * holds the name of the last app created.
     */
    private static String sName = "[default]";

    static Map<String,TelteriaApp> telteriaAppMap;

    protected TelteriaApp(Context context, String name, TelteriaOptions options) {
        telteriaOptions = options;
        this.context = context;
        this.name = name;
        sName = name;
    }
    public static TelteriaApp initializeApp(Context context,TelteriaOptions options){
        return initializeApp(context,options,null);
    }
    /**
     * A null or empty instanceName keeps the previous default name, so a second unnamed call
     * replaces the app already stored under that key.
     */
    public static TelteriaApp initializeApp(Context context, TelteriaOptions options,String instanceName){
        if (!TextUtils.isEmpty(instanceName)){
            sName = instanceName;
        }
        TelteriaApp app = new TelteriaApp(context,sName,options);
        if (telteriaAppMap == null){
            telteriaAppMap = new HashMap<String,TelteriaApp>();
        }
        telteriaAppMap.put(sName,app);
        return app;
    }
    /**
     * initializeApp must run first, because only it creates the map.
     */
    public static TelteriaApp getInstance(){
        return telteriaAppMap.get(sName);
    }

    public static TelteriaApp getInstance(String instance){
        if (TextUtils.isEmpty(instance)){
            throw new RuntimeException("The name of instance you want to get can't be empty ! please set it");
        }

        TelteriaApp app = telteriaAppMap.get(instance);
        if (app == null){
            throw new RuntimeException("The TelteriaApp you want to get is not found ");
        }
        return app;
    }

    public Context getApplicationContext(){
        return context;
    }

    public String getName(){
        return name;
    }

    public TelteriaOptions getTelteriaOptions(){
        return telteriaOptions;
    }
}
