/*
 * Read-only view of a user role: id, owning tenant id and name. A role with id 1 marks a
 * super-admin.
 */
package com.calnelor.tenantsecurity.domain;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(description = "用户角色")
public interface IRole {

  @ApiModelProperty(value = "用户角色id")
  public long getId();


  @ApiModelProperty(value = "租户id")
  public long getTenantId();


  @ApiModelProperty(value = "用户角色名称")
  public String getName();
}
