/*
 * Keeps the token from the user answer; text that is not JSON leaves the previous token, and a
 * missing key gives an empty one.
 */
package com.cmcm.onews.model;

import org.json.JSONObject;

/**
 * The news server's answer about the user: {"token":"..."}.
 */
public class UserInfo {
    private String token = "";

    public void parse(String json) {
        try {
            token = new JSONObject(json).optString("token");
        } catch (Exception e) {
        }
    }

    public String getToken() {
        return token;
    }
}
