package com.quanora.tools;

import org.json.JSONObject;

/**
 * Reads a pay-confirmation answer: {"result": "success"} or {"code": ..., "msg": ...}. An answer
 * that is null or not JSON reads as empty, -1 and empty.
 */
public class JsonParse {
    public static String parsePay(String response) {
        return parse(response).optString("result");
    }

    public static int parseErrorCode(String response) {
        return parse(response).optInt("code", -1);
    }

    public static String parseErrorMsg(String response) {
        return parse(response).optString("msg");
    }

    private static JSONObject parse(String response) {
        try {
            return new JSONObject(response);
        } catch (Exception e) {
            return new JSONObject();
        }
    }
}
