/*
 * Zero-argument click callback that passes the bound entity's filePath to onRenameClick.
 */
package com.example.module_zqc_docx_tools.ui_composable.screen

import com.example.module_zqc_docx_tools.room.entity.PdfInfoEntity

/**
 * 重命名点击功能
 */
private class RenameClickAction(
    private val onRenameClick: (String) -> Unit,
    private val pdf: PdfInfoEntity
) : () -> Unit {
    override fun invoke() {
        onRenameClick(pdf.filePath)
    }
}
