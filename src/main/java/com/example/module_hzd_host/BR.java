/*
 * Data-binding variable ids, which bindings and change notifications refer to by number.
 */
package com.example.module_hzd_host;

public class BR {
    public static final int _all = 0;
    public static final int data = 1;
}
