/*
 * Wraps a PDF entity and a share callback into a no-argument function that shares the entity's
 * file path.
 */
package com.example.module_zqc_docx_tools.ui_composable.screen

import com.example.module_zqc_docx_tools.room.entity.PdfInfoEntity

private class SelectiveItemShareAction(
    private val onShareClick: (String) -> Unit,
    private val pdf: PdfInfoEntity
) : () -> Unit {

    override fun invoke() {
        // The file path is read each time this runs, not when the action is built.
        onShareClick(pdf.filePath)
    }
}
