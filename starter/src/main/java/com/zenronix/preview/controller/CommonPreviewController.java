/*
 * Serves the endpoint that PreviewInterceptor forwards to. commonPreview posts the original
 * servlet path, together with the project, env and tenant codes, to the configured query URL and
 * accepts only respCode "0000". invokeLocalBean then loads the bound class, takes its Spring bean
 * by type, finds the method by name and calls it with the cached request body, which
 * getRequestData has marked reflected and extended with ext fields. The result has its ext fields
 * flattened and is cut down to the names bound in rspMo. It then receives a code and message
 * before it is returned.
 */
package com.zenronix.preview.controller;

import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.ReflectUtil;
import cn.hutool.http.HttpRequest;
import cn.hutool.json.JSONUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.PropertyFilter;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.ohaotian.plugin.base.exception.ZTBusinessException;
import com.zenronix.dyc.base.annotation.JsonBusiResponseBody;
import com.zenronix.dyc.base.bo.BaseExtendFieldBo;
import com.zenronix.preview.bo.GenGeneratorQueryRspBO;
import com.zenronix.preview.bo.MdpExtendFieldDataBo;
import com.zenronix.preview.config.PreviewProperties;
import com.zenronix.preview.constant.PreviewConstant;
import com.zenronix.preview.filter.BindingPropertyFilter;
import com.zenronix.preview.util.ParamStructureConvertUtil;
import com.zenronix.preview.util.ReHttpServletRequestWrapper;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ReflectionUtils;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 通用预览 Controller
 *
 */
@RestController
public class CommonPreviewController {
    private static final Logger log = LoggerFactory.getLogger(CommonPreviewController.class);

    @Autowired
    private ApplicationContext context;

    @Autowired
    private PreviewProperties previewProperties;

    @PostMapping("/common/preview")
    @JsonBusiResponseBody
    public Object commonPreview(HttpServletRequest request) {
        // PreviewInterceptor stores this attribute; without it the call returns null and no
        // binding query is sent.
        String servletPath = (String) request.getAttribute("servletPath");
        if (ObjectUtil.isEmpty(servletPath)) {
            return null;
        }

        JSONObject paramMap = new JSONObject();
        paramMap.put("webUrl", servletPath);

        paramMap.put("projectCode", previewProperties.getProjectCode());
        paramMap.put("envCode", previewProperties.getEnvCode());
        paramMap.put("tenantCode", previewProperties.getTenantCode());

        if (log.isDebugEnabled()) {
            log.debug("\u8bf7\u6c42\u4ee3\u7801\u5e73\u53f0\u5165\u53c2->{}", JSON.toJSONString(paramMap));
        }

        // This is a blocking POST bounded by previewProperties.getTimeout(). A timeout or
        // connection failure is thrown here, before the try below, so it reaches the caller
        // without being rewrapped.
        String body = HttpRequest.post(previewProperties.getQueryUrl())
                .body(JSON.toJSONString(paramMap))
                .timeout(previewProperties.getTimeout())
                .execute().body();
        if (log.isDebugEnabled()) {
            log.info("\u8bf7\u6c42\u4ee3\u7801\u5e73\u53f0\u51fa\u53c2->{}", body);
        }
        // Every failure from here on is rethrown as a ZTBusinessException that carries only the
        // original message. That includes a null rspBO from an empty body, a respCode other than
        // "0000" and anything thrown in invokeLocalBean.
        try {
            GenGeneratorQueryRspBO rspBO = JSON.parseObject(body, GenGeneratorQueryRspBO.class);
            // Putting the constant first means a null respCode counts as a failure instead of
            // throwing.
            if (!PreviewConstant.RspCode.RESP_SUCCESS.getCode().equals(rspBO.getRespCode())) {
                throw new ZTBusinessException("\u8c03\u7528\u5143\u6570\u636e\u5931\u8d25");
            }
            return invokeLocalBean(request, rspBO);
        } catch (Exception e) {
            log.info(e.getMessage());
            throw new ZTBusinessException(e.getMessage());
        }

    }

