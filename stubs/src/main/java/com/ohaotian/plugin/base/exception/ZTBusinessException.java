package com.ohaotian.plugin.base.exception;

/**
 * Stand-in for the business exception of an outside base library that no registry serves:
 * a RuntimeException carrying its message.
 */
public class ZTBusinessException extends RuntimeException {

    public ZTBusinessException(String message) {
        super(message);
    }
}
