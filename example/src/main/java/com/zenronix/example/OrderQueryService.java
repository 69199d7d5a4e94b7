/*
 * Builds an order response from the request alone, filling in each item's amount and the order
 * total without looking anything up elsewhere.
 */
package com.zenronix.example;

import java.math.BigDecimal;

import org.springframework.stereotype.Service;

/**
 * 订单查询服务
 */
@Service
public class OrderQueryService {

    public OrderQueryRspBO queryOrder(OrderQueryReqBO reqBO) {
        OrderQueryRspBO rspBO = new OrderQueryRspBO();
        rspBO.setOrderId(reqBO.getOrderId());
        rspBO.setOrderNo("SO" + reqBO.getOrderId());
        rspBO.setBuyerName(reqBO.getBuyerName());
        rspBO.setInternalNote("内部备注");
        BigDecimal totalAmount = BigDecimal.ZERO;
        // Items are changed in place, so price 2.50 with count 3 sets amount 7.50. An empty list
        // gives a total of 0, and a null list, price or count throws NullPointerException.
        for (OrderItemBO item : reqBO.getItems()) {
            item.setAmount(item.getPrice().multiply(BigDecimal.valueOf(item.getCount())));
            totalAmount = totalAmount.add(item.getAmount());
        }
        rspBO.setItems(reqBO.getItems());
        rspBO.setTotalAmount(totalAmount);
        rspBO.setExtFields(reqBO.getExtFields());
        return rspBO;
    }
}
