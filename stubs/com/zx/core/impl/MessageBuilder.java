// Stand-in for the maker's ZX SDK (com.zx, not served): builds the JSON message of a code and its text.
package com.zx.core.impl;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageBuilder {

    public static String build(int code, String message) {
        try {
            return new JSONObject().put("code", code).put("msg", message).toString();
        } catch (JSONException e) {
            return String.valueOf(code);
        }
    }
}
