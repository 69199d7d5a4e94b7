package com.zenronix.dyc.base.bo;

import lombok.Data;

import java.io.Serializable;

/**
 * Stand-in for the extension field bean of an outside base library that no registry serves.
 */
@Data
public class BaseExtendFieldBo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String fieldCode;
    private String fieldName;
    private String fieldValue;
}
