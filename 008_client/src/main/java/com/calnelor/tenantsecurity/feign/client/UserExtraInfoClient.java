/*
 * Declares a single HTTP contract that posts a user extra-info request object as the request body
 * and returns the extra-info response.
 */
package com.calnelor.tenantsecurity.feign.client;

import com.calnelor.tenantsecurity.feign.model.MsGetUserExtraInfoRequest;
import com.calnelor.tenantsecurity.feign.model.MsGetUserExtraInfoResponse;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

public interface UserExtraInfoClient {

    /**
     * Maps the call to a POST on this relative path, with the whole argument sent as the body.
     */
    @PostMapping("/api/v1/user/extra-info")
    MsGetUserExtraInfoResponse extraInfo(@RequestBody MsGetUserExtraInfoRequest msGetUserExtraInfoRequest);

}
