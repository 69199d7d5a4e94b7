/*
 * One bind entry; subDataItem nests a further BindBO, so bind lists can form a tree.
 */
package com.zenronix.preview.bo;

import lombok.Data;

import java.io.Serializable;

@Data
public class BindItem implements Serializable {

    private static final long serialVersionUID = -2248983503303477363L;
    private String attrName;
    private String dataType;
    private BindBO subDataItem;
}
