/*
 * Builds a Compose tools page: a full-width banner, then a column holding a title, a second banner
 * and a two-by-two grid of image tiles whose taps go to callbacks supplied by the caller. Three
 * tiles call their callbacks directly. The PDF encryption tile reads a stored value under the key
 * "PDF_ENCRYPT_PWD" and opens one of two bottom sheets depending on whether that value is empty.
 * Both sheets use the screen's shared coroutine scope for their suspending expand and hide calls.
 * Each sheet's action starts hiding it and then calls onPDFEncrypt.
 */
package com.example.module_zqc_docx_tools.ui_composable.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.example.module_zqc_docx_tools.R
import com.example.module_zqc_docx_tools.ui_composable.component.ModalBottomSheetWithActions
import com.example.module_zqc_docx_tools.ui_composable.component.ModalBottomSheetWithPasswordActions
import com.example.module_zqc_docx_tools.ui_composable.ext.noRippleClickable
import com.example.module_zqc_docx_tools.ui_composable.theme.scaffoldBackgroundColor
import com.fwlst.lib_base.utils.MmkvUtils

import kotlinx.coroutines.launch

@Composable
fun ToolsScreen(
    onOCRClick: () -> Unit,
    onPDFEncrypt: () -> Unit,
    onResumeMaking: () -> Unit,
    onResumeTemp: () -> Unit
) {
    // The scope is remembered so the same one survives recomposition; it is needed because expand
    // and hide on a sheet state are suspend functions and cannot be called from a plain click
    // lambda.
    val coroutineScope = rememberCoroutineScope()

    // With skipPartiallyExpanded set to true, each sheet goes straight from hidden to fully
    // expanded; keeping two separate states lets the set-password and enter-password sheets open
    // and close independently.
    val modalSheetSetPwdState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val modalSheetEnterPwdState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // The content lambda composes the background banner first, then the Column, then both sheets,
    // so later children are drawn after earlier ones.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        containerColor = scaffoldBackgroundColor
    ) { paddingValues ->
        Image(
            modifier = Modifier.fillMaxWidth(),
            painter = painterResource(id = R.mipmap.a_wdcl_ban_1),
            contentDescription = null,
            contentScale = ContentScale.FillWidth
        )
        // Only this Column applies paddingValues plus an 18dp horizontal inset, while the banner
        // before it gets neither and spans the full width.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(horizontal = 18.dp),
            verticalArrangement = Arrangement.SpaceEvenly,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                modifier = Modifier.padding(top = 25.dp),
                text = "文档处理",
                color = Color.White,
                fontSize = 25.sp
            )
            Image(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(200.dp)
                    .padding(top = 18.dp),
                painter = painterResource(id = R.mipmap.a_wdcl_ban_2),
                contentDescription = null,
                contentScale = ContentScale.FillBounds
            )
            // weight(1f) gives the tile grid all the height left in the outer Column after the
            // title and the second banner are measured.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(top = 30.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // SpaceAround with two images splits the free width into equal gaps on both sides
                // of each tile, so each tile sits centred in its half of the row.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 10.dp),
                    horizontalArrangement = Arrangement.SpaceAround,
                    verticalAlignment = Alignment.Top
                ) {
                    Image(
                        modifier = Modifier.noRippleClickable { onOCRClick() },
                        contentScale = ContentScale.Crop,
                        painter = painterResource(id = R.mipmap.a_wdcl_ban_3),
                        contentDescription = null
                    )
                    Image(
                        modifier = Modifier.noRippleClickable { onResumeMaking() },
                        contentScale = ContentScale.Crop,
                        painter = painterResource(id = R.mipmap.a_wdcl_ban_4),
                        contentDescription = null
                    )

                }
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 10.dp),
                    horizontalArrangement = Arrangement.SpaceAround,
                    verticalAlignment = Alignment.Top
                ) {
                    Image(
                        modifier = Modifier.noRippleClickable {
                            // The lookup and the expand run in a launched coroutine so the tap
                            // handler returns at once; expand suspends until the sheet has opened.
                            coroutineScope.launch {
                                // No stored password yet: open the sheet that sets one
                                val pwd = MmkvUtils.get("PDF_ENCRYPT_PWD", "")
                                // Because the default is "", a missing key and a stored empty
                                // string behave the same and both lead to the set-password sheet.
                                if (pwd.isEmpty()) {
                                    modalSheetSetPwdState.expand()
                                } else {
                                    // Any non-empty stored value opens the other sheet instead.
                                    modalSheetEnterPwdState.expand()
                                }
                            }
                        },
                        contentScale = ContentScale.Crop,
                        painter = painterResource(id = R.mipmap.a_wdcl_ban_5),
                        contentDescription = null
                    )
                    Image(
                        modifier = Modifier.noRippleClickable { onResumeTemp() },
                        contentScale = ContentScale.Crop,
                        painter = painterResource(id = R.mipmap.a_wdcl_ban_6),
                        contentDescription = null
                    )
                }
            }
        }

        // hide runs in its own coroutine, so onPDFEncrypt is called straight away without waiting
        // for the sheet to finish closing.
        ModalBottomSheetWithPasswordActions(modalSheetSetPwdState) {
            coroutineScope.launch {
                modalSheetSetPwdState.hide()
            }
            onPDFEncrypt()
        }
        // Same order as the set-password sheet: hiding starts first, then onPDFEncrypt is called
        // immediately.
        ModalBottomSheetWithActions(modalSheetEnterPwdState) {
            coroutineScope.launch {
                modalSheetEnterPwdState.hide()
            }
            onPDFEncrypt()
        }
    }
}

/**
 * showSystemUi draws the device frame and bars around the preview; the four callbacks are empty,
 * so taps on the tiles that call them do nothing here.
 */
@Preview(showBackground = true, showSystemUi = true)
@Composable
private fun MainScreenPreview() {
    ToolsScreen(
        onOCRClick = {},
        onPDFEncrypt = {},
        onResumeMaking = {},
        onResumeTemp = {}
    )
}
