/*
 * Screen that takes the path of a camera photo from its launch intent, shows a banner ad, and runs
 * recognition on that photo through PhotoScanViewModel. In onCreate, the photo is decoded,
 * compressed and Base64-encoded in a lifecycle coroutine that hands the string to the ViewModel.
 * The Compose UI then starts recognition once with the app package name. initViewId must run
 * before inflateCompose, because it assigns the lateinit composeView that inflateCompose uses.
 */
package com.example.module_zqc_docx_tools

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Log
import android.widget.FrameLayout
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.lifecycleScope
import androidx.activity.viewModels
import com.example.module_zqc_docx_tools.ui_composable.screen.PhotoScanScreen
import com.example.module_zqc_docx_tools.ui_composable.theme.ZqcPDFTheme
import com.example.module_zqc_docx_tools.utils.Base64Util
import com.example.module_zqc_docx_tools.utils.ImageUtils
import com.example.module_zqc_docx_tools.vm.PhotoScanViewModel
import com.fwlst.lib_ad.AdUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PhotoScanActivity : AppCompatActivity() {

    private lateinit var composeView: ComposeView

    private val photoScanViewModel by viewModels<PhotoScanViewModel>()

    /**
     * Read on first use; the !! requires the intent to carry this extra, which go() always sets.
     */
    private val cameraPhotoFile by lazy { intent.getStringExtra(CAMERA_PHOTO_FILE_PATH)!! }
    companion object {
        private const val CAMERA_PHOTO_FILE_PATH = "camera_image_path"

        // 静态启动方法
        fun go(context: Context, cameraImageFilePath : String) {
            // The only launch path shown here, so the photo path reaches the activity under
            // CAMERA_PHOTO_FILE_PATH.
            val intent = Intent(context, PhotoScanActivity::class.java)
            intent.putExtra(CAMERA_PHOTO_FILE_PATH, cameraImageFilePath)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_photo_scan)

        initViewId()

        // launch returns at once, so the Base64 value can reach the ViewModel after the
        // composition below has started; recognition waits for it.
        processImageAndConvertToBase64(cameraPhotoFile)

        inflateCompose()
    }


    private fun initViewId() {
        val bannerContainerFrameLayout = findViewById<FrameLayout>(R.id.bannerContainer)
        // The banner is loaded into the layout's container; onDestroy releases it.
        AdUtils.getInstance().loadBannerAd(this, bannerContainerFrameLayout)
        composeView = findViewById(R.id.photoScan_composeView)
    }

    private fun inflateCompose() {
        composeView.apply {
            // Ties the composition to the activity lifecycle, so it is disposed only when the
            // activity is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(lifecycle))
            setContent {
                val context = LocalContext.current
                // Keyed on Unit, so recognition starts once when the composition enters, not on
                // each recomposition.
                LaunchedEffect(Unit) {
                    val packageName = context.packageName
                    photoScanViewModel.checkAvailabilityAndRecognize(packageName)
                }
                ZqcPDFTheme(
                    darkTheme = false,
                    dynamicColor = false,
                ) {
                    // The screen gets the same file path, and its trailing lambda closes the
                    // activity.
                    PhotoScanScreen(
                        photoScanViewModel,
                        cameraPhotoFile
                    ) { finish() }
                }
            }// setContent
        } //  apply
    }

    /**
     * 在IO线程加载图片，压缩并转换为Base64后在主线程更新ViewModel
     */
    private fun processImageAndConvertToBase64(filePath: String) {
        // 1. 启动协程（生命周期绑定到当前Activity）
        lifecycleScope.launch {
            // 2. 切换到IO线程加载Bitmap
            val bitmap = withContext(Dispatchers.IO) {
                // Decoding runs on the IO dispatcher so file reading stays off the main thread.
                BitmapFactory.decodeFile(filePath)
            }
            // decodeFile gives null for a missing or undecodable file; then an empty Base64 is set,
            // which the recognition service refuses with an error.
            if (bitmap != null) {
                // 进行 Bitmap 压缩
                val compressedBitmap = ImageUtils.compressImage(
                    bitmap,
                    quality = 80,
                    maxFileSizeKB = 3000,
                    maxDimension = 3000
                )
                // The compressed bitmap is encoded again as JPEG at quality 100 to get the bytes
                // for Base64.
                val byteArray =
                    ImageUtils.bitmapToByteArray(
                        compressedBitmap,
                        Bitmap.CompressFormat.JPEG,
                        100
                    )
                val base64String = Base64Util.encode(byteArray)
                // 3. 切换到主线程更新
                withContext(Dispatchers.Main){
                    photoScanViewModel.setEncodedBase64(base64String)
                }
            } else {
                Log.e("PhotoScanActivity", "Bitmap为空")
                // lifecycleScope runs on the main dispatcher, so this branch can set the value
                // without switching threads.
                photoScanViewModel.setEncodedBase64("")
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The banner is released after super.onDestroy.
        AdUtils.getInstance().destroyBannerAd()
    }
}
