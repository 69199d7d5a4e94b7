/*
 * Collects attribute names from a binding configuration, walking each nested sub-item recursively
 * into one flat set, and acts as a fastjson property pre-filter so that serialization writes only
 * properties whose names are in that set. The set is filled once in the constructor and only read
 * afterwards.
 */
package com.zenronix.preview.filter;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.PropertyPreFilter;
import com.zenronix.preview.bo.BindBO;
import com.zenronix.preview.bo.BindItem;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Description: fastjson 自定义属性过滤器
 */
public class BindingPropertyFilter implements PropertyPreFilter {
    private static final Logger log = LoggerFactory.getLogger(BindingPropertyFilter.class );

    /**
     * 只保留配置的属性 key
     */
    private final Set<String> includes = new HashSet<>();


    /**
     * The whole name set is built here. Nothing else adds to it later, so one instance gives the
     * same answer for every object it filters.
     */
    public BindingPropertyFilter(BindBO rspMo) { dealRspMo( rspMo ); }

    /**
     * 层级遍历，得到全量属性
     * @param rspMo 绑定配置
     */
    private void dealRspMo(BindBO rspMo) {
        // Names from every level go into the same set, so a name bound at any depth is kept at all
        // depths: an "id" configured only under a sub-item also lets a top-level "id" through.
        List<BindItem> bindItemList = rspMo.getBindItemList();
        // 遍历当前数据项
        for (BindItem item : bindItemList) {
            includes.add( item.getAttrName() );
            if (item.getSubDataItem() != null) {
                dealRspMo( item.getSubDataItem() );
            }
        }
    }


    /**
     * 过滤属性 从includes集合中，过滤出需要的属性
     * @param jsonSerializer jsonSerializer
     * @param object   javabean 中的对象
     * @param propertyName  json属性名
     */
    @Override
    public boolean apply(JSONSerializer jsonSerializer, Object object, String propertyName) {
        // includes属性在集合中是否存在
        if (includes.contains( propertyName )) {
            // Matching is by exact property name only; the object being written and its position
            // in the tree are ignored.
            return true;
        }
        //需要跳过的属性
        return false;
    }
}
