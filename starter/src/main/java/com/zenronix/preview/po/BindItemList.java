/*
 * One attribute entry with a name and a data type, which can nest further entries through
 * subDataItem.
 */
package com.zenronix.preview.po;

import java.io.Serializable;

import lombok.Data;

@Data
public class BindItemList implements Serializable {

    private static final long serialVersionUID = -2947780983308855442L;
    private String attrName;
    private String dataType;
    private SubDataItem subDataItem;
}
