// Stand-in for an outside library's data-binding mapper, with no layouts of this app's (see com.fwlst.lib_base).
package com.fwlst.lib_ali_login

class DataBinderMapperImpl : com.fwlst.lib_base.DataBinderMapperImpl()
