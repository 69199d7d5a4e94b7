package com.zenronix.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Objects;

/**
 * Stand-in for the code platform server that gen.plat.info.query-url points at, which can't be had
 * here. It listens on loopback and answers each POST of {webUrl, projectCode, envCode, tenantCode}
 * with the binding of a JSON file whose webUrl and codes match, or with the failure code.
 * Arguments: port (0 for a free one) and the bindings file.
 */
public class CodePlatformServer {

    private static final String[] KEYS = {"webUrl", "projectCode", "envCode", "tenantCode"};

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), args[1]);
        System.out.println("code platform stand-in on port " + server.getAddress().getPort());
    }

    public static HttpServer start(int port, String bindingsFile) throws IOException {
        JSONArray bindings = JSON.parseArray(new String(Files.readAllBytes(Paths.get(bindingsFile)), StandardCharsets.UTF_8));
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            JSONObject query = JSON.parseObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            JSONObject answer = new JSONObject();
            answer.put("respCode", "8888");
            answer.put("respDesc", "未找到绑定关系：" + query.getString("webUrl"));
            for (Object item : bindings) {
                JSONObject binding = (JSONObject) item;
                boolean matches = true;
                for (String key : KEYS) {
                    matches &= Objects.equals(binding.getString(key), query.getString(key));
                }
                if (matches) {
                    answer.clear();
                    answer.put("respCode", "0000");
                    answer.put("data", binding);
                    break;
                }
            }
            byte[] bytes = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return server;
    }
}
