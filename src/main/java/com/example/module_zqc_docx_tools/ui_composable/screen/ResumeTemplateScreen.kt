/*
 * Shows resume templates in a two-column grid and lets the user download any of them. When the
 * screen enters composition it asks TemplateViewModel to load the templates. It then collects the
 * view model's resumeTemplate and dialog flows. LcePage receives the template state and passes the
 * list to the grid lambda. Each card reports its download click back up, and the screen forwards
 * the item's doc, type and title to onDownLoadClick. IndicatorDialog is drawn after the Scaffold
 * and is driven by the dialog state.
 */
package com.example.module_zqc_docx_tools.ui_composable.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.example.module_zqc_docx_tools.entity.TemplateResponse
import com.example.module_zqc_docx_tools.ui_composable.component.ImageSource
import com.example.module_zqc_docx_tools.ui_composable.component.IndicatorDialog
import com.example.module_zqc_docx_tools.ui_composable.component.LoadAsyncImage
import com.example.module_zqc_docx_tools.ui_composable.component.MyTopBar
import com.example.module_zqc_docx_tools.ui_composable.lce.LcePage
import com.example.module_zqc_docx_tools.vm.TemplateViewModel

@Composable
fun ResumeTemplateScreen(
    templateViewModel: TemplateViewModel,
    onBackClick: () -> Unit = {},
    onDownLoadClick: (url: String, suffix: String, filename: String) -> Unit
) {
    // 进入加载数据
    LaunchedEffect(Unit) {
        // Because the key is Unit, the load runs once when the screen enters composition and not
        // on each recomposition; it runs again only if the screen leaves composition and comes
        // back.
        templateViewModel.getResumeTemplate()
    }
    // 监听数据的变化
    val resumeTemplate by templateViewModel.resumeTemplate.collectAsStateWithLifecycle()
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so the
    // screen does not update while it is in the background.
    val dialog by templateViewModel.dialog.collectAsStateWithLifecycle()
    // 页面
    Scaffold(
        topBar = { MyTopBar("简历模板", onBackClick = { onBackClick() }) },
        containerColor = Color(0xFFF4F6F8) // 设置页面背景颜色
    ) { paddingValues ->
        LcePage(resumeTemplate) { result ->
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                modifier = Modifier.fillMaxSize().padding(paddingValues),
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 10.dp),
                verticalArrangement = Arrangement.spacedBy(15.dp),
                horizontalArrangement = Arrangement.spacedBy(15.dp)
            ) {
                // contentType groups cards by image URL for composition reuse. No key is given, so
                // items are identified by their position in the list.
                items(items = result, contentType = { it.img }) { item ->
                    TemplateItem(item, onDownLoadClick = { onDownLoadClick(item.doc, item.type, item.title) })
                }
            }
        }
    }

    // 下载进度
    IndicatorDialog(
        dialog,
        dialogText = "正在下载中..."
    )
}

/**
 * 模板 item UI
 */
@Composable
private fun TemplateItem(
    response: TemplateResponse,
    modifier: Modifier = Modifier,
    onDownLoadClick: () -> Unit,
) {
    Surface(
        shape = RoundedCornerShape(8.dp),
        color = Color.White
    ) {
        // The card has a fixed size of 165 by 250 dp. The caller's modifier is applied to this
        // Column, not to the Surface around it.
        Column(
            modifier = modifier.width(165.dp).height(250.dp).padding(horizontal = 5.dp),
            verticalArrangement = Arrangement.SpaceEvenly,
            horizontalAlignment = Alignment.Start
        ) {
            // The image takes 150 of the card's 250 dp. SpaceEvenly shares what is left between
            // the image, the title and the button.
            LoadAsyncImage(
                imageSource = ImageSource.Url(response.img),
                modifier = Modifier.fillMaxWidth().height(150.dp)
            )
            // The title is cut to two lines with an ellipsis, so a long title cannot push the
            // button out of the fixed-height card.
            Text(
                text = response.title,
                color = Color(0xFF666666),
                fontSize = 13.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
            // align(End) overrides the Column's Start alignment for this button only, placing it
            // at the card's right edge.
            FilledTonalButton(
                onClick = { onDownLoadClick() },
                modifier = Modifier.height(35.dp).align(Alignment.End),
                colors = ButtonDefaults.filledTonalButtonColors(
                    containerColor = Color(0xFFFF6325),
                    contentColor = Color.White
                ),
            ) {Text(text = "下载")}
        }
    }
}

@Preview
@Composable
fun ResumeTemplatePreview() {
    // The four arguments are positional, so which field each one fills depends on the order of
    // TemplateResponse's constructor parameters.
    TemplateItem(
        response = TemplateResponse(
            "简历模板",
            "创意大气行政管理个人求职简历word模板",
            "",
            ""
        ),
        onDownLoadClick = {  }
    )
}
