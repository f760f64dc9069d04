/*
 * Shared Compose building blocks for the doc tools screens. They provide a centered top bar with a
 * back arrow, an image loader that takes either a web address or a content Uri, and the bodies of
 * a progress dialog and a rename dialog. The dialog bodies hold no state. Their callers own the
 * text and decide what cancel and confirm do.
 */
package com.example.module_zqc_docx_tools.ui_composable.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.example.module_zqc_docx_tools.R

/** Where an image comes from. */
sealed interface ImageSource {
    /**
     * Both cases go to Coil unchanged, one as a string and the other as a Uri.
     */
    data class Url(val url: String) : ImageSource
    data class Uri(val uri: android.net.Uri) : ImageSource
}

/**
 * The opt-in is needed because CenterAlignedTopAppBar is marked experimental in Material 3.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MyTopBar(title: String, onBackClick: () -> Unit) {
    CenterAlignedTopAppBar(
        title = { Text(title) },
        navigationIcon = {
            IconButton(onClick = onBackClick) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "返回")
            }
        }
    )
}

@Composable
fun LoadAsyncImage(imageSource: ImageSource, modifier: Modifier = Modifier, contentScale: ContentScale = ContentScale.Crop) {
    // One painter serves as the placeholder while the image loads and as the image shown when
    // loading fails.
    val placeholder = painterResource(R.drawable.module_zqc_ic_placeholder)
    AsyncImage(
        model = when (imageSource) {
            is ImageSource.Url -> imageSource.url
            is ImageSource.Uri -> imageSource.uri
        },
        contentDescription = null,
        modifier = modifier,
        placeholder = placeholder,
        error = placeholder,
        contentScale = contentScale
    )
}

@Composable
fun IndicatorDialogContent(dialogText: String) {
    Row(
        modifier = Modifier.padding(24.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // An indeterminate spinner, with the text 16dp beside it.
        CircularProgressIndicator()
        Text(dialogText)
    }
}

/**
 * The field shows value and reports each edit through onValueChange, so the caller must store the
 * edit and pass it back or typing has no effect. onConfirmation takes no argument, so the caller
 * reads the new name from its own state.
 */
@Composable
fun RenameDialogContent(
    value: String,
    onValueChange: (String) -> Unit,
    onDismissRequest: () -> Unit,
    onConfirmation: () -> Unit
) {
    Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text("重命名")
        // singleLine keeps the name on one line, so Enter cannot add a line break.
        TextField(value = value, onValueChange = onValueChange, singleLine = true, modifier = Modifier.fillMaxWidth())
        // The buttons sit at the end of the row, cancel first and confirm last.
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
            TextButton(onClick = onDismissRequest) { Text("取消") }
            TextButton(onClick = onConfirmation) { Text("确定") }
        }
    }
}
