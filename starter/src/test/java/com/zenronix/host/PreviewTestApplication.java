package com.zenronix.host;

import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * A host for the tests; it gets the starter from its classpath, as a real host does.
 */
@SpringBootApplication
public class PreviewTestApplication {
}
