/*
 * Serializable carrier of binding, project, environment, tenant and module codes and a web URL,
 * plus a GeneratorBindBO holding the request and response bind structures.
 */
package com.zenronix.preview.bo;

import lombok.Data;

import java.io.Serializable;

@Data
public class GenGeneratorDataBO implements Serializable {

    private static final long serialVersionUID = -1795630189760517523L;
    /**
     * 绑定id
     */
    private String bindingId;
    /**
     * 项目编号
     */
    private String projectCode;
    /**
     * 环境编号
     */
    private String envCode;
    /**
     * 租户编号
     */
    private String tenantCode;
    /**
     * 模块编号
     */
    private String moduleCode;
    /**
     * 中台请求服务地址
     */
    private String webUrl;

    //在线预览远程服务调用绑定关系
    private GeneratorBindBO bindingData;
}
