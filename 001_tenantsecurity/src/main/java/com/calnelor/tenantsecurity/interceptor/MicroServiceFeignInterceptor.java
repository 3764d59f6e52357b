/*
 * Carries the current user onto outgoing Feign calls: the user from UserInfoHolder is turned into
 * JSON, encoded as UTF-8 bytes, Base64-encoded and set as the x-userinfo header, the format
 * UserContextInterceptor decodes on the receiving side.
 */
package com.calnelor.tenantsecurity.interceptor;

import com.calnelor.tenantsecurity.domain.IAuthorizedUser;
import com.calnelor.tenantsecurity.domain.UserInfoHolder;
import com.calnelor.tenantsecurity.utils.JsonUtils;

import feign.RequestInterceptor;
import feign.RequestTemplate;

import java.nio.charset.StandardCharsets;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.Base64Utils;

/**
 * feign RBAC用户信息传递拦截器 //feign调用时调用
 */
public class MicroServiceFeignInterceptor implements RequestInterceptor {
    private static final Logger logger = LoggerFactory.getLogger(MicroServiceFeignInterceptor.class);

    @Override
    public void apply(RequestTemplate requestTemplate) {
        //把用户信息base64设置到header里面的x-userinfo头
        IAuthorizedUser userInfo = UserInfoHolder.get();
        // With no current user the request goes out without the header.
        if (userInfo != null) {
            try {
                String value = Base64Utils.encodeToString(JsonUtils.toJson(userInfo).getBytes(StandardCharsets.UTF_8));
                requestTemplate.header("x-userinfo", value);
            } catch (Exception e) {
                // Any serialization or encoding failure is only logged, and the call still
                // proceeds without user information.
                logger.error("用户信息不支持utf-8", e);
            }
        }
    }

}
