/*
 * Holds a single sync URL that is set only through the nested Builder, which can also start from
 * an existing options object.
 */
package com.telteria.wilddogcore;

import android.text.TextUtils;

public class TelteriaOptions {
    private String sSyncUrl;

    private TelteriaOptions(String syncUrl){
        sSyncUrl = syncUrl;
    }

    public String getSyncUrl(){
        return sSyncUrl;
    }

    public static final class Builder {

        private String syncUrl;

        public Builder(){}

        public Builder(TelteriaOptions options){
            syncUrl = options.getSyncUrl();
        }

        /**
         * Rejects null or empty URLs; calling build() without this method gives options whose URL
         * is null.
         */
        public Builder setSyncUrl(String url){
            if (TextUtils.isEmpty(url)){
                throw new RuntimeException("The syncUrl can't be empty ! Please set it");
            }
            syncUrl = url;
            return this;
        }

        public TelteriaOptions build(){
            return new TelteriaOptions(syncUrl);
        }
    }
}
