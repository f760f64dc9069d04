/*
 * Shows modal dialogs only while a caller-held Boolean is true, each as a padded card inside a
 * Compose Dialog. The caller owns all state: the open flag, and for renaming, the text value that
 * comes back through onValueChange. RenameDialog forwards its value and callbacks to
 * RenameDialogContent.
 */
package com.example.module_zqc_docx_tools.ui_composable.component

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

@Composable
fun IndicatorDialog(
    openAlertDialog: Boolean,
    dialogText: String,
    modifier: Modifier = Modifier,
    onDismissRequest: () -> Unit = {}
) {
    // When the flag is false nothing is composed. Dismissal never clears the flag here, so
    // onDismissRequest must set it false for a back press or outside tap to close the dialog.
    if (openAlertDialog) {
        Dialog(onDismissRequest = onDismissRequest) {
            Card(
                modifier = modifier
                    .wrapContentSize()
                    .padding(16.dp),
                colors = CardDefaults.cardColors(
                    containerColor = MaterialTheme.colorScheme.surface
                )
            ) {
                IndicatorDialogContent(dialogText = dialogText)
            }
        }
    }
}

@Composable
fun RenameDialog(
    openDialog: Boolean,
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    onDismissRequest: () -> Unit = {},
    onConfirmation: () -> Unit,
) {
    if (openDialog) {
        Dialog(onDismissRequest = onDismissRequest) {
            // The container is fixed white rather than the theme surface used by IndicatorDialog.
            Card(
                modifier = modifier
                    .wrapContentSize()
                    .padding(16.dp),
                colors = CardDefaults.cardColors(
                    containerColor = Color.White
                )
            ) {
                // onDismissRequest goes both to Dialog and to the content, so either path runs the
                // same callback.
                RenameDialogContent(
                    value = value,
                    onValueChange = onValueChange,
                    onDismissRequest = onDismissRequest,
                    onConfirmation = onConfirmation
                )
            }
        }
    }
}

// region Preview

@Preview(showBackground = true)
@Composable
fun MinimalDialogPreview() {
    IndicatorDialog(true, "正在识别中", onDismissRequest = {})
}

@Preview(showBackground = true)
@Composable
private fun RenameDialogPreview() {
    // With a fixed empty value and a no-op onValueChange, the preview's text field cannot show
    // typed input.
    RenameDialog(true, "", {}, onConfirmation = {})
}
// endregion
