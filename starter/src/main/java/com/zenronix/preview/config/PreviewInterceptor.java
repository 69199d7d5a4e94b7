/*
 * Hands every intercepted request to /common/preview. The original path is kept under the
 * "servletPath" attribute that the controller reads, and the request is wrapped so its body can
 * still be read after the forward.
 */
package com.zenronix.preview.config;

import com.zenronix.preview.util.ReHttpServletRequestWrapper;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.HandlerInterceptor;

/**
 * 预览拦截器：记下原请求路径，把请求转发到通用预览接口
 */
public class PreviewInterceptor implements HandlerInterceptor {

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {
        request.setAttribute("servletPath", request.getServletPath());
        request.getRequestDispatcher("/common/preview").forward(new ReHttpServletRequestWrapper(request), response);
        // Returning false keeps the original handler from running.
        return false;
    }
}
