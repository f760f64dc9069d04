package com.example.module_zqc_resume_make

/** The resume module's data-binding mapper: the module has no data-binding layouts. */
class DataBinderMapperImpl : com.fwlst.lib_base.DataBinderMapperImpl()
