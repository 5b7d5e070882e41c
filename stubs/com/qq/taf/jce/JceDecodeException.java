/*
 * Stand-in for the JCE (TAF) runtime's decode error, which no registry serves. Callers catch it
 * around readFrom without declaring it, so it is unchecked.
 */
package com.qq.taf.jce;

public class JceDecodeException extends RuntimeException {
    public JceDecodeException(String message) {
        super(message);
    }
}
