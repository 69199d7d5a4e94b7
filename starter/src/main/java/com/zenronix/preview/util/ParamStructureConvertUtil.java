/*
 * Converts JSON-like parameter structures. toJSONString serializes with one fixed fastjson setup.
 * flatExtField walks arrays and objects recursively, lifting the entries of each "extFields" list
 * into their parent object as plain key/value pairs. flatAndFilter flattens an object into
 * dotted-path keys with JsonFlattener, keeps the keys that match a configured extension code, and
 * turns each kept entry into a BaseExtendFieldBo with a string value.
 */
package com.zenronix.preview.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.fastjson.serializer.ToStringSerializer;
import com.alibaba.fastjson.support.config.FastJsonConfig;
import com.github.wnameless.json.flattener.JsonFlattener;
import com.zenronix.dyc.base.bo.BaseExtendFieldBo;
import com.zenronix.preview.bo.MdpExtendFieldDataBo;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class ParamStructureConvertUtil {

    public static final String EXTEND_FIELD_NAME = "extFields";
    private static final String FIELD_VALUE = "fieldValue";
    private static final String FIELD_CODE = "fieldCode";
    private static final String POINT= ".";
    private static FastJsonConfig FAST_JSON_CONFIG;
    static
    {
        // Besides building this config, the block assigns fastjson's static default date format,
        // so WriteDateUseDateFormat here and any other fastjson caller in the JVM use that
        // pattern.
        FastJsonConfig fastJsonConfig = new FastJsonConfig();
        //设置日期格式
        JSON.DEFFAULT_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

        fastJsonConfig.setSerializerFeatures(
                //浏览器兼容，非ASCII字符转义输出
                SerializerFeature.BrowserCompatible,
                //返回空数组
                SerializerFeature.WriteNullListAsEmpty,
                //格式化json数据
                SerializerFeature.PrettyFormat ,
                //时间按日期格式输出
                SerializerFeature.WriteDateUseDateFormat,
                //String字段如果为null，输出为"",而非null
                SerializerFeature.WriteNullStringAsEmpty,
                //Map中的空值键被保留
                SerializerFeature.WriteMapNullValue,
                //关闭循环引用检测
                SerializerFeature.DisableCircularReferenceDetect
        );
        // Only toJSONString uses this config; fastjson's global config is left as it is.
        SerializeConfig serializeConfig = new SerializeConfig();  //BigInteger以字符串输出
        // Writing these numbers as strings keeps every digit for JSON readers limited to 2^53. For
        // example, 12345678901234567 is written as "12345678901234567".
        serializeConfig.put( BigInteger.class, ToStringSerializer.instance);
        serializeConfig.put( Long.class,ToStringSerializer.instance);  //Long类型以字符串输出
        serializeConfig.put( long.class,ToStringSerializer.instance);  //long类型以字符串输出
        fastJsonConfig.setSerializeConfig( serializeConfig );
        FAST_JSON_CONFIG = fastJsonConfig;
    }

    /**
     * Applies both the custom SerializeConfig and the feature list from the static config.
     */
    public static String toJSONString(Object obj) {
        return JSON.toJSONString( obj,
                FAST_JSON_CONFIG.getSerializeConfig( ),
                FAST_JSON_CONFIG.getSerializerFeatures( ));
    }

    /**
     * 将实体对象的扩展字段属性扁平化
     * 将实体对象中的extFields属性扁平化成与实体对象同一层次的属性
     * @param obj 需要处理的参数
     */
    public static Object flatExtField(Object obj) {
        //bean为jsonArray
        if (obj instanceof JSONArray || obj instanceof ArrayList) {
            // The round trip builds a new array, so the caller's list is left unchanged. Inputs
            // that are not a JSONArray, an ArrayList or an object (a string, a number) are
            // returned as they are.
            JSONArray objArray = JSON.parseArray( JSON.toJSONString( obj ));
            // Each element goes through the same method, so objects nested in arrays get their
            // extFields lifted too.
            for (int i = 0; i < objArray.size( ); i++) {
                objArray.set( i,  flatExtField( objArray.get( i )) );
            }
            obj = objArray;
        }
        //bean为jsonObject
        else if(obj instanceof JSONObject || JSON.toJSON( obj ) instanceof JSONObject) {
            JSONObject jsonObject = JSON.parseObject( JSON.toJSONString( obj ) );
            JSONObject extJsonObj = new JSONObject();
            // During iteration, put is only called on keys that already exist. That replaces
            // values without changing the key set, so the iterator stays valid. Extension entries
            // are gathered in extJsonObj and added only after the loop.
            Iterator keyIterator = jsonObject.keySet( ).iterator( );
            while (keyIterator.hasNext( )) {
                String key = keyIterator.next( ).toString( );
                Object value = jsonObject.get( key );

                //扩展字段处理
                if (EXTEND_FIELD_NAME.equals( key )) {
                    //扩展字段属性名为extFields时，进行转换
                    JSONArray extBoList = JSON.parseArray( JSON.toJSONString( value ) );
                    for (int i = 0; i < extBoList.size( ); i++) {
                        // Each element must be an object. Its fieldCode becomes the key and its
                        // fieldValue the value, so [{fieldCode:"color",fieldValue:"red"}] yields
                        // color:"red". For a repeated code, the later element wins.
                        JSONObject extBoJSONObj = (JSONObject) extBoList.get( i );
                        extJsonObj.put( extBoJSONObj.getString( FIELD_CODE ),
                                extBoJSONObj.get( FIELD_VALUE) );
                    }
                }
                //属性值为JSONArray或JSONObject时，递归将属性值进行转换
                else {
                    // Nested arrays and objects are handled recursively, so extFields at any depth
                    // are lifted into their own parent.
                    if (value instanceof JSONArray || value instanceof ArrayList) {
                        JSONArray jsonArray = JSON.parseArray( JSON.toJSONString( value ) );
                        value = flatExtField( jsonArray );
                    } else if (value instanceof JSONObject) {
                        value = flatExtField( value );
                    }
                    //属性名相同，属性值覆盖
                    jsonObject.put( key,value );
                }
            }
            // Because the merge happens last, an extension code equal to an ordinary key
            // overwrites it. {name:"a",extFields:[{fieldCode:"name",fieldValue:"b"}]} ends as
            // {name:"b"} once the list itself is removed.
            jsonObject.putAll( extJsonObj );
            jsonObject.remove( EXTEND_FIELD_NAME );
            obj = jsonObject;
        }
        // Values that are neither arrays nor objects come back unchanged.
        return obj;
    }


    /**
     * 处理扩展字段，以map结构对参数进行扁平化，然后跟随配置的扩展字段进行过滤
     * @param reqParamExtFieldDataBos 扩展字段集合配置
     * @param jsonObject 当前的参数结构中过滤提取出的扩展字段
     * @return 过滤后的扩展字段数据集合
     */
    public static List<BaseExtendFieldBo> flatAndFilter(List<MdpExtendFieldDataBo> reqParamExtFieldDataBos, JSONObject jsonObject) {
        //扩展字段处理
        // 用JsonFlattener 以map结构对参数进行扁平化
        Map<String, Object> extFieldMap = JsonFlattener.flattenAsMap( JSON.toJSONString( jsonObject ) );

        // 对接口定义的扩展字段提取出编码集合
        List<String> extFieldList = reqParamExtFieldDataBos.stream()
                .map(item -> item.getAttrCode())
                .collect(Collectors.toList());

        // Collectors.toMap throws IllegalStateException if two configured items share an attrCode.
        Map<String, String> extFieldDataMap = reqParamExtFieldDataBos.stream()
                .collect(Collectors.toMap( item -> item.getAttrCode(), item -> item.getAttrName() ));

        // 校验参数中是否有扩展字段对应的属性名，有进行提取
        extFieldMap = extFieldMap.entrySet( ).stream()
                .filter( item -> extFieldList.contains( item.getKey() ) ||
                        extFieldList.contains( item.getKey().substring( item.getKey( )
                                .lastIndexOf( POINT ) + 1) ))
                .collect( Collectors.toMap( item -> item.getKey(), item -> item.getValue() ));

        // A flattened key is kept if it equals a code, or if the text after its last dot does.
        // With code "color", both "color" and "items[0].color" are kept.
        System.out.println( "根据扩展字段集合过滤后的扁平化参数集："+ JSON.toJSONString(extFieldMap) );

        List<BaseExtendFieldBo> extFieldDataList = new ArrayList<>( );
        extFieldMap.entrySet( ).forEach( item -> {
            BaseExtendFieldBo dataBo = new BaseExtendFieldBo( );
            // fieldCode keeps the full flattened path, such as "items[0].color", while the name is
            // looked up by the last segment, "color". Numbers and booleans become their text form.
            dataBo.setFieldCode( item.getKey( ) );
            //统一扩展字段值类型为String
            dataBo.setFieldValue( item.getValue().toString( ) );
            //按属性名末段取配置的扩展字段名称
            dataBo.setFieldName( extFieldDataMap.get( item.getKey( )
                    .substring( item.getKey().lastIndexOf( POINT) + 1) ));
            extFieldDataList.add( dataBo );
        });
        // List order follows the iteration order of the HashMap that toMap builds, not the order
        // of the configuration.
        return extFieldDataList;
    }


}
