/*
 * Adds UserContextInterceptor to Spring MVC's interceptor chain, then OperatorContextInterceptor
 * when a bean of that type exists, in that order. The whole class is skipped when
 * xforce.tenant_security.interceptors.enable is false and is active when the property is absent.
 */
package com.calnelor.tenantsecurity.config;

import com.calnelor.tenantsecurity.interceptor.OperatorContextInterceptor;
import com.calnelor.tenantsecurity.interceptor.UserContextInterceptor;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

@ConditionalOnExpression("${xforce.tenant_security.interceptors.enable:true}")
@Configuration
public class WebMvcInterceptorConfig implements WebMvcConfigurer
{
    @Autowired
    private UserContextInterceptor userContextInterceptor;

    /**
     * Optional: stays null when no such bean is defined, and then it is not registered.
     */
    @Autowired(required = false)
    private OperatorContextInterceptor operatorContextInterceptor;

    /**
     * Declares the instance that the userContextInterceptor field above receives.
     */
    @Bean
    public UserContextInterceptor userContextInterceptor() {
        return new UserContextInterceptor();
    }

    @Override
    public void addInterceptors(InterceptorRegistry registry)
    {
        registry.addInterceptor(userContextInterceptor);
        // Registered after the user interceptor, so its preHandle runs second on each request.
        if (operatorContextInterceptor != null) {
            registry.addInterceptor(operatorContextInterceptor);
        }
    }

}
