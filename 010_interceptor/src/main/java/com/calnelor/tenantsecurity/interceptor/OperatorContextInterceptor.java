/*
 * Puts the operator described by the staff header into OperatorInfoHolder before a handler runs,
 * and removes it after the request completes. The header is decoded and then parsed as JSON. Any
 * failure is logged, and the request continues without an operator, because preHandle returns true
 * on every path.
 */
package com.calnelor.tenantsecurity.interceptor;

import com.calnelor.tenantsecurity.domain.AuthorizedOperator;
import com.calnelor.tenantsecurity.domain.OperatorInfoHolder;
import com.calnelor.tenantsecurity.domain.UserType;
import com.calnelor.tenantsecurity.utils.CompressionUtils;
import com.calnelor.tenantsecurity.utils.JsonUtils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.servlet.HandlerInterceptor;

/**
 * 运营人员上下文拦截器，放置运营人员信息
 */
public class OperatorContextInterceptor implements HandlerInterceptor {

    private static final Logger logger = LoggerFactory.getLogger(OperatorContextInterceptor.class);

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) {
        String operatorInfo = request.getHeader(UserType.STAFF.userinfoKey());
        if (StringUtils.isEmpty(operatorInfo)) {
            return true;
        }
        try {
            // decode returns null for a value that is not Base64 gzip, such as "not gzip", so that
            // case takes the warn branch and never reaches the parser.
            operatorInfo = CompressionUtils.decode(operatorInfo);
            if (StringUtils.isNotEmpty(operatorInfo)) {
                OperatorInfoHolder.put(JsonUtils.fromJson(operatorInfo, AuthorizedOperator.class));
            } else {
                logger.warn("operatorInfo == null");
            }
        } catch (Exception e) {
            logger.error("解析运营人员上下文发生异常", e);
        }
        return true;
    }

    @Override
    public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex) {
        // This runs because preHandle returned true, even when the handler throws, so the next
        // request on this thread starts with no operator.
        OperatorInfoHolder.clearContext();
    }
}
