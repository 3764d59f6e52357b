/*
 * Plain bean with setters so Jackson can fill it from decoded JSON. An id missing from the JSON
 * stays 0.
 */
package com.calnelor.tenantsecurity.domain;

/**
 * 运营人员上下文信息，在http头中以json传递
 */
public class AuthorizedOperator implements IAuthorizedOperator {

  private long id;
  private String username;

  @Override
  public long getId() {
    return id;
  }

  public void setId(long id) {
    this.id = id;
  }

  @Override
  public String getUsername() {
    return username;
  }

  public void setUsername(String username) {
    this.username = username;
  }
}
