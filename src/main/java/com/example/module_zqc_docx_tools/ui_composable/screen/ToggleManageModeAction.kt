/*
 * Zero-argument callback that asks PdfSelectViewModel to toggle manage mode each time it is
 * invoked.
 */
package com.example.module_zqc_docx_tools.ui_composable.screen

import com.example.module_zqc_docx_tools.vm.PdfSelectViewModel

/**
 * 切换管理模式功能
 */
private class ToggleManageModeAction(
    private val pdfSelectViewModel: PdfSelectViewModel
) : () -> Unit {
    override fun invoke() {
        pdfSelectViewModel.toggleManageMode()
    }
}
