/*
 * Starts the test host without gen.plat.info.open-preview and expects a plain 404 for
 * /order/query, showing that the request is not diverted to the preview endpoint.
 */
package com.zenronix.host;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class WebMvcPreviewConfigTest {

    @Autowired
    TestRestTemplate rest;

    @Test
    void withoutOpenPreviewTheHostAnswersAsUsual() {
        assertEquals(404, rest.postForEntity("/order/query", "{}", String.class).getStatusCodeValue());
    }
}
