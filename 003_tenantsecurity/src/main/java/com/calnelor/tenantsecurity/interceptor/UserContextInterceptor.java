/*
 * Reads the caller from the x-userinfo request header, or from a configured default JSON when the
 * header is empty. It decodes the value with CompressionUtils, parses it into an AuthorizedUser
 * and stores it in UserInfoHolder. afterCompletion clears that holder when the request ends. A
 * failure while decoding or parsing is only logged, and the request still goes on with no user
 * set.
 */
package com.calnelor.tenantsecurity.interceptor;

import com.calnelor.tenantsecurity.domain.AuthorizedUser;
import com.calnelor.tenantsecurity.domain.IAuthorizedUser;
import com.calnelor.tenantsecurity.domain.UserInfoHolder;
import com.calnelor.tenantsecurity.utils.CompressionUtils;
import com.calnelor.tenantsecurity.utils.JsonUtils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.servlet.HandlerInterceptor;

/**
 * 用户信息上下文拦截器，放置用户信息
 */
public class UserContextInterceptor implements HandlerInterceptor{

    private static final Logger logger = LoggerFactory.getLogger(UserContextInterceptor.class);

    /**
     * Empty by default, which turns the fallback off; a configured value goes through the same
     * decode step as the header.
     */
    @Value("${xforce.tenant_security.interceptors.default_user_info:}")
    private String defaultUserInfoJson;

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler){
        String user = request.getHeader("x-userinfo");

        if (StringUtils.isEmpty(user)) {
            if(StringUtils.isNotEmpty(defaultUserInfoJson)) {
                user = defaultUserInfoJson;
            }
            else {
                // With no header and no default, nothing is placed in the holder.
                return true;
            }
        }
        try {
            user = CompressionUtils.decode(user);
            if(StringUtils.isNotEmpty(user)) {
                IAuthorizedUser userInfo = JsonUtils.fromJson(user, AuthorizedUser.class);
                UserInfoHolder.put(userInfo);
           }
        } catch (Exception e) {
            logger.error("解析用户上下文发生异常", e);
        }
        // Always true, so this interceptor never blocks a request.
        return true;
    }

    @Override
    public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex) {
        // Runs for every request, because preHandle never returns false, so the holder is cleared
        // even when the handler threw.
        UserInfoHolder.clearContext();
    }


}
