/*
 * Receives the x-userinfo header: preHandle decodes it from Base64, reads the bytes as UTF-8 JSON
 * into an AuthorizedUser and stores it in UserInfoHolder, and afterCompletion clears the holder,
 * so a user is held only from the start of one request to its end.
 */
package com.calnelor.tenantsecurity.interceptor;

import com.calnelor.tenantsecurity.domain.AuthorizedUser;
import com.calnelor.tenantsecurity.domain.IAuthorizedUser;
import com.calnelor.tenantsecurity.domain.UserInfoHolder;
import com.calnelor.tenantsecurity.utils.JsonUtils;

import java.nio.charset.StandardCharsets;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.Base64Utils;
import org.springframework.web.servlet.HandlerInterceptor;

/**
 * RBAC用户信息拦截器
 */
//被调用着用户信息的微服务一方调用
public class UserContextInterceptor implements HandlerInterceptor {
    private static final Logger logger = LoggerFactory.getLogger(UserContextInterceptor.class);

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) {
        //从header中获取用户信息
        String user = request.getHeader("x-userinfo");
        // When the header is missing or empty, the request continues with nothing stored.
        if (StringUtils.isEmpty(user)) {
            return true;
        }
        try { //字节转为string字符串
            user = new String(Base64Utils.decodeFromString(user), StandardCharsets.UTF_8);
            //反序列化为用户对象
            IAuthorizedUser userInfo = JsonUtils.fromJson(user, AuthorizedUser.class);
            //缓存用户信息
            UserInfoHolder.put(userInfo);
        } catch (Exception e) {
            // Malformed Base64 or JSON is logged and swallowed, so the request is never rejected
            // here; it proceeds without a user.
            logger.error("解析用户上下文发生异常", e);
        }
        return true;
    }

    @Override
    public void afterCompletion(HttpServletRequest request, HttpServletResponse response,
                                Object handler, Exception ex) {
        // This is reached for every request because preHandle returns true in every case, and
        // clearing here keeps this request's user from staying in the holder afterwards.
        UserInfoHolder.clearContext();
    }

}
