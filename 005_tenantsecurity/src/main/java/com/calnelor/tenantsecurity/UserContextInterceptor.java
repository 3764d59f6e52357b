/*
 * Builds a per-request user context from the "x-userinfo" cookie by decoding the cookie value with
 * CompressionUtils, parsing the result as AuthorizedUser JSON and storing it in UserInfoHolder.
 * preHandle fills the holder and afterCompletion clears it. Requests are never blocked, whatever
 * the cookie holds.
 */
package com.calnelor.tenantsecurity;

import com.calnelor.tenantsecurity.domain.AuthorizedUser;
import com.calnelor.tenantsecurity.domain.IAuthorizedUser;
import com.calnelor.tenantsecurity.domain.UserInfoHolder;
import com.calnelor.tenantsecurity.utils.CompressionUtils;
import com.calnelor.tenantsecurity.utils.JsonUtils;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.resource.ResourceHttpRequestHandler;
import org.springframework.web.util.WebUtils;

/**
 * 用户上下文拦截器
 * <p>从cookie中包含用户信息的字段值解析出相关用户信息并放入上下文</p>
 */
public class UserContextInterceptor implements HandlerInterceptor {

    /** 日志记录 */
    private static final Logger logger = LoggerFactory.getLogger(UserContextInterceptor.class);
    /** 默认用户json信息 */
    @Value("${xforce.tenant_security.adapter.interceptors.default_user_info:}")
    private String defaultUserInfoJson;

    /**
     * Every path returns true, so a missing, empty or unparseable cookie only means the handler
     * runs with no user stored.
     */
    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) {
        if (handler instanceof ResourceHttpRequestHandler) { // 静态资源访问时不做处理
            return true;
        }
        Cookie cookie = WebUtils.getCookie(request, "x-userinfo");
        // 没有上送用户上下文不做处理
        if (cookie == null) {
            return true;
        }
        String userinfo = cookie.getValue();
        // 没有上送用户上下文
        if (StringUtils.isEmpty(userinfo)) {
            // The default is used only when the cookie exists but is empty, not when it is absent.
            // It goes through the same decode step, so it must be written in the encoded cookie
            // form.
            if (StringUtils.isNotEmpty(defaultUserInfoJson)) {
                userinfo = defaultUserInfoJson;
            } else {
                return true;
            }
        }

        try {
            // 解析用户上下文
            userinfo = CompressionUtils.decode(userinfo);
            if (StringUtils.isNotEmpty(userinfo)) {
                IAuthorizedUser authorizedUser = JsonUtils.fromJson(userinfo, AuthorizedUser.class);
                UserInfoHolder.put(authorizedUser); // 放入上下文
            }
        } catch (Exception e) {
            // Errors are logged and swallowed, leaving no user stored for this request.
            logger.error("解析用户上下文发生异常", e);
        }

        return true;
    }

    /**
     * Spring calls this whenever preHandle returned true, as it always does here, so the stored
     * user does not outlive the request.
     */
    @Override
    public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex) {
        UserInfoHolder.clearContext(); // 请求调用完毕后清理上下文
    }

}
