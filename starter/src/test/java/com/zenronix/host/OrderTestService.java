/*
 * Bean that the preview calls in the tests. query records its request in lastReq for assertions
 * and returns fields the test expects to be filtered out, while fail answers with respCode "8888"
 * to drive the error path.
 */
package com.zenronix.host;

import com.zenronix.dyc.base.bo.BaseExtendFieldBo;

import lombok.Data;

import java.util.Collections;
import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class OrderTestService {

    Req lastReq;

    public Rsp query(Req req) {
        lastReq = req;
        Rsp rsp = new Rsp();
        rsp.setOrderId(req.getOrderId());
        rsp.setOrderNo("SO" + req.getOrderId());
        rsp.setInternalNote("dropped");
        Line line = new Line();
        // orderId 7 gives skuId 8; a null orderId throws NullPointerException on unboxing.
        line.setSkuId(req.getOrderId() + 1);
        line.setSkuName("dropped");
        rsp.setLines(Collections.singletonList(line));
        rsp.setExtFields(req.getExtFields());
        return rsp;
    }

    public Rsp fail(Req req) {
        Rsp rsp = new Rsp();
        rsp.setRespCode("8888");
        return rsp;
    }

    @Data
    public static class Req {
        private Long orderId;
        private Boolean reflected;
        private List<BaseExtendFieldBo> extFields;
    }

    @Data
    public static class Rsp {
        private String respCode;
        private Long orderId;
        private String orderNo;
        private String internalNote;
        private List<Line> lines;
        private List<BaseExtendFieldBo> extFields;
    }

    @Data
    public static class Line {
        private Long skuId;
        private String skuName;
    }
}
