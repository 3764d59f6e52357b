/*
 * Spring calls this ImportSelector during configuration processing of an importing class; it logs
 * an info line and hands back two class names, which Spring then registers so the MVC interceptor
 * config and operator context interceptor become active.
 */
package com.calnelor.tenantsecurity.selectors;

import com.calnelor.tenantsecurity.config.WebMvcInterceptorConfig;
import com.calnelor.tenantsecurity.interceptor.OperatorContextInterceptor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.ImportSelector;
import org.springframework.core.type.AnnotationMetadata;

public class MvcInterceptorImportSelector implements ImportSelector {
    private Logger logger = LoggerFactory.getLogger(MvcInterceptorImportSelector.class);

    /**
     * The importing class's metadata is ignored, so every import yields the same two classes.
     */
    public String[] selectImports(AnnotationMetadata importingClassMetadata) {
        logger.info("--------启用用户下文--------");
        return new String[]{WebMvcInterceptorConfig.class.getName(), OperatorContextInterceptor.class.getName()};
    }
}
