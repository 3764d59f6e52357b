/*
 * Builds a table of every Spring MVC handler mapping, keyed by URI pattern and HTTP method, and
 * serves it at one endpoint. Each entry records a display name, the handler's simple class and
 * method name, whether the handler carries WithoutAuth, and the resource codes from its
 * Authorization annotation. The table is built on the first call, kept in a field and returned as
 * is on every later call.
 */
package com.calnelor.tenantsecurity.controller;

import com.calnelor.tenantsecurity.annotation.Authorization;
import com.calnelor.tenantsecurity.annotation.WithoutAuth;
import com.calnelor.tenantsecurity.domain.AuthorizationInfo;
import com.calnelor.tenantsecurity.domain.AuthorizationUri;

import io.swagger.annotations.ApiOperation;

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
     * Stays null until the first call fills it, so handlers registered after that call never
     * appear in the table.
     */
    Map<AuthorizationUri, AuthorizationInfo> mappings = null;

    /**
     * The method is synchronized, so a second caller waits for the first build to finish and then
     * gets the map it built.
     */
    @RequestMapping(name = "请求资源表", value = "/request_mappings")
    public synchronized Map<AuthorizationUri, AuthorizationInfo> mappings() {
        if (mappings != null) {
            return mappings;
        }
        mappings = new ConcurrentHashMap<>();
        Map<RequestMappingInfo, HandlerMethod> handlerMethods = requestMappingHandlerMapping.getHandlerMethods();
        for (Map.Entry<RequestMappingInfo, HandlerMethod> requestMappingInfoEntry : handlerMethods.entrySet()) {
            RequestMappingInfo requestMappingInfo = requestMappingInfoEntry.getKey();
            String requestName = null;
            HandlerMethod handlerMethod = requestMappingInfoEntry.getValue();
            if (handlerMethod.hasMethodAnnotation(ApiOperation.class)) {
                ApiOperation apiOperation = handlerMethod.getMethodAnnotation(ApiOperation.class);
                requestName = apiOperation.value();
            }
            // Only reached with null when there is no ApiOperation; then the mapping's own name is
            // used, such as the name attribute declared on this endpoint.
            if (requestName == null) {
                requestName = requestMappingInfo.getName();
            }
            // For example, this endpoint gives "RequestMappingsController.mappings".
            String methodName = handlerMethod.getBeanType().getSimpleName() + "." + handlerMethod.getMethod().getName();
            Set<String> patterns = requestMappingInfo.getPatternsCondition().getPatterns();
            // Each pattern and method pair gets its own entry: one handler with two patterns and
            // two methods yields four entries.
            for (String pattern : patterns) {
                // A mapping that declares no HTTP methods answers them all, so it is listed under
                // each; this endpoint is one of them.
                Set<RequestMethod> methods = requestMappingInfo.getMethodsCondition().getMethods();
                if (methods.isEmpty()) {
                    methods = EnumSet.allOf(RequestMethod.class);
                }
                for (RequestMethod method : methods) {
                    boolean isWithoutAuth = false;
                    if (handlerMethod.hasMethodAnnotation(WithoutAuth.class)) {
                        isWithoutAuth = true;
                    }
                    AuthorizationUri authorizationUri = new AuthorizationUri(pattern, method);
                    // Stays null when the handler has no Authorization annotation.
                    String[] resourceCodes = null;
                    if (handlerMethod.hasMethodAnnotation(Authorization.class)) {
                        Authorization authorization = handlerMethod.getMethodAnnotation(Authorization.class);
                        if (authorization != null) {
                            resourceCodes = authorization.value();
                        }
                    }
                    AuthorizationInfo authorizationInfo = new AuthorizationInfo(requestName, methodName, isWithoutAuth, resourceCodes);
                    // An equal key met later replaces the earlier entry.
                    mappings.put(authorizationUri, authorizationInfo);
                }
            }
        }
        return mappings;
    }
}
