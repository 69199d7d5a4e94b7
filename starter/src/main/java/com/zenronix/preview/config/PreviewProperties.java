/*
 * Holds the preview settings that Spring Boot binds from properties under the "gen.plat.info"
 * prefix: whether preview is on, a query address, a timeout, and project, environment and tenant
 * codes. Binding writes each value through its setter, and the getters read it back. equals,
 * hashCode and toString each read all six fields through those getters. openPreview starts as true
 * and timeout as 6000 unless a bound property replaces them.
 */
package com.zenronix.preview.config;

import java.io.Serializable;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * 预览开启模式
 *
 */
@ConfigurationProperties(prefix = "gen.plat.info")
public class PreviewProperties implements Serializable {
    /**
     * Fixed so that the serialized form keeps the same class identity when the class is
     * recompiled.
     */
    private static final long serialVersionUID = -5221664915065815457L;

    /**
     * This default of true does not switch on WebMvcPreviewConfig, because that class tests the
     * raw gen.plat.info.open-preview property and does not match when it is absent.
     */
    private Boolean openPreview = true;

    /**
     * 元数据请求地址
     */
    private String queryUrl;


    /**
     * Stays 6000 unless gen.plat.info.timeout is bound to another value.
     */
    private Integer timeout = 6000;

    /**
     * 工程code
     */
    private String projectCode;

    /**
     * 环境code
     */
    private String envCode;

    /**
     * 租户code
     */
    private String tenantCode;

    public Boolean getOpenPreview() {
        return openPreview;
    }

    public String getQueryUrl() {
        return queryUrl;
    }

    public Integer getTimeout() {
        return timeout;
    }

    public String getProjectCode() {
        return projectCode;
    }

    public String getEnvCode() {
        return envCode;
    }

    public String getTenantCode() {
        return tenantCode;
    }

    public void setOpenPreview(Boolean openPreview) {
        this.openPreview = openPreview;
    }

    public void setQueryUrl(String queryUrl) {
        this.queryUrl = queryUrl;
    }

    public void setTimeout(Integer timeout) {
        this.timeout = timeout;
    }

    public void setProjectCode(String projectCode) {
        this.projectCode = projectCode;
    }

    public void setEnvCode(String envCode) {
        this.envCode = envCode;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }

    /**
     * Two instances are equal when all six fields match in turn, with null matching only null.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof PreviewProperties)) return false;
        final PreviewProperties other = (PreviewProperties) o;
        // A subclass that overrides canEqual can refuse to equal a plain PreviewProperties, so
        // a.equals(b) and b.equals(a) give the same answer.
        if (!other.canEqual(this)) return false;
        final Object this$openPreview = this.getOpenPreview();
        final Object other$openPreview = other.getOpenPreview();
        if (this$openPreview == null ? other$openPreview != null : !this$openPreview.equals(other$openPreview))
            return false;
        final Object this$queryUrl = this.getQueryUrl();
        final Object other$queryUrl = other.getQueryUrl();
        if (this$queryUrl == null ? other$queryUrl != null : !this$queryUrl.equals(other$queryUrl)) return false;
        final Object this$timeout = this.getTimeout();
        final Object other$timeout = other.getTimeout();
        if (this$timeout == null ? other$timeout != null : !this$timeout.equals(other$timeout)) return false;
        final Object this$projectCode = this.getProjectCode();
        final Object other$projectCode = other.getProjectCode();
        if (this$projectCode == null ? other$projectCode != null : !this$projectCode.equals(other$projectCode))
            return false;
        final Object this$envCode = this.getEnvCode();
        final Object other$envCode = other.getEnvCode();
        if (this$envCode == null ? other$envCode != null : !this$envCode.equals(other$envCode)) return false;
        final Object this$tenantCode = this.getTenantCode();
        final Object other$tenantCode = other.getTenantCode();
        if (this$tenantCode == null ? other$tenantCode != null : !this$tenantCode.equals(other$tenantCode))
            return false;
        return true;
    }

    /**
     * A subclass that adds fields should override this to accept only its own type, or equals
     * loses symmetry.
     */
    protected boolean canEqual(Object other) {
        return other instanceof PreviewProperties;
    }

    /**
     * Folds the fields in declaration order, multiplying by 59 and then adding each field's hash,
     * or 43 for null; with openPreview true, the first step gives 1 * 59 + 1231 = 1290. Int
     * overflow wraps without error, and the result stays consistent with equals.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $openPreview = this.getOpenPreview();
        result = result * PRIME + ($openPreview == null ? 43 : $openPreview.hashCode());
        final Object $queryUrl = this.getQueryUrl();
        result = result * PRIME + ($queryUrl == null ? 43 : $queryUrl.hashCode());
        final Object $timeout = this.getTimeout();
        result = result * PRIME + ($timeout == null ? 43 : $timeout.hashCode());
        final Object $projectCode = this.getProjectCode();
        result = result * PRIME + ($projectCode == null ? 43 : $projectCode.hashCode());
        final Object $envCode = this.getEnvCode();
        result = result * PRIME + ($envCode == null ? 43 : $envCode.hashCode());
        final Object $tenantCode = this.getTenantCode();
        result = result * PRIME + ($tenantCode == null ? 43 : $tenantCode.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // The output lists every field, including the query address and the project, environment
        // and tenant codes.
        return "PreviewProperties(openPreview=" + this.getOpenPreview() + ", queryUrl=" + this.getQueryUrl() + ", timeout=" + this.getTimeout() + ", projectCode=" + this.getProjectCode() + ", envCode=" + this.getEnvCode() + ", tenantCode=" + this.getTenantCode() + ")";
    }
}
