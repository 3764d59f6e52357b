/*
 * Builds a table at /request_mappings that maps each URL pattern and HTTP method to the handler's
 * mapping name, its Class.method name, whether it has @SkipAuth, and the resource codes from
 * @Authorization. The table is read from RequestMappingHandlerMapping on the first call and then
 * cached in a field. Later calls return that same map, so handlers registered after the first call
 * never appear. The method is synchronized, so concurrent first calls build the table only once.
 */
package com.calnelor.tenantsecurity.controller;

import com.calnelor.tenantsecurity.annotation.Authorization;
import com.calnelor.tenantsecurity.annotation.SkipAuth;
import com.calnelor.tenantsecurity.domain.AuthorizationInfo;
import com.calnelor.tenantsecurity.domain.AuthorizationUri;

import java.util.EnumSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.mvc.method.RequestMappingInfo;
import org.springframework.web.servlet.mvc.method.annotation.RequestMappingHandlerMapping;

@RestController
public class RequestMappingsController {

    @Autowired
    private RequestMappingHandlerMapping requestMappingHandlerMapping;

    /**
     * Null until mappings() first runs; after that it holds the cached table.
     */
    Map<AuthorizationUri, AuthorizationInfo> mappings = null;

    /**--获取所有资源（请求）方法-*/
    @RequestMapping(name = "请求资源表", value = "/request_mappings")
    public synchronized Map<AuthorizationUri, AuthorizationInfo> mappings() {
        if (mappings != null) return mappings;
        // Assigned before it is filled; other callers of mappings() wait on the lock until the
        // loop ends, so they never see a half-built table.
        mappings = new ConcurrentHashMap<>();
        Map<RequestMappingInfo, HandlerMethod> handlerMethods = requestMappingHandlerMapping.getHandlerMethods();
        for (Map.Entry<RequestMappingInfo, HandlerMethod> requestMappingInfoEntry : handlerMethods.entrySet()) {
            RequestMappingInfo requestMappingInfo = requestMappingInfoEntry.getKey();
            String requestName = requestMappingInfo.getName();
            HandlerMethod handlerMethod = requestMappingInfoEntry.getValue();
            // For example, a method list in UserController gives "UserController.list".
            String methodName = handlerMethod.getBeanType().getSimpleName() + "." + handlerMethod.getMethod().getName();
            Set<String> patterns = requestMappingInfo.getPatternsCondition().getPatterns();
            for (String pattern : patterns) {
                Set<RequestMethod> methods = requestMappingInfo.getMethodsCondition().getMethods();
                // A mapping with no method restriction accepts any verb, so one entry is written
                // per RequestMethod value; an unrestricted "/users" gets separate GET, POST and
                // other entries.
                if (methods.isEmpty())
                    methods = EnumSet.allOf(RequestMethod.class);
                for (RequestMethod method : methods) {
                    boolean isSkipAuth = false;

                    if (handlerMethod.hasMethodAnnotation(SkipAuth.class)) {
                        isSkipAuth = true;
                    }

                    AuthorizationUri authorizationUri = new AuthorizationUri(pattern, method);

                    // Stays null when the handler has no @Authorization, so such entries carry no
                    // resource codes.
                    String[] resourceCodes = null;
                    if (handlerMethod.hasMethodAnnotation(Authorization.class)) {
                        Authorization authorization = handlerMethod.getMethodAnnotation(Authorization.class);
                        if (authorization != null)
                            resourceCodes = authorization.value();
                    }
                    AuthorizationInfo authorizationInfo = new AuthorizationInfo(requestName, methodName, isSkipAuth, resourceCodes);
                    mappings.put(authorizationUri, authorizationInfo);
                }
            }
        }
        return mappings;
    }
}
