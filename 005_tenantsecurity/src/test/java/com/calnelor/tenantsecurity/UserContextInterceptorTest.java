/*
 * Tests UserContextInterceptor without a Spring context, using a standalone MockMvc whose
 * controller reports the user held in UserInfoHolder. The file also checks how an AuthorizedUser
 * parsed from JSON reports admin status.
 */
package com.calnelor.tenantsecurity;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;

import com.calnelor.tenantsecurity.domain.AuthorizedUser;
import com.calnelor.tenantsecurity.domain.IAuthorizedUser;
import com.calnelor.tenantsecurity.domain.UserInfoHolder;
import com.calnelor.tenantsecurity.utils.CompressionUtils;
import com.calnelor.tenantsecurity.utils.JsonUtils;

import javax.servlet.http.Cookie;

import org.junit.jupiter.api.Test;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

class UserContextInterceptorTest {

    @RestController
    static class UserController {
        @GetMapping("/user")
        String user() {
            IAuthorizedUser user = UserInfoHolder.get();
            return user == null ? "none" : user.getUsername();
        }
    }

    private final MockMvc mockMvc = MockMvcBuilders.standaloneSetup(new UserController())
            .addInterceptors(new UserContextInterceptor()).build();

    @Test
    void cookieUserIsHeldWhileTheHandlerRuns() throws Exception {
        String user = CompressionUtils.encode("{\"id\":7,\"username\":\"alice\"}");
        // Here the user arrives in a cookie named x-userinfo rather than a header, encoded the
        // same way.
        mockMvc.perform(get("/user").cookie(new Cookie("x-userinfo", user))).andExpect(content().string("alice"));
        // This check runs after the request finishes. The interceptor must have cleared the user,
        // otherwise the user would stay on this thread for the next request.
        assertNull(UserInfoHolder.get());

        // With no cookie at all, the handler finds no user and the request still succeeds.
        mockMvc.perform(get("/user")).andExpect(content().string("none"));
    }

    @Test
    void adminIsARoleWithIdOne() {
        // The roles decide the result, not the admin property. A role with id 1 gives true even
        // though admin is false, and a user with no roles gives false.
        assertTrue(JsonUtils.fromJson("{\"roles\":[{\"id\":2},{\"id\":1}],\"admin\":false}", AuthorizedUser.class).isAdmin());
        assertFalse(JsonUtils.fromJson("{\"roles\":[{\"id\":2}]}", AuthorizedUser.class).isAdmin());
        assertFalse(JsonUtils.fromJson("{\"id\":7}", AuthorizedUser.class).isAdmin());
    }
}
