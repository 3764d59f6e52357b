/*
 * Stub: a stand-in for the user center, the service that UserExtraInfoClient (008) calls. It
 * answers POST /api/v1/user/extra-info from the users in users.json, for local runs and tests.
 */
package com.calnelor.tenantsecurity.usercenter;

import com.calnelor.tenantsecurity.domain.AuthorizedUser;
import com.calnelor.tenantsecurity.domain.TokenKeys;
import com.calnelor.tenantsecurity.feign.model.ExtraInfoModel;
import com.calnelor.tenantsecurity.feign.model.MsGetUserExtraInfoRequest;
import com.calnelor.tenantsecurity.feign.model.MsGetUserExtraInfoResponse;
import com.calnelor.tenantsecurity.utils.CompressionUtils;
import com.calnelor.tenantsecurity.utils.JsonUtils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.core.io.ClassPathResource;
import org.springframework.util.StreamUtils;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RestController;

@SpringBootApplication
@RestController
public class UserCenterApplication {

    /** One user's extra information; resources are the resource codes per app id. */
    public static class UserExtraInfo {
        public Map<Integer, Set<String>> resources;
        public Set<Long> orgs;
        public Set<Long> currentOrgs;
        public Set<String> parentCompanies;
    }

    /** users.json: user id to extra information. */
    public static class Users extends HashMap<Long, UserExtraInfo> {
    }

    private final Users users;

    public UserCenterApplication() throws IOException {
        users = JsonUtils.fromJson(StreamUtils.copyToString(
                new ClassPathResource("users.json").getInputStream(), StandardCharsets.UTF_8), Users.class);
    }

    @PostMapping("/api/v1/user/extra-info")
    public MsGetUserExtraInfoResponse extraInfo(@RequestHeader(TokenKeys.USER_INFO_NAME) String userinfo,
                                                @RequestBody MsGetUserExtraInfoRequest request) {
        AuthorizedUser user = JsonUtils.fromJson(CompressionUtils.decode(userinfo), AuthorizedUser.class);
        UserExtraInfo info = users.get(user.getId());
        ExtraInfoModel model = new ExtraInfoModel();
        if (info != null) {
            if (request.isResources()) {
                model.setResourceCodes(info.resources.get(request.getAppId()));
            }
            if (request.isOrgs()) {
                model.setOrgs(info.orgs);
            }
            if (request.isCurrentOrgs()) {
                model.setCurrentOrgs(info.currentOrgs);
            }
            if (request.isParentCompanies()) {
                model.setParentCompanies(info.parentCompanies);
            }
        }
        MsGetUserExtraInfoResponse response = new MsGetUserExtraInfoResponse();
        response.setInfoJson(JsonUtils.toJson(model));
        return response;
    }

    public static void main(String[] args) {
        SpringApplication.run(UserCenterApplication.class, args);
    }
}
