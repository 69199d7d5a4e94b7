/*
 * Pins the filter's rule: every name bound in rspMo, whether at the top level or nested, is kept
 * at every depth, and all others are dropped.
 */
package com.zenronix.preview.filter;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSON;
import com.zenronix.preview.bo.BindBO;

import org.junit.jupiter.api.Test;

class BindingPropertyFilterTest {

    @Test
    void keepsNamesBoundAtAnyDepthWhereverTheyAppear() {
        BindBO rspMo = JSON.parseObject("{\"bindItemList\":[{\"attrName\":\"orderId\"},"
                + "{\"attrName\":\"lines\",\"subDataItem\":{\"bindItemList\":[{\"attrName\":\"skuId\"}]}}]}", BindBO.class);
        Object data = JSON.parseObject("{\"orderId\":1,\"skuId\":5,\"other\":2,"
                + "\"lines\":[{\"skuId\":9,\"orderId\":3,\"x\":1}]}");

        // Top-level skuId and nested orderId both survive even though each is bound only at the
        // other level; other and x are dropped.
        assertEquals(JSON.parseObject("{\"orderId\":1,\"skuId\":5,\"lines\":[{\"skuId\":9,\"orderId\":3}]}"),
                JSON.parseObject(JSON.toJSONString(data, new BindingPropertyFilter(rspMo))));
    }
}
