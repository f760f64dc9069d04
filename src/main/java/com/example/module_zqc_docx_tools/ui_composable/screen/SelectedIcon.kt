/*
 * Composable callback that draws a rounded check circle when isSelected is true and an empty radio
 * circle when it is false.
 */
package com.example.module_zqc_docx_tools.ui_composable.screen

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.CheckCircle
import androidx.compose.material.icons.rounded.RadioButtonUnchecked
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/**
 * 构建选择状态图标
 */
private class SelectedIcon(
    private val isSelected: Boolean
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // contentDescription is null, so accessibility services get no label for this icon.
        Icon(
            imageVector = if (isSelected) Icons.Rounded.CheckCircle
            else Icons.Rounded.RadioButtonUnchecked,
            contentDescription = null
        )
    }
}
