/*
 * Integer ids for binding variables; FragmentToolsBindingImpl.setVariable accepts only data.
 */
package com.example.module_zqc_docx_tools;

public class BR {
    public static final int _all = 0;
    public static final int data = 1;
}
