/*
 * Serializable holder pairing a list of bind items with a list of extension-field entries; Lombok
 * @Data generates its accessors.
 */
package com.zenronix.preview.bo;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class BindBO implements Serializable {

    private static final long serialVersionUID = -6310028453210438814L;
    /**
     * 绑定列表
     */
    private List<BindItem> bindItemList;

    /**
     * 扩展字段
     */
    private List<MdpExtendFieldDataBo> extFieldDataBos;
}
