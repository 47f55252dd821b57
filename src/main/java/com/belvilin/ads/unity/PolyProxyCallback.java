/*
 * Contract for sending messages to Unity, either by object and method name or as JSON.
 */
package com.belvilin.ads.unity;

import org.json.JSONObject;

public interface PolyProxyCallback {
    void unitySendMessage(String game_object_name, String method_name, String json);
    void unitySendMessage2(JSONObject jsonObject, String callback);
}
