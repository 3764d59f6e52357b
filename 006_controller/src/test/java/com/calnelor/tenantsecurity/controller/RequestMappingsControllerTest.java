/*
 * Starts a Spring Boot app with two annotated handlers and checks the JSON listing served at
 * /request_mappings, keyed by "METHOD pattern". Each entry records a display name, Class.method,
 * whether WithoutAuth is present, and the codes from Authorization.
 */
package com.calnelor.tenantsecurity.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.calnelor.tenantsecurity.annotation.Authorization;
import com.calnelor.tenantsecurity.annotation.WithoutAuth;

import io.swagger.annotations.ApiOperation;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.annotation.Configuration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RestController;

@SpringBootTest(classes = RequestMappingsControllerTest.App.class)
@AutoConfigureMockMvc
class RequestMappingsControllerTest {

    @Configuration
    @EnableAutoConfiguration
    @RestController
    static class App {
        /**
         * The expected requestName is the ApiOperation text, not the mapping name "user", so the
         * listing prefers ApiOperation when it is present.
         */
        @ApiOperation("用户")
        @Authorization({"user:read", "user:list"})
        @GetMapping(name = "user", value = "/user")
        public void user() {
        }

        /**
         * With no ApiOperation, the mapping name becomes requestName. With no Authorization,
         * resourceCodes is null rather than an empty array.
         */
        @WithoutAuth
        @PostMapping(name = "访客", value = "/guest")
        public void guest() {
        }
    }

    @Autowired
    MockMvc mockMvc;

    @Test
    void listsEachHandlerUnderEachMethodItAnswers() throws Exception {
        // The json matcher is lenient, so the two entries only need to appear among the others.
        // The length check pins the total: 2 entries, plus 8 for /request_mappings, plus 8 for
        // /error, gives 18.
        mockMvc.perform(get("/request_mappings")).andExpect(content().json("{"
                + "\"GET /user\":{\"requestName\":\"用户\",\"methodName\":\"App.user\",\"withoutAuth\":false,\"resourceCodes\":[\"user:read\",\"user:list\"]},"
                + "\"POST /guest\":{\"requestName\":\"访客\",\"methodName\":\"App.guest\",\"withoutAuth\":true,\"resourceCodes\":null}}"))
                // /request_mappings and /error name no method, so each is listed under all eight.
                .andExpect(jsonPath("$.length()").value(18))
                .andExpect(jsonPath("$['DELETE /request_mappings'].methodName").value("RequestMappingsController.mappings"));
    }
}
