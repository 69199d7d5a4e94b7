package com.zenronix.dyc.base.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the response-body marker of an outside base library that no registry serves.
 * It only marks a method; the controllers that carry it are @RestController, so Spring writes
 * their answers as JSON.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface JsonBusiResponseBody {
}
