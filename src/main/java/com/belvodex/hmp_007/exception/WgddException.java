/*
 * A checked exception that carries only a message string.
 */
package com.belvodex.hmp_007.exception;

/**
 * 异常
 */
public class WgddException extends Exception {
    public WgddException(String info) {
        super(info);
    }
}
