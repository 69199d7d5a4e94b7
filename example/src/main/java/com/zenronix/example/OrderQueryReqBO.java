/*
 * Request read by OrderQueryService; items must be non-null there, while extFields passes straight
 * through.
 */
package com.zenronix.example;

import com.zenronix.dyc.base.bo.BaseExtendFieldBo;

import lombok.Data;

import java.util.List;

@Data
public class OrderQueryReqBO {
    private Long orderId;
    private String buyerName;
    private List<OrderItemBO> items;
    private List<BaseExtendFieldBo> extFields;
}
