/*
 * Shows the outcome of text recognition on a captured photo: the image read from a file path on
 * top, the recognised lines below, and a button that copies them. Both the lines and the loading
 * flag come from PhotoScanViewModel as observed state, so whatever the view model publishes
 * redraws this screen. The copy action reads the lines as they stand at the moment of the click.
 * The screen itself starts no recognition; it only reflects the view model's state.
 */
package com.example.module_zqc_docx_tools.ui_composable.screen

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.FilledTonalIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.example.module_zqc_docx_tools.R
import com.example.module_zqc_docx_tools.ui_composable.component.IndicatorDialog
import com.example.module_zqc_docx_tools.ui_composable.component.ImageSource
import com.example.module_zqc_docx_tools.ui_composable.component.LoadAsyncImage
import com.example.module_zqc_docx_tools.ui_composable.component.MyTopBar
import com.example.module_zqc_docx_tools.ui_composable.theme.scaffoldBackgroundColor
import com.example.module_zqc_docx_tools.vm.PhotoScanViewModel
import java.io.File

/**
 * @describe: 文件识别界面
 */
@Composable
fun PhotoScanScreen(
    photoScanViewModel: PhotoScanViewModel,
    cameraImagePath: String,
    onBackClick: () -> Unit
) {
    // The path is wrapped as a file Uri so that LoadAsyncImage can take it through
    // ImageSource.Uri; it is rebuilt on every recomposition from the same path.
    val uri = Uri.fromFile(File(cameraImagePath))
    // Collection is lifecycle aware, so updates are only gathered while the screen's lifecycle is
    // at least STARTED, and the latest value is shown on return.
    val recognitionData by photoScanViewModel.recognitionData.collectAsStateWithLifecycle()
    val openDialog by photoScanViewModel.openDialog.collectAsStateWithLifecycle()
    // The Context is taken here because a click handler is not composable and cannot read
    // LocalContext itself.
    val context = LocalContext.current

    // Replaces the system clipboard's primary clip with the given text as plain text; any earlier
    // primary clip is overwritten.
    fun copyToClipboard(context: Context, text: String) {
        //粘贴板
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Creates a new text clip to put on the clipboard.
        //第一个参数：label用户可见的版本描述，第二个参数：data要打剪切的文本内容
        val clip: ClipData = ClipData.newPlainText("", text)
        //将剪辑设置为主剪辑。
        clipboard.setPrimaryClip(clip)
    }

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            MyTopBar(title = "文字识别", onBackClick = { onBackClick() })
        },
        containerColor = Color.White,
        content = { paddingValue ->
            //文字识别加载弹窗
            IndicatorDialog(openAlertDialog = openDialog, dialogText = "正在识别中")
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValue),
                verticalArrangement = Arrangement.SpaceEvenly,
                horizontalAlignment = Alignment.Start
            ) {
                // Fixed 300dp height with Fit scaling keeps the whole photo visible, letterboxed,
                // whatever its aspect ratio.
                LoadAsyncImage(
                    imageSource = ImageSource.Uri(uri), modifier = Modifier
                        .fillMaxWidth()
                        .height(300.dp),
                    contentScale = ContentScale.Fit
                )
                // weight(1f) gives the Surface all the height left over after the 300dp image and
                // 50dp button, so long results scroll inside it instead of pushing the button off
                // screen.
                Surface(
                    modifier = Modifier
                        .padding(15.dp)
                        .weight(1f),
                    shape = RoundedCornerShape(15.dp),
                    color = scaffoldBackgroundColor
                ) {
                    recognitionResults(recognitionData)
                }
                // Lines are joined with no separator, so ["ab", "cd"] is copied as "abcd".
                FilledTonalIconButton(
                    onClick = { copyToClipboard(context, recognitionData.joinToString("")) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(50.dp)
                        .align(Alignment.CenterHorizontally)
                        .padding(horizontal = 30.dp)
                ) {
                    // The horizontal padding comes after height in the chain, so the visible
                    // button sits 30dp in from each side.
                    Icon(
                        painter = painterResource(R.drawable.ic_content_copy),
                        contentDescription = "CONTENT_COPY",
                        modifier = Modifier.size(30.dp)
                    )
                }
            }
        }
    )
}

@Preview(showSystemUi = true)
@Composable
private fun PhotoScanPreview() {
    // viewModel() builds the view model through the default factory, so the preview depends on
    // PhotoScanViewModel being constructible that way.
    val photoScanViewModel = viewModel<PhotoScanViewModel>()
    PhotoScanScreen(photoScanViewModel = photoScanViewModel, cameraImagePath = "") {}
}

/**
 * The recognised lines, one under another, in a scrolling column.
 */
@Composable
fun recognitionResults(recognitionData: List<String>) {
    // verticalScroll works here because the parent Surface has a bounded height from its weight;
    // an empty list leaves the column blank.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(15.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Each entry becomes its own Text, 8dp apart, so the source's line structure is kept on
        // screen even though copying joins them.
        recognitionData.forEach { Text(it) }
    }
}
