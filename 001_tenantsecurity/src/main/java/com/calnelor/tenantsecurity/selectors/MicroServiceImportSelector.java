/*
 * When imported into a Spring configuration, selectImports gives Spring three class names to
 * register: the MVC interceptor configuration, the inbound UserContextInterceptor that restores
 * the user, and the outbound MicroServiceFeignInterceptor that forwards it.
 */
package com.calnelor.tenantsecurity.selectors;

import com.calnelor.tenantsecurity.config.WebMvcInterceptorConfig;
import com.calnelor.tenantsecurity.interceptor.MicroServiceFeignInterceptor;
import com.calnelor.tenantsecurity.interceptor.UserContextInterceptor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.ImportSelector;
import org.springframework.core.type.AnnotationMetadata;

/**
 * 开启用户上下文
 */
public class MicroServiceImportSelector implements ImportSelector {
    private Logger logger = LoggerFactory.getLogger(MicroServiceImportSelector.class);

    @Override
    public String[] selectImports(AnnotationMetadata importingClassMetadata) {
        logger.info("--------启用用户下文--------");
        // The importing class's metadata is ignored, so every import yields the same three
        // classes.
        return new String[]{
                WebMvcInterceptorConfig.class.getName(),
                UserContextInterceptor.class.getName(),
                MicroServiceFeignInterceptor.class.getName()
        };
    }
}
