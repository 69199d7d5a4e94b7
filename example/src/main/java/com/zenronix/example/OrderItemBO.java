/*
 * Lombok line item; OrderQueryService sets amount to price times count.
 */
package com.zenronix.example;

import lombok.Data;

import java.math.BigDecimal;

@Data
public class OrderItemBO {
    private Long skuId;
    private String skuName;
    private Integer count;
    private BigDecimal price;
    private BigDecimal amount;
}
