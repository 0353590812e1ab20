/*
 * Holds a login reply: a code and message string plus a nested ResultObjectBean carrying the
 * access and refresh tokens, token type, expiry time and user id. Code and message can only be
 * written through this class, and userId in the nested bean likewise has a setter but no getter.
 */
package com.peltavan.imagepool.bean;

/**
 * 登录返回：code、msg 与令牌信息
 */
public class LoginBean {
    private String code;
    private String msg;
    private ResultObjectBean resultObject;

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ResultObjectBean getResultObject() {
        return resultObject;
    }

    public void setResultObject(ResultObjectBean resultObject) {
        this.resultObject = resultObject;
    }

    /**
     * Nested token record; expiresTime is kept as a string, so any comparison with the clock needs
     * the caller to parse it first.
     */
    public static class ResultObjectBean {
        private String accessToken;
        private String refreshToken;
        private String tokenType;
        private String expiresTime;
        private String userId;

        public String getAccessToken() {
            return accessToken;
        }

        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }

        public String getRefreshToken() {
            return refreshToken;
        }

        public void setRefreshToken(String refreshToken) {
            this.refreshToken = refreshToken;
        }

        public String getTokenType() {
            return tokenType;
        }

        public void setTokenType(String tokenType) {
            this.tokenType = tokenType;
        }

        public String getExpiresTime() {
            return expiresTime;
        }

        public void setExpiresTime(String expiresTime) {
            this.expiresTime = expiresTime;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
