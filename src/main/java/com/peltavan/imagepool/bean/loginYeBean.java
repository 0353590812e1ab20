/*
 * Read-only model of the login details passed back from a web page: a top-level access token,
 * tenant, enterprise code, server domain and port, plus a nested token object and user data. The
 * user's mobile and nickname sit two levels deep, under userData and then user, so reading them
 * needs a null check at each level when the source omits one.
 */
package com.peltavan.imagepool.bean;

/**
 * H5 登录成功后回传的业务登录信息（sendUserInfo）
 */
public class loginYeBean {
    private String accessToken;
    private String tenantId;
    private String enterpriseCode;
    private String domain;
    /**
     * The port is a separate string from the domain, so a caller joins the two to form a server
     * address.
     */
    private String domainPort;
    private TokenObjBean tokenObj;
    private UserDataBean userData;

    public String getAccessToken() {
        return accessToken;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getEnterpriseCode() {
        return enterpriseCode;
    }

    public String getDomain() {
        return domain;
    }

    public String getDomainPort() {
        return domainPort;
    }

    public TokenObjBean getTokenObj() {
        return tokenObj;
    }

    public UserDataBean getUserData() {
        return userData;
    }

    /**
     * Token set nested under tokenObj; its accessToken is a separate field from the top-level one,
     * and it adds a third-party token.
     */
    public static class TokenObjBean {
        private String accessToken;
        private String refreshToken;
        private String tokenType;
        private String expiresTime;
        private String userId;
        private String thirdToken;

        public String getAccessToken() {
            return accessToken;
        }

        public String getRefreshToken() {
            return refreshToken;
        }

        public String getTokenType() {
            return tokenType;
        }

        public String getExpiresTime() {
            return expiresTime;
        }

        public String getUserId() {
            return userId;
        }

        public String getThirdToken() {
            return thirdToken;
        }
    }

    public static class UserDataBean {
        private UserBean user;

        public UserBean getUser() {
            return user;
        }
    }

    public static class UserBean {
        private String mobile;
        private String nickname;

        public String getMobile() {
            return mobile;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
