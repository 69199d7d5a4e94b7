/*
 * Adds a PreviewInterceptor to Spring MVC when the property gen.plat.info.open-preview is exactly
 * "true". That interceptor then runs on every request path except /common/preview.
 */
package com.zenronix.preview.config;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * 预览功能的WebMvc配置
 */
@Configuration
@ConditionalOnProperty(name = "gen.plat.info.open-preview", havingValue = "true")
public class WebMvcPreviewConfig implements WebMvcConfigurer {

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        registry.addInterceptor(new PreviewInterceptor())
                .addPathPatterns("/**")
                .excludePathPatterns("/common/preview");
    }

}
