/*
 * Serializable extension-field entry holding an attribute code and name, listed in BindBO's
 * extFieldDataBos.
 */
package com.zenronix.preview.bo;

import lombok.Data;

import java.io.Serializable;

/**
 * 扩展字段bo
 */
@Data
public class MdpExtendFieldDataBo implements Serializable {
    private static final long serialVersionUID = 978477486509262870L;

    private String attrCode;
    private String attrName;
}
