/*
 * Response built by OrderQueryService: orderNo is "SO" plus orderId, totalAmount sums the item
 * amounts, and items and extFields are the request's own lists.
 */
package com.zenronix.example;

import com.zenronix.dyc.base.bo.BaseExtendFieldBo;

import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

@Data
public class OrderQueryRspBO {
    private Long orderId;
    private String orderNo;
    private String buyerName;
    private BigDecimal totalAmount;
    private String internalNote;
    private List<OrderItemBO> items;
    private List<BaseExtendFieldBo> extFields;
}
