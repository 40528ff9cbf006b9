/*
 * Wraps a JSONObject that starts with the key. Each setter writes one field and returns this for
 * chaining, and calling a setter again overwrites its field.
 */
package com.mobile.auth.report;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One report record under a key: the result code and message of a reply, and on a failure the
 * result that was waited for. toString() gives the record as JSON text.
 */
public class ReportBuilder {
    private final JSONObject mRecord = new JSONObject();

    public ReportBuilder(String key) {
        put("key", key);
    }

    public ReportBuilder setResultCode(int resultCode) {
        put("result", resultCode);
        return this;
    }

    public ReportBuilder setMessage(String message) {
        put("msg", message);
        return this;
    }

    public ReportBuilder setWaitingResult(String waitingResult) {
        put("waitingResult", waitingResult);
        return this;
    }

    private void put(String name, Object value) {
        try {
            mRecord.put(name, value);
        } catch (JSONException e) {
            // Rethrown as an unchecked exception so the chaining setters need no throws clause.
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public String toString() {
        // Builds a fresh JSON string on each call, so setters called afterwards still change later
        // output.
        return mRecord.toString();
    }
}
