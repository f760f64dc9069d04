/*
 * Shows the user's stored PDF records as a list of cards with a top bar and a bottom action row.
 * The list, manage-mode flag, per-row selection map and dialog flag all come from
 * PdfSelectViewModel flows. The screen keeps two things locally: the typed rename text and the uid
 * of the row whose rename dialog may show. Each card either opens its file, or offers a menu to
 * rename or share it, or, in manage mode, a select toggle. The menu and the toggle report back to
 * the screen through callbacks. Renaming is a two-step order: first set renameUid and call
 * showDialog, then confirm, which dismisses the dialog and calls renamePdf with that row's uid.
 */
package com.example.module_zqc_docx_tools.ui_composable.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.CheckCircleOutline
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.rounded.MoreVert
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.example.module_zqc_docx_tools.R
import com.example.module_zqc_docx_tools.room.entity.PdfInfoEntity
import com.example.module_zqc_docx_tools.ui_composable.component.RenameDialog
import com.example.module_zqc_docx_tools.ui_composable.theme.PDFToolsButtonColor
import com.example.module_zqc_docx_tools.ui_composable.theme.dropdownMenuColor
import com.example.module_zqc_docx_tools.ui_composable.theme.scaffoldBackgroundColor
import com.example.module_zqc_docx_tools.vm.PdfSelectViewModel

/**
 * Wires the ViewModel's flows into UI state and turns user actions into ViewModel calls or the
 * caller's navigation lambdas. Opening and sharing pass a row's filePath outward, while renaming,
 * deleting and selecting stay with the ViewModel.
 */
