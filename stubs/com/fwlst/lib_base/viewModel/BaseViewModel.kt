// Stand-in for the base library's view model: the fragments' shared state.
package com.fwlst.lib_base.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel() {
    val currentType = MutableLiveData<Int>()
}
