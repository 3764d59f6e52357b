/*
 * Marks a handler method with the resource codes it requires; RequestMappingsController reads
 * value() at runtime and stores it in that method's AuthorizationInfo.
 */
package com.calnelor.tenantsecurity.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 需要登录用户获取某个资源拥有的权限，这个注解需要配置到使用@RequestMapping的方法上
 */
@Target({ ElementType.METHOD })
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Authorization
{
    String [] value();
}
