/*
 * Launches the example host. It copies the bundled bindings.json to a temporary file, starts
 * CodePlatformServer on port 18090 with that file's path, and only then runs the Spring Boot
 * application.
 */
package com.zenronix.example;

import com.zenronix.stub.CodePlatformServer;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * Starts the code platform stand-in with bindings.json, then this host with the starter on its classpath.
 */
@SpringBootApplication
public class ExampleApplication {

    public static void main(String[] args) throws Exception {
        Path bindings = Files.createTempFile("bindings", ".json");
        // A missing resource gives a null stream, so Files.copy fails with a NullPointerException
        // before anything starts.
        try (InputStream in = ExampleApplication.class.getResourceAsStream("/bindings.json")) {
            Files.copy(in, bindings, StandardCopyOption.REPLACE_EXISTING);
        }
        CodePlatformServer.start(18090, bindings.toString());
        SpringApplication.run(ExampleApplication.class, args);
    }
}
