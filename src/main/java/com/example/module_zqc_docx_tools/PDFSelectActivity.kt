/*
 * Lets the user pick PDF files, copies each one into the app's private files directory, and
 * records it through PdfSelectViewModel so that PDFSelectScreen can list, open and share it. The
 * picker launcher is registered in onStart and started by the screen's add button. Its result is
 * handled on an IO coroutine, where each URI is named, copied and turned into a PdfInfoEntity. The
 * view model is the state shared between that copy step and the Compose screen.
 */
package com.example.module_zqc_docx_tools

import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.widget.FrameLayout
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.lifecycleScope
import com.example.module_zqc_docx_tools.room.entity.PdfInfoEntity
import com.example.module_zqc_docx_tools.ui_composable.screen.PDFSelectScreen
import com.example.module_zqc_docx_tools.ui_composable.theme.ZqcPDFTheme
import com.example.module_zqc_docx_tools.utils.FileUtils
import com.example.module_zqc_docx_tools.utils.OpenMultipleDocumentsContract
import com.example.module_zqc_docx_tools.vm.PdfSelectViewModel
import com.fwlst.lib_ad.AdUtils
import com.fwlst.lib_base.member.MemberUtils
import org.threeten.bp.LocalDateTime
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PDFSelectActivity : AppCompatActivity() {

    private lateinit var composeView: ComposeView
    private val pdfSelectViewModel: PdfSelectViewModel by viewModels()
    private lateinit var pdfPickerLauncher: ActivityResultLauncher<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_template)
        initViewId()
        // initViewId must run first, because it assigns the lateinit composeView that is used
        // here.
        inflateCompose()
    }

    override fun onStart() {
        super.onStart()
        // Registered once: a later start keeps the launcher of the first.
        if (!::pdfPickerLauncher.isInitialized) preparePickerLauncher()
    }

    private fun initViewId() {
        AdUtils.getInstance().loadBannerAd(this, findViewById<FrameLayout>(R.id.bannerContainer))
        composeView = findViewById(R.id.templateActivity_compose_view)
    }

    private fun inflateCompose() {
        composeView.apply {
            // The composition is disposed only when this activity's lifecycle is destroyed, not
            // when the view is detached.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnLifecycleDestroyed(
                    lifecycle
                )
            )

            setContent {
                ZqcPDFTheme {
                    PDFSelectScreen(
                        pdfSelectViewModel = pdfSelectViewModel,
                        onAddFileClick = { launchPdfPicker() },
                        onBackClick = { finish() },
                        onOpenFileClick = { FileUtils.openFile(this@PDFSelectActivity, it) },
                        onShareClick = {
                            MemberUtils.checkFuncEnableV2(
                                this@PDFSelectActivity,
                                "funcName"
                            ) {
                                FileUtils.shareFile(this@PDFSelectActivity, it)
                            }
                        })
                }
            }
        }
    }

    private fun launchPdfPicker() {
        // The PDF MIME type is passed as the filter. This needs the launcher that onStart
        // registered, or the lateinit access throws.
        pdfPickerLauncher.launch("application/pdf")
    }

    private fun preparePickerLauncher() {
        pdfPickerLauncher = registerForActivityResult(OpenMultipleDocumentsContract()) { uris ->
            // Copied off the main thread, so large or many PDFs do not freeze the screen.
            uris?.let { lifecycleScope.launch(Dispatchers.IO) { copyFilesToInternalStorage(it) } }
        }
    }

    /**
     * Each file in the batch is handled in order. Its index is part of the new name, so two picks
     * with the same display name in one batch do not overwrite each other.
     */
    private fun copyFilesToInternalStorage(uris: List<Uri>) {
        uris.forEachIndexed { index, uri ->
            val fileName = getFileName(uri)
            // If the provider gives no display name, the file is saved as Unknown-<index>.pdf.
            val uniqueFileName = if (fileName != null) uniqueFileName(fileName, index) else "Unknown-$index.pdf"
            val inputStream = contentResolver.openInputStream(uri)
            val outputFile = File(filesDir, uniqueFileName)

            inputStream.use { input ->
                FileOutputStream(outputFile).use { output ->
                    input?.copyTo(output)
                }
            }

            // The size and time come from the internal copy, not from the source URI.
            val fileInfo = PdfInfoEntity(
                fileName = outputFile.name,
                filePath = outputFile.absolutePath,
                fileSize = FileUtils.formatFileSize(outputFile.length()),
                fileTime = FileUtils.formatDate(outputFile.lastModified()),
                fileSuffix = outputFile.extension.lowercase(),
                addDateTime = LocalDateTime.now()
            )
            pdfSelectViewModel.insertPdfInfo(fileInfo)
        }
    }

    private fun getFileName(uri: Uri): String? {
        // A null cursor, an empty result or a missing DISPLAY_NAME column all give null.
        val cursor = contentResolver.query(uri, null, null, null, null)
        cursor?.use {
            if (it.moveToFirst()) {
                val columnIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                if (columnIndex != -1) {
                    // Only the part after the last slash is kept, so a display name like
                    // docs/a.pdf becomes a.pdf.
                    return it.getString(columnIndex)?.substringAfterLast('/')
                }
            }
        }
        return null
    }

    private fun uniqueFileName(fileName: String, index: Int): String {
        // For a.b.pdf, the name is a.b and the extension is pdf, which gives
        // a.b-<timestamp>-<index>.pdf.
        val name = fileName.substringBeforeLast('.')
        val extension = fileName.substringAfterLast('.', "")
        // The timestamp only changes once a second, so within a single batch the index is what
        // keeps names distinct.
        val timestamp = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(Date())
        return "$name-$timestamp-$index.$extension"
    }

    override fun onDestroy() {
        super.onDestroy()
        // The banner loaded in initViewId is released here.
        AdUtils.getInstance().destroyBannerAd()
    }


}
