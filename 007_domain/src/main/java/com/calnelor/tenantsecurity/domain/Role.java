/*
 * Bean that Jackson fills from each element of the user JSON's roles array. Per the interceptor
 * test, a role with id 1 makes the user an admin, and a missing id reads as 0.
 */
package com.calnelor.tenantsecurity.domain;

/**
 * 用户角色
 */
public class Role implements IRole {

  private long id;
  private long tenantId;
  private String name;

  @Override
  public long getId() {
    return id;
  }

  public void setId(long id) {
    this.id = id;
  }

  @Override
  public long getTenantId() {
    return tenantId;
  }

  public void setTenantId(long tenantId) {
    this.tenantId = tenantId;
  }

  @Override
  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }
}