@Composable
fun PDFSelectScreen(
    pdfSelectViewModel: PdfSelectViewModel,
    onAddFileClick: () -> Unit,
    onBackClick: () -> Unit,
    onOpenFileClick: (path: String) -> Unit,
    onShareClick: (path: String) -> Unit
) {

    // 获取pdf的信息的列表
    val fileInfo by remember { pdfSelectViewModel.getAllPdfInfo() }.collectAsStateWithLifecycle(emptyList())
    // Each flow is collected with a lifecycle-aware default, so before the first emission the
    // screen shows manage mode off and no row selected.
    val isManaging by pdfSelectViewModel.isManaging.collectAsStateWithLifecycle(false)
    val selectedItems by pdfSelectViewModel.selectedItems.collectAsStateWithLifecycle(emptyMap())
    val openDialog by pdfSelectViewModel.openDialog.collectAsStateWithLifecycle(false)
    // Text typed into the rename dialog is held here, not in the ViewModel. Dismissing resets it
    // to empty. Confirming passes it to renamePdf unchanged, for the row in renameUid.
    var newFileName by remember { mutableStateOf("") }
    // Decides which single row may show its dialog. A row's dialog is visible only when openDialog
    // is true and this value equals that row's uid. Setting the flag without a matching uid leaves
    // every dialog closed.
    var renameUid by remember { mutableStateOf<Int?>(null) }
    // The top bar stays the same whether or not the list is empty, so manage mode can be toggled
    // even when there are no rows.
    Scaffold(
        modifier = Modifier
            .fillMaxSize(),
        topBar = {
            CenterAlignedTopAppBar(
                title = { },
                modifier = Modifier
                    .fillMaxWidth(),
                navigationIcon = {
                    IconButton(onClick = onBackClick) {
                        Icon(
                            imageVector = Icons.Default.ArrowBack,
                            contentDescription = "返回"
                        )
                    }
                },
                actions = {
                    if (isManaging) {
                        // This only opens the dialog. The file renamed is the first row selected
                        // in manage mode.
                        Button(
                            onClick = {
                                renameUid = selectedItems.filterValues { it }.keys.firstOrNull()
                                pdfSelectViewModel.showDialog()
                            },
                            colors = ButtonDefaults.filledTonalButtonColors(
                                containerColor = PDFToolsButtonColor,    // 背景色
                                contentColor = Color.White,             // 字体颜色
                            )
                        ) {
                            Text("重命名")
                        }
                        // Passes no uid. The screen gives the ViewModel nothing about which rows
                        // to remove beyond the selection it already tracks through
                        // toggleItemSelection.
                        Button(
                            onClick = { pdfSelectViewModel.deleteFileById() },
                            colors = ButtonDefaults.filledTonalButtonColors(
                                containerColor = PDFToolsButtonColor,    // 背景色
                                contentColor = Color.White,             // 字体颜色
                            )
                        ) {
                            Text("删除")
                        }
                    }
                    Button(
                        onClick = { pdfSelectViewModel.toggleManageMode() },
                        colors = ButtonDefaults.filledTonalButtonColors(
                            containerColor = PDFToolsButtonColor,    // 背景色
                            contentColor = Color.White,             // 字体颜色
                        )
                    ) {
                        // The same button enters and leaves manage mode; its label swaps between
                        // the two states on each toggle.
                        Text(if (isManaging) "取消" else "管理")
                    }
                })
        },
        containerColor = scaffoldBackgroundColor
    ) { innerPadding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding),
            contentAlignment = Alignment.TopStart,
        ) {
            // An empty list replaces the whole body with one centred add button. This also holds
            // briefly on first display, because the list flow starts from emptyList().
            if (fileInfo.isEmpty()) {
                FilledTonalButton(
                    onClick = { onAddFileClick() },
                    modifier = Modifier.align(Alignment.Center),
                    colors = ButtonDefaults.filledTonalButtonColors(
                        containerColor = PDFToolsButtonColor,    // 背景色
                        contentColor = Color.White,             // 字体颜色
                    )
                ) {
                    Text("点击添加文件", color = Color.White, fontSize = 18.sp)
                }
            } else {
                // The LazyColumn takes weight 1f, so it fills whatever height is left above the
                // fixed 80dp action row. The row stays pinned at the bottom however many items
                // there are.
                Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.SpaceEvenly) {
                    // Rows are emitted by index without keys. Any remembered state inside a row,
                    // such as its menu flag, follows the position rather than the record.
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f),
                        contentPadding = PaddingValues(horizontal = 15.dp, vertical = 10.dp),
                        verticalArrangement = Arrangement.spacedBy(16.dp)
                    ) {
                        // Selections are keyed by the row's uid. A missing key in selectedItems
                        // counts as unselected, so an empty map shows every row unchecked.
                        items(fileInfo.size) { index ->
                            SelectiveItem(
                                entity = fileInfo[index],
                                onOpenFileClick = onOpenFileClick,
                                isSelected = selectedItems[fileInfo[index].uid] ?: false,
                                onSelectionChanged = { pdfSelectViewModel.toggleItemSelection(fileInfo[index].uid) },
                                isManaging = isManaging,
                                openDialog = openDialog && renameUid == fileInfo[index].uid,
                                newFileName = newFileName,
                                onValueChange = { newFileName = it },
                                onDismissRequest = {
                                    pdfSelectViewModel.dismissDialog()
                                    newFileName = ""
                                },
                                onConfirmation = {
                                    pdfSelectViewModel.dismissDialog()
                                    pdfSelectViewModel.renamePdf(fileInfo[index].uid, newFileName)
                                },
                                onRenameClick = {
                                    renameUid = fileInfo[index].uid
                                    pdfSelectViewModel.showDialog()
                                },
                                onShareClick = onShareClick
                            )
                        }
                    }
                    // Holds the add and manage buttons, centred as a group with 35dp between them,
                    // inside a fixed 80dp strip.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(80.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(35.dp, Alignment.CenterHorizontally)
                    ) {
                        // Shows only the plus icon, and it calls the same onAddFileClick as the
                        // empty-state button.
                        FilledTonalButton(
                            onClick = { onAddFileClick() },
                            colors = ButtonDefaults.filledTonalButtonColors(
                                containerColor = PDFToolsButtonColor,    // 背景色
                                contentColor = Color.White,             // 字体颜色
                            )
                        ) {
                            // The 8dp spacing only matters if a second child is added beside the
                            // icon; with one icon it has no effect.
                            Row(
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.spacedBy(8.dp)
                            ) {
                                Icon(
                                    imageVector = Icons.Default.Add,
                                    contentDescription = "添加",
                                    tint = Color.White
                                )
                            }
                        }
                        // The label follows isManaging, so this button reads "取消" while manage
                        // mode is on. Here it calls toggleManageMode.
                        FilledTonalButton(
                            onClick = { pdfSelectViewModel.toggleManageMode() },
                            colors = ButtonDefaults.filledTonalButtonColors(
                                containerColor = PDFToolsButtonColor,    // 背景色
                                contentColor = Color.White,             // 字体颜色
                            )
                        ) {
                            Text(if (isManaging) "取消" else "合并文件", color = Color.White, fontSize = 18.sp)
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws one record as a 100dp card with an icon, its name, and its time and size, followed by a
 * trailing control. The trailing control depends on isManaging. The row owns only its menu-open
 * flag; selection, dialog visibility and the rename text are all passed in and reported back
 * through the callbacks.
 */
@Composable
internal fun SelectiveItem(
    entity: PdfInfoEntity,
    onOpenFileClick: (path: String) -> Unit,
    isSelected: Boolean,
    onSelectionChanged: () -> Unit,
    isManaging: Boolean,
    openDialog: Boolean,
    newFileName: String,
    onValueChange: (String) -> Unit,
    onDismissRequest: () -> Unit,
    onConfirmation: () -> Unit,
    onRenameClick: (path: String) -> Unit,
    onShareClick: (path: String) -> Unit
) {

    // Kept per row so that opening one card's menu leaves the others closed. It is handed to
    // DropdownMenuContent as the MutableState itself.
    val isExpanded = remember { mutableStateOf(false) }
    // Every row gets its own RenameDialog; the screen opens only the one of the row being renamed,
    // with the newFileName that it holds.
    RenameDialog(
        openDialog = openDialog,
        value = newFileName,
        onValueChange = onValueChange,
        onDismissRequest = onDismissRequest,
        onConfirmation = onConfirmation,
    )
    // Tapping the card opens the file only outside manage mode. In manage mode a tap on the card
    // does nothing, and selection changes only through the check button.
    Surface(
        onClick = { if (isManaging.not()) onOpenFileClick(entity.filePath) },
        modifier = Modifier
            .fillMaxWidth()
            .height(100.dp),
        shape = RoundedCornerShape(12.dp),
        color = Color.White
    ) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceEvenly
        ) {
            // FillBounds stretches the launcher-style image to exactly 48 by 48dp, ignoring its
            // own aspect ratio.
            Image(
                painter = painterResource(R.mipmap.module_docx_tool_ic1),
                contentDescription = null,
                modifier = Modifier.size(48.dp),
                contentScale = ContentScale.FillBounds
            )
            // Weight 1f gives the text column all the width between the fixed-size image and the
            // trailing button. A long file name is therefore cut to one line with an ellipsis
            // rather than pushing the button off the card.
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(horizontal = 10.dp)
                    .weight(1f),
                verticalArrangement = Arrangement.SpaceEvenly
            ) {
                Text(entity.fileName, overflow = TextOverflow.Ellipsis, maxLines = 1)
                // Time and size share one line in grey. The padding puts 16dp between them, 8dp
                // from each side.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceEvenly
                ) {
                    Text(
                        entity.fileTime,
                        modifier = Modifier
                            .padding(end = 8.dp),
                        color = Color.Gray,
                        fontSize = 14.sp
                    )
                    Text(
                        entity.fileSize,
                        modifier = Modifier
                            .padding(start = 8.dp),
                        color = Color.Gray,
                        fontSize = 14.sp
                    )
                }
            }
            // Manage mode swaps the overflow menu for the select toggle, so rename and share from
            // the menu are unavailable while selecting.
            if (isManaging) {
                // Clicking only calls onSelectionChanged. The screen maps that to
                // toggleItemSelection for this uid, and the new state returns through isSelected
                // on the next recomposition.
                IconButton(
                    onClick = onSelectionChanged,
                    colors = IconButtonDefaults.iconButtonColors(
                        containerColor = PDFToolsButtonColor,    // 背景色
                        contentColor = Color.White,             // 字体颜色
                    )
                ) {
                    // The filled icon means selected and the outlined icon means not selected. The
                    // value comes from selectedItems for this row's uid.
                    Icon(
                        imageVector = if (isSelected) Icons.Default.CheckCircle else Icons.Default.CheckCircleOutline,
                        contentDescription = "添加",
                        tint = Color.White
                    )
                }
            } else {
                // Both lambdas pass the row's filePath. The screen's rename handler ignores that
                // argument and uses the row's uid instead, while the share handler forwards the
                // path to the caller.
                DropdownMenuContent(
                    isExpanded = isExpanded,
                    onRenameClick = { onRenameClick(entity.filePath) },
                    onShareClick = { onShareClick(entity.filePath) }
                )
            }
        }
    }
}

