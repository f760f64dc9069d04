package com.example.module_zqc_docx_tools.ui_composable.ext

import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier

/** A click with no ripple. */
fun Modifier.noRippleClickable(onClick: () -> Unit): Modifier =
    clickable(interactionSource = null, indication = null, onClick = onClick)
