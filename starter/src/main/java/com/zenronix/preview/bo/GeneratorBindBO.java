/*
 * Pairs a request BindBO and a response BindBO with service code, service URL, method code and
 * method type strings; every field is plain data with Lombok-generated accessors.
 */
package com.zenronix.preview.bo;

import lombok.Data;

import java.io.Serializable;

@Data
public class GeneratorBindBO implements Serializable {

    private static final long serialVersionUID = 5585607581055400480L;
    /**
     * 绑定请求对象
     */
    private BindBO reqMo;
    /**
     * 绑定返回对象
     */
    private BindBO rspMo;
    /**
     * 服务编码
     */
    private String objCode;
    /**
     * 服务地址
     */
    private String objUrl;
    /**
     * 方法编码
     */
    private String objMethodCode;
    /**
     * 方法类型
     */
    private String objMethodType;
}
