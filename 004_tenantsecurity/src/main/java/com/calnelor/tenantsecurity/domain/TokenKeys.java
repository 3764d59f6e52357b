/*
 * Fixed key names that UserType pairs with each caller kind to look up its token, username and
 * user-info values.
 */
package com.calnelor.tenantsecurity.domain;

public interface TokenKeys {

    //使用tokenkey
    String USER_TOKEN_KEY = "xforce-saas-token";
    String USER_NAME_KEY = "xforce-saas-username";
    String USER_INFO_NAME = "x-userinfo";
    //客户端运营中心
    String STAFF_TOKEN_KEY = "x-operator-token";
    String STAFF_NAME_KEY = "x-operator-username";
    String STAFF_INFO_NAME = "x-operator-info";

    //appId api接口认证key
    String APP_TOKEN_KEY = "x-app-token";

}
