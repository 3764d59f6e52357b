/*
 * Read-only view of a user group, made up of its id, the id of the tenant that owns it, and its
 * name.
 */
package com.calnelor.tenantsecurity.domain;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(description = "用户组")
public interface IGroup {

  @ApiModelProperty(value = "用户组id")
  public long getId();


  @ApiModelProperty(value = "租户id")
  public long getTenantId();


  @ApiModelProperty(value = "用户组名称")
  public String getName();

}
