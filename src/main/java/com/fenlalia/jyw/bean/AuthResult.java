/*
 * Parses a raw result map into a status, result code and auth code; a null map or null result
 * leaves the missing fields null.
 */
package com.fenlalia.jyw.bean;

import java.util.Map;

public class AuthResult {

    private String resultStatus;
    private String result;
    private String memo;
    private String resultCode;
    private String authCode;

    /**
     * 从支付宝 SDK 的返回中读出 resultStatus、result、memo；result 是用 '&' 连起来的 key=value，
     * 取其中的 result_code 和 auth_code。removeBrackets 为 true 时去掉这两个值两边的双引号。
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
        if (result == null) {
            return;
        }
        for (String pair : result.split("&")) {
            // Only the first '=' splits, so a value may itself contain '='; a pair with no '=' is
            // skipped.
            int eq = pair.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = pair.substring(0, eq);
            String value = pair.substring(eq + 1);
            // With removeBrackets, auth_code="X" gives X. A lone quote, shorter than two
            // characters, is kept as is.
            if (removeBrackets && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            // A key repeated later overwrites the earlier value.
            if (key.equals("result_code")) {
                resultCode = value;
            } else if (key.equals("auth_code")) {
                authCode = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
