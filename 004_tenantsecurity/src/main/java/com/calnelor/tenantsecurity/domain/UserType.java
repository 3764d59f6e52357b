/*
 * Lists the three caller kinds. Each kind carries a short code and the TokenKeys names used to
 * find its token, username and user info, and the accessors return these unchanged.
 */
package com.calnelor.tenantsecurity.domain;

import static com.calnelor.tenantsecurity.domain.TokenKeys.APP_TOKEN_KEY;
import static com.calnelor.tenantsecurity.domain.TokenKeys.STAFF_INFO_NAME;
import static com.calnelor.tenantsecurity.domain.TokenKeys.STAFF_NAME_KEY;
import static com.calnelor.tenantsecurity.domain.TokenKeys.STAFF_TOKEN_KEY;
import static com.calnelor.tenantsecurity.domain.TokenKeys.USER_INFO_NAME;
import static com.calnelor.tenantsecurity.domain.TokenKeys.USER_NAME_KEY;
import static com.calnelor.tenantsecurity.domain.TokenKeys.USER_TOKEN_KEY;

public enum UserType {
    /**
     * USER 前端用户
     * STAFF 客户端运营中心
     * APPID 接口认证类型
     */
    USER("1",USER_TOKEN_KEY,USER_NAME_KEY,USER_INFO_NAME),
    STAFF("2",STAFF_TOKEN_KEY,STAFF_NAME_KEY,STAFF_INFO_NAME),
    /**
     * APPID has only a token key, so usernameKey() and userinfoKey() return null for it and
     * callers must check before using them.
     */
    APPID("3",APP_TOKEN_KEY,null,null);

    /**
     * The code is kept as a string: "1", "2" or "3", in declaration order.
     */
    private String value;
    private String tokenKey;
    private String usernameKey;
    private String userinfoKey;

    private UserType(String value,String tokenKey,String usernameKey,String userinfoKey){
        this.value = value;
        this.tokenKey = tokenKey;
        this.usernameKey = usernameKey;
        this.userinfoKey = userinfoKey;
    }

    public String value() {
        return value;
    }

    public String tokenKey() {
        return tokenKey;
    }

    public String usernameKey() {
        return usernameKey;
    }

    public String userinfoKey() {
        return userinfoKey;
    }
}