    private JSONObject invokeLocalBean(HttpServletRequest request, GenGeneratorQueryRspBO rspBO) {
        log.info("invokeLocalBean params:{}", JSON.toJSONString(rspBO));
        Class<?> clz;
        try {
            // The class name comes from objUrl; objCode is only used in the missing-method text.
            String className = rspBO.getData().getBindingData().getObjUrl();
            String methodName = rspBO.getData().getBindingData().getObjMethodCode();
            // A null data, bindingData or reqMo throws NullPointerException here, and
            // commonPreview turns it into a ZTBusinessException.
            List<MdpExtendFieldDataBo> reqParamExtFieldDataBos = rspBO.getData().getBindingData().getReqMo().getExtFieldDataBos();
            clz = Class.forName(className);
            Object result;
            // The lookup is by type, so it fails when the class has no bean or more than one.
            Object service = context.getBean(clz);
            try {
                // Lookup is by name only, so with overloads any one of them may be chosen. Only
                // its first parameter receives the request, and a method with no parameters throws
                // ArrayIndexOutOfBoundsException.
                Method method = ReflectUtil.getMethodByName(clz, methodName);
                if (null != method) {
                    Class<?> parameterType = method.getParameterTypes()[0];
                    // Converting to the parameter type drops keys the type lacks. ReflectionUtils
                    // rethrows checked exceptions from the service as unchecked ones.
                    result = ReflectionUtils.invokeMethod(method, service, JSON.toJavaObject(getRequestData(request, reqParamExtFieldDataBos), parameterType));

                } else {
                    result = "no this method in bean name " + rspBO.getData().getBindingData().getObjCode();
                }

            } catch (Exception e) {
                log.info("invokeLocalBean" + e.getMessage());
                e.printStackTrace();
                throw new ZTBusinessException(e.getMessage());
            }
            log.info("rsp data ->{}", JSON.toJSONString(result));

            JSONObject resultJsonObj = JSON.parseObject(ParamStructureConvertUtil.toJSONString(result));
            // flatExtField's output is serialized and parsed again, so dataObj is a JSONObject
            // whatever that method returns.
            JSONObject dataObj = JSONObject.parseObject(JSON.toJSONString(ParamStructureConvertUtil.flatExtField(resultJsonObj)));
            // The defaults are "0" and 成功. Both are replaced only when the result carries a
            // non-empty code and message together; a result with a code but no message keeps the
            // defaults.
            String code = PreviewConstant.RspCode.SUCCESS.getCode();
            String message = PreviewConstant.RspCode.SUCCESS.getDesc();
            if(ObjectUtil.isNotEmpty(dataObj) && ObjectUtil.isNotEmpty(dataObj.getString("code")) && ObjectUtil.isNotEmpty(dataObj.getString("message"))){
                code = dataObj.getString("code");
                message = dataObj.getString("message");
            }

            // Only the string "8888" matches here, not a numeric 8888. A null dataObj throws
            // NullPointerException at this point.
            if ("8888".equals(dataObj.get("respCode"))) {
                throw new ZTBusinessException("通用查询调用服务失败：" + dataObj);
            }
            // Keeps only the names bound in rspMo and writes dates in fastjson's default date
            // format.
            String resultJson = JSON.toJSONString(dataObj, new BindingPropertyFilter(rspBO.getData().getBindingData().getRspMo()), SerializerFeature.WriteDateUseDateFormat);
            JSONObject respJsonObj = JSONObject.parseObject(resultJson);
            // code and message are added after filtering, so they appear even though rspMo does
            // not bind them.
            respJsonObj.put("code", code);
            respJsonObj.put("message", message);

            if (log.isDebugEnabled()) {
                log.debug("出参：{}", respJsonObj);
            }

            return respJsonObj;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            throw new ZTBusinessException("该class(" + e.getMessage() + ")不存在，请检查该maven依赖");
        }
    }

    private JSONObject getRequestData(HttpServletRequest request, List<MdpExtendFieldDataBo> reqParamExtFieldDataBos) {
        // The cast relies on the forwarded request being the wrapper that holds the cached body.
        ReHttpServletRequestWrapper httpServletRequestWrapper = (ReHttpServletRequestWrapper) request;
        String requestParamStr = httpServletRequestWrapper.getBodyStr();
        // An empty body parses to null; the NullPointerException from put is then caught and
        // logged, and null is returned.
        JSONObject jsonObject = JSON.parseObject(requestParamStr);
        try {
            // Added to every request so the parameter type can receive it; the test expects
            // Req.reflected to be TRUE.
            jsonObject.put("reflected", true);

            if (CollectionUtils.isEmpty(reqParamExtFieldDataBos)) {
                return jsonObject;
            }

            // The test expects deliveryRemark to become the first entry here, with fieldCode,
            // fieldName and fieldValue.
            List<BaseExtendFieldBo> extFieldDataList = ParamStructureConvertUtil.flatAndFilter(reqParamExtFieldDataBos, jsonObject);
            log.info("扁平化扩展字段入参：{}", extFieldDataList);

            jsonObject.put("extFields", extFieldDataList);
        } catch (Exception e) {
            log.info("==入参转JSON对象添加扩展字段异常：{}", e.getMessage());
        }

        return jsonObject;

    }


    private void doFindChildAttr(String dataItemStr, HashSet<String> allFields) {
        JSONArray outDataItemArray = JSON.parseArray(dataItemStr);
        for (Object o : outDataItemArray) {
            JSONObject outDataJsonObj = JSONObject.parseObject(o.toString());
            Object attrCodeObj = outDataJsonObj.get("attrCode");
            Object subDataItem = outDataJsonObj.get("subDataItem");

            if (ObjectUtil.isEmpty(attrCodeObj)) {
                continue;
            }
            allFields.add(attrCodeObj.toString());

            // 查找嵌套子属性
            if (ObjectUtil.isEmpty(subDataItem)) {
                continue;
            }
            doFindChildAttr(subDataItem.toString(), allFields);
        }
    }

    private Object invokeLocalBeanMethod(String reqDataJson, Class<?> aClass, Class<?> parameterType, Method method, Set<String> fieldNames) {
        Object bean;
        try {
            bean = context.getBean(aClass);
        } catch (Exception e) {
            if (e.getMessage().contains("No qualifying bean of type")) {
                throw new ZTBusinessException("该服务(" + aClass.getName() + ")不存在");
            }
            throw new ZTBusinessException("getBean异常:" + e.getMessage());
        }
        Object result = ReflectUtil.invoke(bean, method, JSON.parseObject(reqDataJson, parameterType));

        JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(result));
        String str = JSON.toJSONString(jsonObject, new PropertyFilter() {
            @Override
            public boolean apply(Object object, String propertyName, Object propertyValue) {
                if (fieldNames.contains(propertyName)) {
                    return true;
                }
                if (JSONUtil.isJsonArray(propertyValue.toString())) {
                    return true;
                }
                return false;
            }
        });
        log.info("RPC调用服务出参：" + str);
        return str;
    }

}
