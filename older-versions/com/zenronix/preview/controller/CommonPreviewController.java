/*
 * Serves POST /common/preview. It takes a JSON string from the request's "data" entry and reads a
 * binding description from a JSON response string. Attribute names from that description's rspMo
 * item tree become a Fastjson exclusion filter. The method is then found by reflection from the
 * class and method names in the description and invoked on the matching Spring bean, with "data"
 * converted to the method's first parameter type. The result is returned as filtered JSON text.
 * Two further helpers collect attrCode names recursively from a metadata response into a set.
 */
package com.zenronix.preview.controller;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.ReflectUtil;
import cn.hutool.json.JSONUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SimplePropertyPreFilter;
import com.zenronix.preview.exception.ServiceException;
import com.zenronix.preview.po.BindItemList;
import com.zenronix.preview.po.SubDataItem;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.ApplicationContext;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class CommonPreviewController {

    private static final Logger log = LoggerFactory.getLogger(CommonPreviewController.class);

    @Autowired
    private ApplicationContext context;

    /**
     * Property-injected with a default when the property is absent.
     */
    @Value("${generator.url.queryGeneratorInfo:http://203.0.113.10:10830/generator/ability/queryGeneratorInfo}")
    private String generatorUrlQueryInfo;

    @Value("${mateData.url.getDataItem:http://203.0.113.11:10210/getDataItem}")
    private String metaDataUrlQueryDataItem;

    /**
     * 公共预览接口
     */
    @PostMapping("/common/preview")
    public Object commonPreview(HttpServletRequest httpServletRequest, @RequestBody HashMap<String, String> map) {
        // The "data" value is used twice: here only to find "url", and later as the whole request
        // payload converted into the target method's parameter type.
        String dataStr = map.get("data");
        Object urlObj = JSONUtil.parseObj(dataStr).get("url");
        // A missing or empty url ends the request with a null body before any lookup or
        // invocation.
        if (ObjectUtil.isEmpty(urlObj)) {
            return null;
        }
        String webUrl = urlObj.toString();
        // 参数map
        JSONObject paramMap = new JSONObject();
        paramMap.put("webUrl", webUrl);
        log.info("请求代码平台入参->{}", JSON.toJSONString(paramMap));

        // The response carries a "code" and data.bindingData with reqMo, rspMo, objCode and
        // objMethodCode; only rspMo, objCode and objMethodCode are read below.
        String body = "{\"code\":\"0\",\"message\":\"成功\",\"data\":{\"bindingId\":\"12345678\",\"projectCode\":\"product\",\"envCode\":\"dev\",\"tenantCode\":\"dyc\",\"moduleCode\":\"order\",\"webUrl\":\"order/UocOrderService/updateOrderSubject/a547afdca9dd49dea4561ed4852d1c00\",\"bindingData\":{\"reqMo\":{\"bindItemList\":[{\"attrName\":\"orderId\",\"dataType\":null,\"subDataItem\":null},{\"attrName\":\"supNo\",\"dataType\":null,\"subDataItem\":null},{\"attrName\":\"isReject\",\"dataType\":null,\"subDataItem\":null}]},\"rspMo\":{\"bindItemList\":[{\"attrName\":\"saleOrderNo\",\"dataType\":null,\"subDataItem\":null},{\"attrName\":\"purName\",\"dataType\":null,\"subDataItem\":null},{\"attrName\":\"commodityInfos\",\"dataType\":null,\"subDataItem\":{\"bindItemList\":[{\"attrName\":\"salePrice\",\"dataType\":null,\"subDataItem\":null},{\"attrName\":\"purchaseCount\",\"dataType\":null,\"subDataItem\":null},{\"attrName\":\"skuId\",\"dataType\":null,\"subDataItem\":null}]}}]},\"objCode\":\"com.tydic.qry.service.EsQueryService\",\"objMethodCode\":\"queryEsData\",\"objMethodType\":\"update\"}}}";
        log.info("请求代码平台出参->{}", body);

        String objCodeStr = "";
        String objMethodCodeStr = "";
        List<BindItemList> bindItemList = new ArrayList<>();
        try {
            JSONObject jsonObject = JSON.parseObject(body);
            Object code = jsonObject.get("code");
            // Only a code whose string form is exactly "0" passes; absent, null or any other value
            // is treated as failure.
            if (ObjectUtil.isEmpty(code) || !"0".equals(code.toString())) {
                throw new ServiceException("1", "请求代码平台失败");
            }

            JSONObject bindingData = jsonObject.getJSONObject("data").getJSONObject("bindingData");
            objCodeStr = bindingData.getString("objCode");
            objMethodCodeStr = bindingData.getString("objMethodCode");
            // 处理下rspMo
            JSONArray jsonArray = bindingData.getJSONObject("rspMo").getJSONArray("bindItemList");
            // Each array element is turned back into JSON text and bound to BindItemList, keeping
            // nested subDataItem trees.
            for (Object o : jsonArray) {
                BindItemList bindItem = JSONUtil.toBean(o.toString(), BindItemList.class);
                bindItemList.add(bindItem);
            }
        } catch (Exception e) {
            // Every failure in the block ends here with the same message, including the
            // ServiceException thrown for a bad code and any NullPointerException from missing
            // data, bindingData or rspMo.
            throw new ServiceException("1", "请求代码平台失败");
        }

        // 收集rspMo中的属性名，序列化结果时排除这些属性
        Set<String> fieldNames = new HashSet<>();
        // With the sample rspMo the set becomes saleOrderNo, purName, commodityInfos, salePrice,
        // purchaseCount and skuId; nested names are flattened into the same set.
        buildFilterInclude(bindItemList, fieldNames);
        SimplePropertyPreFilter simplePropertyPreFilter = new SimplePropertyPreFilter();
        // The filter has no target class, so these names are removed from every object it is
        // applied to during serialization.
        simplePropertyPreFilter.getExcludes().addAll(fieldNames);

        // 转为本地bean服务
        Class<?> aClass;
        try {
            // objCode must be a fully qualified class name that can be loaded from the
            // application's classpath.
            aClass = Class.forName(objCodeStr);
        } catch (ClassNotFoundException e) {
            throw new ServiceException("1", "该class(" + objCodeStr + ")不存在，请检查该maven依赖");
        }
        // Lookup is by name only, so for overloaded methods just the first match found is used.
        Method method = ReflectUtil.getMethodByName(aClass, objMethodCodeStr);
        if (method == null) {
            throw new ServiceException("1", "该服务(" + objCodeStr + ")的方法(" + objMethodCodeStr + ")不存在");
        }
        Class<?>[] parameterTypes = method.getParameterTypes();
        // Only the first parameter is filled; a method with no parameters fails here with
        // ArrayIndexOutOfBoundsException.
        Class<?> parameterType = parameterTypes[0];
        return invokeLocalBeanMethod(dataStr, aClass, parameterType, method, simplePropertyPreFilter);
    }

    // 封装filterInclude集合
    private void buildFilterInclude(List<BindItemList> bindItemList, Set<String> fieldNames) {
        // Walks depth-first, adding each item's attrName and then recursing into
        // subDataItem.bindItemList; repeated names collapse in the set.
        if (CollectionUtil.isNotEmpty(bindItemList)) {
            for (BindItemList itemList : bindItemList) {
                fieldNames.add(itemList.getAttrName());
                SubDataItem subDataItem = itemList.getSubDataItem();
                if (ObjectUtil.isNotEmpty(subDataItem)) {
                    List<BindItemList> subBindItemList = subDataItem.getBindItemList();
                    if (CollectionUtil.isNotEmpty(subBindItemList)) {
                        buildFilterInclude(subBindItemList, fieldNames);
                    }
                }
            }

        }
    }

    // 递归收集需要包含的数据models
    private Set<String> getSetByMetaRespStr(String metaResp) {
        // Any early exit below returns this empty set: code missing or "1", data empty, or
        // outDataItemListRspBO empty.
        HashSet<String> allFields = new HashSet<>();

        JSONObject jsonObject = new JSONObject();
        try {
            // The initial empty object is replaced here; a parse failure falls into the catch and
            // becomes a ServiceException.
            jsonObject = JSONObject.parseObject(metaResp);
            Object codeObj = jsonObject.get("code");
            if (ObjectUtil.isEmpty(codeObj)) {
                return allFields;
            }
            if ("1".equals(codeObj.toString())) {
                return allFields;
            }
            Object dataObj = jsonObject.get("data");
            if (ObjectUtil.isEmpty(dataObj)) {
                return allFields;
            }
            JSONObject dataJsonObj = JSONObject.parseObject(dataObj.toString());

            Object outDataItemListRspBO = dataJsonObj.get("outDataItemListRspBO");
            if (ObjectUtil.isEmpty(outDataItemListRspBO)) {
                return allFields;
            }
            JSONArray outDataItemArray = JSON.parseArray(outDataItemListRspBO.toString());

            for (Object o : outDataItemArray) {
                JSONObject outDataJsonObj = JSONObject.parseObject(o.toString());
                Object attrCodeObj = outDataJsonObj.get("attrCode");
                Object subDataItem = outDataJsonObj.get("subDataItem");
                // Entries without attrCode are skipped together with their subDataItem children.
                if (ObjectUtil.isEmpty(attrCodeObj)) {
                    continue;
                }

                allFields.add(attrCodeObj.toString());
                if (ObjectUtil.isNotEmpty(subDataItem)) {
                    // Nested items go through doFindChildAttr, which shares allFields, so all
                    // levels end up in one flat set.
                    doFindChildAttr(subDataItem.toString(), allFields);
                }

            }
            return allFields;

        } catch (Exception e) {
            throw new ServiceException("1", "请求元数据系统转换json失败");
        }


    }

    // 递归寻找属性
    private void doFindChildAttr(String dataItemStr, HashSet<String> allFields) {
        // subDataItem text must be a JSON array; each element is read the same way as the top
        // level, recursing until no child carries subDataItem.
        JSONArray outDataItemArray = JSON.parseArray(dataItemStr);

        for (Object o : outDataItemArray) {
            JSONObject outDataJsonObj = JSONObject.parseObject(o.toString());
            Object attrCodeObj = outDataJsonObj.get("attrCode");
            Object subDataItem = outDataJsonObj.get("subDataItem");
            if (ObjectUtil.isEmpty(attrCodeObj)) {
                continue;
            }

            allFields.add(attrCodeObj.toString());
            if (ObjectUtil.isNotEmpty(subDataItem)) {
                doFindChildAttr(subDataItem.toString(), allFields);
            }
        }

    }

    // 转为本地bean服务
    private Object invokeLocalBeanMethod(String reqDataJson, Class<?> aClass, Class<?> parameterType, Method method, SimplePropertyPreFilter filter) {
        Object bean;
        try {
            // The bean is looked up by type, so exactly one bean of that class must be registered
            // in the context.
            bean = context.getBean(aClass);
        } catch (Exception e) {
            // A missing bean gets its own message; other getBean errors, such as several matching
            // beans, pass on the original message.
            if (e.getMessage().contains("No qualifying bean of type")) {
                throw new ServiceException("1", "该服务(" + aClass.getName() + ")不存在");
            }
            throw new ServiceException("1", "getBean异常:" + e.getMessage());
        }
        // The bean method is invoked with the whole "data" JSON converted into its first parameter
        // type as the only argument.
        Object result = ReflectUtil.invoke(bean, method, JSONUtil.toBean(reqDataJson, parameterType));

        // The return value is written as JSON and read back as an object.
        JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(result));
        String str = JSON.toJSONString(jsonObject, filter);
        log.info("RPC调用服务出参：" + str);
        // The filtered JSON text is returned as a string rather than as an object.
        return str;
    }
}
