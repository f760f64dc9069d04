/*
 * Loads resume templates from the network each time getResumeTemplate is called and exposes them
 * as a StateFlow of UI state that starts as loading. A separate boolean StateFlow controls a
 * dialog. The request runs in viewModelScope, where a failure becomes an error state and a result
 * becomes a filtered, shuffled success list.
 */
package com.example.module_zqc_docx_tools.vm

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.module_zqc_docx_tools.entity.TemplateResponse
import com.example.module_zqc_docx_tools.network.AppNetwork
import com.example.module_zqc_docx_tools.ui_composable.lce.AppSuccess
import com.example.module_zqc_docx_tools.ui_composable.lce.AppUiError
import com.example.module_zqc_docx_tools.ui_composable.lce.AppUiLoading
import com.example.module_zqc_docx_tools.ui_composable.lce.AppUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

class TemplateViewModel: ViewModel() {
    /**
     * The network client is created on the first request only.
     */
    private val appNetwork: AppNetwork by lazy {
        AppNetwork()
    }

    private val _templateResponse =
        MutableStateFlow<AppUiState<List<TemplateResponse>>>(AppUiLoading)

    val resumeTemplate: StateFlow<AppUiState<List<TemplateResponse>>> =
        _templateResponse.asStateFlow()

    private val _dialog = MutableStateFlow(false)
    val dialog: StateFlow<Boolean> = _dialog.asStateFlow()

    fun getResumeTemplate() {
        viewModelScope.launch {
            flow {
                // Wrapping the suspend call in a flow with a single emission lets catch turn a
                // thrown exception into an error state.
                emit(appNetwork.getResumeTemplate())
            }.catch { exception ->
                Log.e("NetRequest", "简历模板数据请求异常: ${exception.message}", exception)
                // The state is not reset to loading before a request, so after an error a retry
                // keeps showing the error until the new result arrives.
                _templateResponse.value = AppUiError(exception)
            }.collect { content ->
                // 过滤掉没有文档的模板，并随机排列模板数据
                _templateResponse.value = AppSuccess(content
                    .filter { it.doc.isNotEmpty() }
                    .shuffled()
                )
            }
        }
    }

    fun showDialog() {
        _dialog.value = true
    }
    fun dismissDialog() {
        _dialog.value = false
    }

}
