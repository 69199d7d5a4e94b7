/*
 * Wraps a list of BindItemList entries, which can themselves hold a SubDataItem, so the two
 * classes form a recursive tree.
 */
package com.zenronix.preview.po;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class SubDataItem implements Serializable {

    private static final long serialVersionUID = -4228908226690434999L;

    private List<BindItemList> bindItemList;
}
