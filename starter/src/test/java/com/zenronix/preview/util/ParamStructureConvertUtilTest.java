/*
 * Checks three behaviours of ParamStructureConvertUtil against expected output. Extension entries
 * are flattened onto the object that holds them, at any depth, for JSON and for beans. Fields are
 * picked from a body by configured codes. Long and BigInteger values are written as strings.
 */
package com.zenronix.preview.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenronix.dyc.base.bo.BaseExtendFieldBo;
import com.zenronix.host.OrderTestService;
import com.zenronix.preview.bo.MdpExtendFieldDataBo;

import java.math.BigInteger;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.Test;

class ParamStructureConvertUtilTest {

    @Test
    void flatExtFieldMovesExtensionValuesOntoTheirObjectsAtAnyDepth() {
        JSONObject obj = JSON.parseObject("{\"name\":\"a\",\"color\":\"blue\","
                + "\"extFields\":[{\"fieldCode\":\"color\",\"fieldValue\":\"red\"}],"
                + "\"child\":{\"extFields\":[{\"fieldCode\":\"size\",\"fieldValue\":\"L\"}]},"
                + "\"list\":[{\"id\":1,\"extFields\":[{\"fieldCode\":\"w\",\"fieldValue\":\"2\"}]}]}");

        // The extension value replaces the existing key of the same name ("color" goes from blue
        // to red), and every extFields array disappears from the result.
        assertEquals(JSON.parseObject("{\"name\":\"a\",\"color\":\"red\",\"child\":{\"size\":\"L\"},"
                + "\"list\":[{\"id\":1,\"w\":\"2\"}]}"), ParamStructureConvertUtil.flatExtField(obj));

        OrderTestService.Rsp bean = new OrderTestService.Rsp();
        bean.setOrderNo("SO1");
        bean.setExtFields(JSON.parseArray("[{\"fieldCode\":\"color\",\"fieldValue\":\"red\"}]", BaseExtendFieldBo.class));
        // A plain bean is accepted too; only orderNo and the flattened color appear, so no other
        // keys come through.
        assertEquals(JSON.parseObject("{\"orderNo\":\"SO1\",\"color\":\"red\"}"), ParamStructureConvertUtil.flatExtField(bean));
    }

    @Test
    void flatAndFilterTakesConfiguredPathsOrLastSegments() {
        List<MdpExtendFieldDataBo> config = JSON.parseArray("[{\"attrCode\":\"remark\",\"attrName\":\"备注\"},"
                + "{\"attrCode\":\"order.weight\",\"attrName\":\"重量\"}]", MdpExtendFieldDataBo.class);
        JSONObject body = JSON.parseObject("{\"remark\":\"r1\",\"other\":\"x\","
                + "\"order\":{\"remark\":\"r2\",\"weight\":2.5,\"other\":\"y\"}}");

        // The results go into a TreeMap so the comparison does not depend on the order of the
        // returned list.
        Map<String, String> found = new TreeMap<>();
        for (BaseExtendFieldBo bo : ParamStructureConvertUtil.flatAndFilter(config, body)) {
            found.put(bo.getFieldCode(), bo.getFieldName() + "=" + bo.getFieldValue());
        }

        Map<String, String> expected = new TreeMap<>();
        // The plain code "remark" matches its last segment at both depths and takes the configured
        // name for each; keys named "other" are never picked.
        expected.put("remark", "备注=r1");
        expected.put("order.remark", "备注=r2");
        // The full path "order.weight" matches, yet the expected name is null, and the number 2.5
        // comes back as text.
        expected.put("order.weight", "null=2.5");
        assertEquals(expected, found);
    }

    @Test
    void toJSONStringWritesLongAndBigIntegerAsStrings() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", 12L);
        map.put("big", BigInteger.TEN);

        JSONObject written = JSON.parseObject(ParamStructureConvertUtil.toJSONString(map));

        assertEquals("12", written.get("id"));
        assertEquals("10", written.get("big"));
        // Plain fastjson writes 12 as a number, which shows the quoted form comes from the util.
        assertEquals("{\"id\":12}", JSON.toJSONString(Collections.singletonMap("id", 12L)));
    }
}
