package com.calnelor.tenantsecurity.interceptor;

import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.nullValue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.calnelor.tenantsecurity.annotation.NeedExtraInfo;
import com.calnelor.tenantsecurity.domain.IAuthorizedUser;
import com.calnelor.tenantsecurity.domain.UserInfoHolder;
import com.calnelor.tenantsecurity.selectors.MvcInterceptorImportSelector;
import com.calnelor.tenantsecurity.usercenter.UserCenterApplication;
import com.calnelor.tenantsecurity.utils.CompressionUtils;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

@SpringBootTest(classes = UserContextInterceptorExtraInfoTest.App.class, properties = "xforce.tenant_security.appid=1001")
@AutoConfigureMockMvc
class UserContextInterceptorExtraInfoTest {

    static final String USER = CompressionUtils.encode("{\"id\":7,\"username\":\"alice\"}");

    static ConfigurableApplicationContext userCenter;

    @DynamicPropertySource
    static void userCenter(DynamicPropertyRegistry registry) {
        userCenter = new SpringApplicationBuilder(UserCenterApplication.class).run("--server.port=0");
        registry.add("xforce.tenant_security.user_center.url",
                () -> "http://localhost:" + userCenter.getEnvironment().getProperty("local.server.port"));
    }

    @AfterAll
    static void stopUserCenter() {
        userCenter.close();
    }

    @Configuration
    @EnableAutoConfiguration
    @Import(MvcInterceptorImportSelector.class)
    @RestController
    static class App {
        @NeedExtraInfo(resources = true, orgs = true)
        @GetMapping("/extra")
        public IAuthorizedUser extra() {
            return UserInfoHolder.get();
        }
    }

    @Autowired
    MockMvc mockMvc;

    @Test
    void handlerSeesTheExtraInfoItAskedFor() throws Exception {
        mockMvc.perform(get("/extra").header("x-userinfo", USER))
                .andExpect(jsonPath("$.resourceCodes", containsInAnyOrder("user:read", "order:list")))
                .andExpect(jsonPath("$.orgs", containsInAnyOrder(11, 12)))
                .andExpect(jsonPath("$.currentOrgs", nullValue()))
                .andExpect(jsonPath("$.parentCompanies", nullValue()));
    }
}
