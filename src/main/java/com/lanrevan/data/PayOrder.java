package com.lanrevan.data;

/**
 * An order that the SDK polls the pay server for.
 */
public interface PayOrder {
}
