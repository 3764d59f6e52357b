/*
 * Values are set once in the constructor. The resource code array is stored and returned as given,
 * so changing it changes the entry, and it is null when no codes apply.
 */
package com.calnelor.tenantsecurity.domain;

/**
 * A request mapping's display name, handler (Class.method) and authorization settings.
 */
public class AuthorizationInfo {

  private final String requestName;
  private final String methodName;
  private final boolean withoutAuth;
  private final String[] resourceCodes;

  public AuthorizationInfo(String requestName, String methodName, boolean withoutAuth, String[] resourceCodes) {
    this.requestName = requestName;
    this.methodName = methodName;
    this.withoutAuth = withoutAuth;
    this.resourceCodes = resourceCodes;
  }

  public String getRequestName() {
    return requestName;
  }

  public String getMethodName() {
    return methodName;
  }

  public boolean isWithoutAuth() {
    return withoutAuth;
  }

  public String[] getResourceCodes() {
    return resourceCodes;
  }
}
