/*
 * Runs one service with both selectors imported and exposes each context the library provides as a
 * JSON endpoint. Each handler returns the current user or operator from the thread-bound holders
 * unchanged, so an empty holder gives an empty body.
 */
package com.calnelor.tenantsecurity.example;

import com.calnelor.tenantsecurity.annotation.Authorization;
import com.calnelor.tenantsecurity.annotation.NeedExtraInfo;
import com.calnelor.tenantsecurity.annotation.WithoutAuth;
import com.calnelor.tenantsecurity.domain.AuthorizedOperator;
import com.calnelor.tenantsecurity.domain.IAuthorizedOperator;
import com.calnelor.tenantsecurity.domain.IAuthorizedUser;
import com.calnelor.tenantsecurity.domain.OperatorInfoHolder;
import com.calnelor.tenantsecurity.domain.UserInfoHolder;
import com.calnelor.tenantsecurity.selectors.FeignInterceptorImportSelector;
import com.calnelor.tenantsecurity.selectors.MvcInterceptorImportSelector;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.context.annotation.Import;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * A service that uses the library: user and operator context, extra information from the user
 * center, and the operator passed on to Feign calls.
 */
@SpringBootApplication
@EnableFeignClients
@Import({MvcInterceptorImportSelector.class, FeignInterceptorImportSelector.class})
@RestController
public class ExampleApplication {

    // This client targets the same server, so /relay makes a second request to /operator through
    // it.
    @FeignClient(name = "self", url = "http://localhost:${server.port}")
    interface SelfClient {
        @GetMapping("/operator")
        AuthorizedOperator operator();
    }

    @Autowired
    private SelfClient selfClient;

    @Authorization({"user:read"})
    @GetMapping("/user")
    public IAuthorizedUser user() {
        return UserInfoHolder.get();
    }

    // Marked WithoutAuth, which the selector test shows is the case where a configured default
    // user fills an empty holder.
    @WithoutAuth
    @GetMapping("/guest")
    public IAuthorizedUser guest() {
        return UserInfoHolder.get();
    }

    // Requests four of the five parts and leaves companies at its default of false.
    @NeedExtraInfo(resources = true, orgs = true, currentOrgs = true, parentCompanies = true)
    @GetMapping("/extra")
    public IAuthorizedUser extra() {
        return UserInfoHolder.get();
    }

    @GetMapping("/operator")
    public IAuthorizedOperator operator() {
        return OperatorInfoHolder.get();
    }

    // On the receiving side, /operator sees only what the outgoing request carried. The caller's
    // operator therefore comes back only if the Feign interceptor passed it on.
    @GetMapping("/relay")
    public IAuthorizedOperator relay() {
        return selfClient.operator();
    }

    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }
}
