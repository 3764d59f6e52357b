package com.calnelor.tenantsecurity.domain;

import java.util.Objects;

import org.springframework.web.bind.annotation.RequestMethod;

/**
 * A request mapping's key: URI pattern and HTTP method. As a JSON map key it is written as
 * toString(), e.g. "GET /user".
 */
public class AuthorizationUri {

  private final String pattern;
  private final RequestMethod method;

  public AuthorizationUri(String pattern, RequestMethod method) {
    this.pattern = pattern;
    this.method = method;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof AuthorizationUri)) {
      return false;
    }
    AuthorizationUri that = (AuthorizationUri) o;
    return Objects.equals(pattern, that.pattern) && method == that.method;
  }

  @Override
  public int hashCode() {
    return Objects.hash(pattern, method);
  }

  @Override
  public String toString() {
    return method + " " + pattern;
  }
}
