/*
 * Zero-argument callback that simply runs the wrapped onAddFileClick lambda.
 */
package com.example.module_zqc_docx_tools.ui_composable.screen

/**
 * 添加文件点击功能
 */
private class AddFileClickAction(
    private val onAddFileClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onAddFileClick()
    }
}