/**
 * Takes the MutableState itself so the owning row keeps the open flag. Clicking the icon sets it
 * true; dismissing the menu or choosing an item sets it false.
 */
@Composable
private fun DropdownMenuContent(
    isExpanded: MutableState<Boolean>,
    onRenameClick: () -> Unit,
    onShareClick: () -> Unit
) {
    // Read once and reused for the overflow icon, both item labels and both leading icons, so all
    // of them share one tint.
    val dropdownTextColor = dropdownMenuColor
    // The Box anchors the DropdownMenu to the icon button, so the menu pops up at the button
    // rather than at the card's corner.
    Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
        IconButton(onClick = { isExpanded.value = true }) {
            Icon(
                imageVector = Icons.Rounded.MoreVert,
                contentDescription = "More",
                tint = dropdownTextColor
            )
        }
        // Visibility is driven entirely by the shared flag. Tapping outside the menu or pressing
        // back clears it through onDismissRequest.
        DropdownMenu(
            expanded = isExpanded.value,
            onDismissRequest = { isExpanded.value = false },
            modifier = Modifier.background(Color.White)
        ) {
            // Clears the flag before calling the handler. The menu is therefore already closed
            // when the rename dialog opens on the same row.
            DropdownMenuItem(
                text = {
                    Text(
                        text = "重命名",
                        color = dropdownTextColor
                    )
                },
                onClick = { isExpanded.value = false; onRenameClick() },
                leadingIcon = {
                    Icon(
                        imageVector = Icons.Default.Edit,
                        contentDescription = null,
                        tint = dropdownTextColor
                    )
                }
            )
            // Closes the menu the same way, then hands the row's path on to the caller's share
            // action.
            DropdownMenuItem(
                text = {
                    Text(
                        text = "分享",
                        color = dropdownTextColor
                    )
                },
                onClick = { isExpanded.value = false; onShareClick() },
                leadingIcon = {
                    Icon(
                        imageVector = Icons.Default.Share,
                        contentDescription = null,
                        tint = dropdownTextColor
                    )
                }
            )
        }
    }
}

/**
 * Has no body, so the preview renders an empty frame.
 */
@Preview
@Composable
private fun PDFSelectPreview() {

}
