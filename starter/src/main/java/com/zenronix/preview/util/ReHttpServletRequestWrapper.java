/*
 * Reads the whole body as UTF-8 once, at construction, and keeps it for getRequestData.
 */
package com.zenronix.preview.util;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

import org.springframework.util.StreamUtils;

/**
 * 缓存请求体的请求包装，转发后仍可读取请求体
 */
public class ReHttpServletRequestWrapper extends HttpServletRequestWrapper {

    private final String bodyStr;

    public ReHttpServletRequestWrapper(HttpServletRequest request) throws IOException {
        super(request);
        // This consumes the wrapped request's stream, so later readers must use getBodyStr instead
        // of the stream.
        this.bodyStr = StreamUtils.copyToString(request.getInputStream(), StandardCharsets.UTF_8);
    }

    public String getBodyStr() {
        return bodyStr;
    }
}
