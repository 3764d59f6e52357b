/*
 * Builds a per-request user context for Spring MVC handlers and removes it when the request
 * completes. preHandle lets resource handlers and static pages through untouched. Otherwise it
 * takes the user header, decoded through CompressionUtils, or a configured default JSON for
 * @WithoutAuth methods. setUserInfoHolder parses that into an AuthorizedUser and stores it in
 * UserInfoHolder. When the handler's @NeedExtraInfo asks for extra data, it first enriches the
 * user through a remote client, and afterCompletion clears the holder.
 */
package com.calnelor.tenantsecurity.interceptor;

import com.calnelor.tenantsecurity.annotation.NeedExtraInfo;
import com.calnelor.tenantsecurity.annotation.WithoutAuth;
import com.calnelor.tenantsecurity.domain.AuthorizedUser;
import com.calnelor.tenantsecurity.domain.UserInfoHolder;
import com.calnelor.tenantsecurity.domain.UserType;
import com.calnelor.tenantsecurity.feign.client.UserExtraInfoClientService;
import com.calnelor.tenantsecurity.feign.model.ExtraInfoModel;
import com.calnelor.tenantsecurity.feign.model.MsGetUserExtraInfoRequest;
import com.calnelor.tenantsecurity.feign.model.MsGetUserExtraInfoResponse;
import com.calnelor.tenantsecurity.utils.CompressionUtils;
import com.calnelor.tenantsecurity.utils.JsonUtils;
import com.calnelor.tenantsecurity.utils.RequestUrlUtils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.resource.ResourceHttpRequestHandler;

public class UserContextInterceptor implements HandlerInterceptor {

    private static final Logger logger = LoggerFactory.getLogger(UserContextInterceptor.class);

    /** 默认用户信息 */
    @Value("${xforce.tenant_security.starter.interceptors.default_user_info:}")
    private String defaultUserInfoJson;

    @Value("${xforce.tenant_security.appid:}")
    private String appid;

    @Autowired
    private UserExtraInfoClientService userExtraInfoClientService;


    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) {

        // Static resource requests never need a user, so no context is built for them.
        if (handler instanceof ResourceHttpRequestHandler) {
            logger.info("handler instanceof ResourceHttpRequestHandler");
            return true;
        }

        boolean isStaticPage = RequestUrlUtils.isStaticPage(request.getRequestURI());
        logger.info("isStaticPage: " + isStaticPage);
        if (isStaticPage) {
            return true;
        }

        String userinfo = request.getHeader(UserType.USER.userinfoKey());
        logger.info("header.userinfo: " + userinfo);

        // Handlers that are not HandlerMethod give null, so no annotation is read for them.
        HandlerMethod method = handler instanceof HandlerMethod ? (HandlerMethod) handler : null;

        // Without a header, the request still proceeds but gets no context unless the method is
        // @WithoutAuth and a default JSON is configured.
        if (StringUtils.isEmpty(userinfo)) {
            boolean isWithoutAuth = method != null && method.hasMethodAnnotation(WithoutAuth.class);
            if (!isWithoutAuth) {
                return true;
            }
            if (StringUtils.isEmpty(defaultUserInfoJson)) {
                return true;
            }
            userinfo = defaultUserInfoJson;
        } else {
            userinfo = CompressionUtils.decode(userinfo);
        }

        logger.info("userinfo:" + userinfo);
        try {
            // Decoding may yield an empty string, in which case the request goes on without a user
            // context.
            if(StringUtils.isNotEmpty(userinfo)){
                return setUserInfoHolder(userinfo, method);
            } else {
                logger.warn("userInfo == null");
                return true;
            }
        } catch (Exception e) {
            logger.error("解析用户上下文发生异常",e);
            UserInfoHolder.clearContext();
            return false;
        }

    }

    /**
     * Returns false only when extra info is wanted but appid is not numeric; other failures
     * propagate to preHandle's catch.
     */
    private boolean setUserInfoHolder(String userinfo, HandlerMethod method) {
        AuthorizedUser userInfo = JsonUtils.fromJson(userinfo, AuthorizedUser.class);
        UserInfoHolder.put(userInfo);

        // 获取方法绑定的注解属性
        NeedExtraInfo needExtraInfo = method == null ? null : method.getMethodAnnotation(NeedExtraInfo.class);
        // The remote call is made only if at least one requested flag is true.
        if(needExtraInfo != null && (needExtraInfo.resources() || needExtraInfo.orgs()
                || needExtraInfo.companies() || needExtraInfo.currentOrgs() || needExtraInfo.parentCompanies())){

            MsGetUserExtraInfoRequest msGetUserExtraInfoRequest = new MsGetUserExtraInfoRequest();
            try {
                // For example, "12" yields 12, while "" or "abc" throws, which clears the context
                // and rejects the request.
                int appId = Integer.parseInt(appid);
                logger.info("appId:" + appId);
                msGetUserExtraInfoRequest.setAppId(appId);
            } catch (NumberFormatException e) {
                logger.warn("为设置appid");
                UserInfoHolder.clearContext();
                return false;
            }
            msGetUserExtraInfoRequest.setResources(needExtraInfo.resources());
            msGetUserExtraInfoRequest.setOrgs(needExtraInfo.orgs());
            msGetUserExtraInfoRequest.setParentCompanies(needExtraInfo.parentCompanies());
            msGetUserExtraInfoRequest.setCurrentOrgs(needExtraInfo.currentOrgs());
            msGetUserExtraInfoRequest.setCompanies(needExtraInfo.companies());
            // The same userinfo JSON from the header or default is handed to the client factory,
            // and the response's infoJson is parsed into an ExtraInfoModel.
            MsGetUserExtraInfoResponse msGetUserExtraInfoResponse = userExtraInfoClientService.userExtraInfoClient(userinfo).extraInfo(msGetUserExtraInfoRequest);
            ExtraInfoModel extraInfoModel = JsonUtils.fromJson(msGetUserExtraInfoResponse.getInfoJson(), ExtraInfoModel.class);
            userInfo.setResourceCodes(extraInfoModel.getResourceCodes());
            userInfo.setOrgs(extraInfoModel.getOrgs());
            userInfo.setParentCompanies(extraInfoModel.getParentCompanies());
            userInfo.setCurrentOrgs(extraInfoModel.getCurrentOrgs());
        }
        // Stores the user again after the extra fields have been merged in.
        UserInfoHolder.put(userInfo);
        return true;
    }

    @Override
    public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex) {
        // Spring calls this only when preHandle returned true, which is why the rejecting paths in
        // preHandle clear the holder themselves.
        UserInfoHolder.clearContext();
    }
}
