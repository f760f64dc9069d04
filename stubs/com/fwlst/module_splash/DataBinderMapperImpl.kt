// Stand-in for an outside library's data-binding mapper, with no layouts of this app's (see com.fwlst.lib_base).
package com.fwlst.module_splash

class DataBinderMapperImpl : com.fwlst.lib_base.DataBinderMapperImpl()
