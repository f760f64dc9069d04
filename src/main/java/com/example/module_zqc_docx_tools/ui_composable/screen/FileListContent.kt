/*
 * Builds one SelectiveItem row per PdfInfoEntity inside a lazy list, keyed by uid. It reads the
 * state holders each time it is invoked and sends selection, rename and dialog events to
 * PdfSelectViewModel. newFileName is one value shared by every row, and it is cleared on each
 * dismiss, confirm and rename click. renameUid links the single open rename dialog to one row.
 */
package com.example.module_zqc_docx_tools.ui_composable.screen

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

import com.example.module_zqc_docx_tools.room.entity.PdfInfoEntity
import com.example.module_zqc_docx_tools.vm.PdfSelectViewModel

/**
 * 文件列表内容构建器
 */
private class FileListContent(
    private val fileInfo: State<List<PdfInfoEntity>>,
    private val isManaging: State<Boolean>,
    private val onOpenFileClick: (String) -> Unit,
    private val onShareClick: (String) -> Unit,
    private val selectedItems: State<Map<Int, Boolean>>,
    private val pdfSelectViewModel: PdfSelectViewModel,
    private val openDialog: State<Boolean>,
    private val newFileName: MutableState<String>
) : (LazyListScope) -> Unit {
    // The uid of the row whose rename dialog is open, so that only that row shows it.
    private val renameUid = mutableStateOf<Int?>(null)

    override fun invoke(scope: LazyListScope) {
        // The list is read once, so count, key and row content all use this same list.
        val pdfList = fileInfo.value
        scope.items(
            count = pdfList.size,
            key = { index -> pdfList[index].uid },
            contentType = { _ -> null }
        ) { index ->
            val pdf = pdfList[index]
            // 记住点击回调，避免重组时重复创建lambda
            val handleOpenFileClick = remember(isManaging, onOpenFileClick) {
                { filePath: String -> if (!isManaging.value) onOpenFileClick(filePath) }
            }
            // Has no remember keys, so each row keeps the same setter across recompositions; it
            // writes the shared newFileName.
            val handleNameChange = remember { { name: String -> newFileName.value = name } }
            // openDialog is true only for the row whose uid equals renameUid; for example,
            // renameUid 7 shows the dialog on the uid 7 row alone.
            SelectiveItem(
                entity = pdf,
                onOpenFileClick = handleOpenFileClick,
                isSelected = selectedItems.value[pdf.uid] ?: false,
                onSelectionChanged = { pdfSelectViewModel.toggleItemSelection(pdf.uid) },
                isManaging = isManaging.value,
                openDialog = openDialog.value && renameUid.value == pdf.uid,
                newFileName = newFileName.value,
                onValueChange = handleNameChange,
                onDismissRequest = { pdfSelectViewModel.dismissDialog(); newFileName.value = "" },
                onConfirmation = { pdfSelectViewModel.renamePdf(pdf.uid, newFileName.value); newFileName.value = "" },
                onRenameClick = { _ -> renameUid.value = pdf.uid; pdfSelectViewModel.showDialog(); newFileName.value = "" },
                onShareClick = { filePath -> onShareClick(filePath) }
            )
        }
    }
}
