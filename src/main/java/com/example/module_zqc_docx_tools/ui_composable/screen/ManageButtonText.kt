/*
 * Row content for the manage button; its label is read from isManaging on each composition, so it
 * switches between the cancel-manage and manage-files text.
 */
package com.example.module_zqc_docx_tools.ui_composable.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

/**
 * 管理按钮文本
 */
private class ManageButtonText(
    private val isManaging: State<Boolean>
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        Text(if (isManaging.value) "取消管理" else "管理文件")
    }
}
