/*
 * Shows a resume template screen built with Compose inside an XML layout that also holds a banner
 * ad. onCreate inflates the layout, starts the banner, looks up the ComposeView, and then sets the
 * Compose content. A download click first passes through a member check, then hands the URL, type
 * and description to FileDownloader. The downloader's callback shows and hides a dialog through
 * the view model.
 */
package com.example.module_zqc_docx_tools

import android.os.Bundle
import android.widget.FrameLayout
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.compose.viewModel
import com.example.module_zqc_docx_tools.ui_composable.screen.ResumeTemplateScreen
import com.example.module_zqc_docx_tools.ui_composable.theme.ZqcPDFTheme
import com.example.module_zqc_docx_tools.utils.FileDownloader
import com.example.module_zqc_docx_tools.utils.ToastUtils
import com.example.module_zqc_docx_tools.vm.TemplateViewModel
import com.fwlst.lib_ad.AdUtils
import com.fwlst.lib_base.member.MemberUtils

open class TemplateActivity : AppCompatActivity() {
    private lateinit var composeView: ComposeView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_template)
        // This must run before inflateCompose, because composeView is lateinit and reading it
        // before assignment throws.
        initViewId()
        inflateCompose()
    }

    private fun initViewId() {
        val bottomFrameLayout = findViewById<FrameLayout>(R.id.bannerContainer)
        // 加载banner
        AdUtils.getInstance().loadBannerAd(this, bottomFrameLayout)
        composeView = findViewById(R.id.templateActivity_compose_view)
    }

    private fun inflateCompose() {
        composeView.apply {
            // The composition is disposed when this activity's lifecycle is destroyed, not when
            // the view detaches from its window.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnLifecycleDestroyed(lifecycle)
            )
            setContent {
                val context = LocalContext.current
                // viewModel() resolves from the activity as the ViewModelStoreOwner, so the dialog
                // state lives as long as the activity's ViewModelStore.
                val templateViewModel: TemplateViewModel = viewModel()
                ZqcPDFTheme {
                    ResumeTemplateScreen(templateViewModel, onBackClick = {
                        finish()
                    }, onDownLoadClick = { docUrl, type, desc ->
                        MemberUtils.checkFuncEnableV2(this@TemplateActivity, "funcName") {
                            // The download starts inside the lambda passed to checkFuncEnableV2,
                            // so it runs only if that call invokes the lambda.
                            FileDownloader.downloadFile(
                                context,
                                docUrl,
                                type,
                                desc,
                                lifecycleScope,
                                object : FileDownloader.DownloadCallback {
                                    // This shows the dialog; both the completion and failure paths
                                    // below dismiss it.
                                    override fun onDownloading() {
                                        templateViewModel.showDialog()
                                    }

                                    override fun onDownloadComplete(filePath: String) {
                                        templateViewModel.dismissDialog()
                                        ToastUtils.showShortToast(context, "下载成功，可前往文件管理查看")
                                    }

                                    // On failure the dialog is dismissed and no toast is shown.
                                    override fun onDownloadFailed() {
                                        templateViewModel.dismissDialog()

                                    }

                                })
                        }
                    })

                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The banner started in initViewId is released here.
        AdUtils.getInstance().destroyBannerAd()
    }
}
