/*
 * Registers PreviewInterceptor with Spring MVC so that it applies to every request path.
 */
package com.zenronix.preview.config;

import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

@Configuration
public class WebMvcPreviewConfig implements WebMvcConfigurer {

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        registry.addInterceptor(new PreviewInterceptor())
                .addPathPatterns("/**")
                .excludePathPatterns("/common/preview");
    }
}
