package com.calnelor.tenantsecurity.interceptor;

import static com.calnelor.tenantsecurity.interceptor.UserContextInterceptorExtraInfoTest.USER;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;

import com.calnelor.tenantsecurity.domain.UserInfoHolder;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;

@SpringBootTest(classes = UserContextInterceptorExtraInfoTest.App.class)
@AutoConfigureMockMvc
class UserContextInterceptorWithoutAppIdTest {

    @Autowired
    MockMvc mockMvc;

    @Test
    void requestIsStoppedBeforeTheHandlerAndLeavesNoUser() throws Exception {
        mockMvc.perform(get("/extra").header("x-userinfo", USER)).andExpect(content().string(""));
        assertNull(UserInfoHolder.get());
    }
}
