/*
 * Runs the starter end to end in a random-port host. CodePlatformServer is started with the test
 * bindings.json, its /query address becomes gen.plat.info.query-url, and host paths posted here
 * are expected to be answered by the preview.
 */
package com.zenronix.host;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.alibaba.fastjson.JSON;
import com.zenronix.stub.CodePlatformServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.core.io.ClassPathResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = {
        "gen.plat.info.open-preview=true", "gen.plat.info.project-code=p",
        "gen.plat.info.env-code=dev", "gen.plat.info.tenant-code=t"})
class CommonPreviewControllerTest {

    static HttpServer codePlatform;

    @Autowired
    TestRestTemplate rest;

    @Autowired
    OrderTestService service;

    @DynamicPropertySource
    static void codePlatform(DynamicPropertyRegistry registry) throws Exception {
        codePlatform = CodePlatformServer.start(0, new ClassPathResource("bindings.json").getFile().getPath());
        // The supplier is read after start has returned, and getPort reports the port the server
        // actually bound for port 0.
        registry.add("gen.plat.info.query-url", () -> "http://localhost:" + codePlatform.getAddress().getPort() + "/query");
    }

    @AfterAll
    static void stop() {
        codePlatform.stop(0);
    }

    ResponseEntity<String> post(String path, String body) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        return rest.postForEntity(path, new HttpEntity<>(body, headers), String.class);
    }

    @Test
    void previewCallsTheBoundServiceAndAnswersTheBoundAttributes() {
        // Req has no deliveryRemark field; the test expects it to reach the service as the first
        // extFields entry and to come back flattened.
        ResponseEntity<String> answer = post("/order/query", "{\"orderId\":7,\"deliveryRemark\":\"门口\"}");

        assertEquals(200, answer.getStatusCodeValue());
        assertEquals(Boolean.TRUE, service.lastReq.getReflected());
        assertEquals("{\"fieldCode\":\"deliveryRemark\",\"fieldName\":\"配送备注\",\"fieldValue\":\"门口\"}",
                JSON.toJSONString(service.lastReq.getExtFields().get(0)));
        // Expected answer: ids come back as strings (skuId "8" is orderId 7 plus one),
        // internalNote and skuName are absent, and code "0" and message 成功 are added.
        assertEquals(JSON.parseObject("{\"orderId\":\"7\",\"orderNo\":\"SO7\",\"deliveryRemark\":\"门口\","
                + "\"lines\":[{\"skuId\":\"8\"}],\"code\":\"0\",\"message\":\"成功\"}"), JSON.parseObject(answer.getBody()));
    }

    @Test
    void errorPathsEndInAnErrorOrAnEmptyAnswer() {
        assertEquals(500, post("/order/unbound", "{}").getStatusCodeValue());
        // OrderTestService.fail answers with respCode "8888", which the controller turns into an
        // error.
        assertEquals(500, post("/order/fail", "{}").getStatusCodeValue());
        assertEquals(500, post("/order/missing", "{}").getStatusCodeValue());

        // On a direct post no servletPath attribute is expected, so the controller returns null
        // and the body is empty.
        ResponseEntity<String> direct = post("/common/preview", "{}");
        assertEquals(200, direct.getStatusCodeValue());
        assertNull(direct.getBody());
    }
}
