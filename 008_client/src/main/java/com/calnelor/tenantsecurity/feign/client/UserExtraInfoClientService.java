/*
 * Builds a new Feign client on each call, wired from the Spring-managed transport, encoder and
 * decoder, and reads Spring MVC annotations from UserExtraInfoClient. The given user JSON is
 * encoded once, and every request from that client carries it in the user header, so the user
 * center sees the caller's identity.
 */
package com.calnelor.tenantsecurity.feign.client;

import com.calnelor.tenantsecurity.domain.UserType;
import com.calnelor.tenantsecurity.utils.CompressionUtils;

import feign.Client;
import feign.Feign;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cloud.openfeign.support.SpringDecoder;
import org.springframework.cloud.openfeign.support.SpringEncoder;
import org.springframework.cloud.openfeign.support.SpringMvcContract;
import org.springframework.stereotype.Service;

/**
 * 构建调用用户中心的客户端，以当前用户的身份（x-userinfo）调用
 */
@Service
public class UserExtraInfoClientService {

    /**
     * The default is empty, so if the property is unset the client is given an empty base URL.
     */
    @Value("${xforce.tenant_security.user_center.url:}")
    private String userCenterUrl;

    @Autowired
    @Qualifier("tenantClient")
    private Client tenantClient;

    @Autowired
    private SpringEncoder encoder;

    @Autowired
    private SpringDecoder decoder;

    public UserExtraInfoClient userExtraInfoClient(String userinfo) {
        String value = CompressionUtils.encode(userinfo);
        return Feign.builder()
                .client(tenantClient)
                .encoder(encoder)
                .decoder(decoder)
                .contract(new SpringMvcContract())
                .requestInterceptor(template -> template.header(UserType.USER.userinfoKey(), value))
                .target(UserExtraInfoClient.class, userCenterUrl);
    }
}
