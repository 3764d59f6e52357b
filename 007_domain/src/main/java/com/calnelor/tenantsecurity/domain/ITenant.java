/*
 * Read-only view of a tenant, holding only its id and name.
 */
package com.calnelor.tenantsecurity.domain;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(description = "租户")
public interface ITenant {


  @ApiModelProperty(value = "租户id")
  public long getId();

  @ApiModelProperty(value = "租户名称")
  public String getName();

}
