/*
 * Adds the operator returned by OperatorInfoHolder to each outgoing Feign request, as a header
 * holding its JSON form encoded by CompressionUtils, so the called service receives it.
 */
package com.calnelor.tenantsecurity.interceptor;

import com.calnelor.tenantsecurity.domain.IAuthorizedOperator;
import com.calnelor.tenantsecurity.domain.OperatorInfoHolder;
import com.calnelor.tenantsecurity.domain.UserType;
import com.calnelor.tenantsecurity.utils.CompressionUtils;
import com.calnelor.tenantsecurity.utils.JsonUtils;

import feign.RequestInterceptor;
import feign.RequestTemplate;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MicroServiceFeignInterceptor implements RequestInterceptor {

    private static final Logger logger = LoggerFactory.getLogger(MicroServiceFeignInterceptor.class);

    @Override
    public void apply(RequestTemplate requestTemplate) {
        IAuthorizedOperator operatorInfo = OperatorInfoHolder.get();
        // With no operator held, the request goes out unchanged and no header is added.
        if (operatorInfo != null) {
            // Any failure while serializing or encoding is logged and swallowed, so the request is
            // still sent, just without the operator header.
            try {
                String value = CompressionUtils.encode(JsonUtils.toJson(operatorInfo));
                // The header name always comes from UserType.STAFF, whatever kind of operator is
                // held.
                requestTemplate.header(UserType.STAFF.userinfoKey(), value);
            } catch (Exception e) {
                logger.error("用户信息不支持utf-8", e);
            }
        }
    }
}
