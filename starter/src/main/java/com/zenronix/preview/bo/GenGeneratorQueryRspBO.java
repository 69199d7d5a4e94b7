/*
 * Binding-query answer parsed by CommonPreviewController, which accepts only respCode "0000" as
 * success.
 */
package com.zenronix.preview.bo;

import lombok.Data;

import java.io.Serializable;

/**
 * 代码平台查询绑定关系出参
 */
@Data
public class GenGeneratorQueryRspBO implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * 响应编码
     */
    private String respCode;
    /**
     * 绑定关系
     */
    private GenGeneratorDataBO data;
}
