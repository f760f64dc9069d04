/*
 * Models a page's data as loading, success with data, or error. LcePage draws the matching screen:
 * a centered spinner, the content for the data, or a centered failure text.
 */
package com.example.module_zqc_docx_tools.ui_composable.lce

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/** Loading, content or error of a page's data. */
sealed interface AppUiState<out T>

data object AppUiLoading : AppUiState<Nothing>

data class AppSuccess<T>(val data: T) : AppUiState<T>

data class AppUiError(val throwable: Throwable) : AppUiState<Nothing>

/** Shows a loading indicator, the error, or the content for the data. */
@Composable
fun <T> LcePage(state: AppUiState<T>, content: @Composable (T) -> Unit) {
    when (state) {
        is AppSuccess -> content(state.data)
        AppUiLoading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
        is AppUiError -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // Falls back to the exception's simple class name when the exception has no message.
            // For example, a bare IllegalStateException shows its class name.
            Text("加载失败：${state.throwable.message ?: state.throwable.javaClass.simpleName}")
        }
    }
}
