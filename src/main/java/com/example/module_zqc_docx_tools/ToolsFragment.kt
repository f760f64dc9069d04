/*
 * Hosts the tools screen, built in Compose inside the fragment layout above a banner ad, and turns
 * each tool tap into an activity launch. The OCR tap first reads a stored counter, then runs a
 * member check and a multi-permission request, and only then opens the camera. The camera writes
 * into a fresh file shared through a FileProvider, and a successful result hands that file's path
 * to PhotoScanActivity. photoFile is written by openCamera, read by the result callback and kept
 * across recreation through the saved state.
 */
package com.example.module_zqc_docx_tools

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.FileProvider
import com.example.module_zqc_docx_tools.databinding.FragmentToolsBinding
import com.example.module_zqc_docx_tools.ui_composable.screen.ToolsScreen
import com.example.module_zqc_docx_tools.ui_composable.theme.ZqcPDFTheme
import com.example.module_zqc_docx_tools.utils.ImageUtils
import com.example.module_zqc_docx_tools.utils.ToastUtils
import com.example.module_zqc_resume_make.ui.activity.ModelActivity
import com.fwlst.lib_ad.AdUtils
import com.fwlst.lib_base.fragment.BaseMvvmFragment
import com.fwlst.lib_base.member.MemberUtils
import com.fwlst.lib_base.utils.MmkvUtils
import com.fwlst.lib_base.utils.permissionUtilXX.AllowPermissionUseCase
import com.fwlst.lib_base.viewModel.BaseViewModel
import java.io.File

class ToolsFragment : BaseMvvmFragment<FragmentToolsBinding, BaseViewModel>() {

    override fun initLayout(): Int {
        return R.layout.fragment_tools
    }

    override fun initBR(): Int {
        return BR.data
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // 1. 初始化广告
        initBannerAd()

        // 2. 初始化 Compose UI
        setupComposeView()

        // 3. 初始化相机启动器
        setupCameraLauncher()

        // The camera may return to a fragment recreated after the process was killed.
        savedInstanceState?.getString("photoFile")?.let { photoFile = File(it) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The isInitialized guard is needed because reading an unset lateinit throws, and no photo
        // may have been taken yet.
        if (::photoFile.isInitialized) outState.putString("photoFile", photoFile.absolutePath)
    }

    /**
     * 初始化底部广告条
     */
    private fun initBannerAd() {
        AdUtils.getInstance().loadBannerAd(mContext, binding.bannerContainer)
    }

    /**
     * 设置相机结果回调启动器
     */
    private fun setupCameraLauncher() {
        // AndroidX only accepts registration before the fragment reaches STARTED; registering
        // later, for example from a click, throws.
        takePictureLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // The image comes back through the EXTRA_OUTPUT file rather than in the result
                // intent, so the path set by openCamera or restored from saved state is what is
                // passed on.
                PhotoScanActivity.go(requireContext(), photoFile.absolutePath)
            }
        }
    }

    /**
     * 配置 ComposeView 并处理 Compose 与原生的交互逻辑
     */
    private fun setupComposeView() {
        binding.mainFragmentComposeView.apply {
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                ZqcPDFTheme {
                    ToolsScreen(
                        onOCRClick = {
                            if (MmkvUtils.get("BD_OCR_NUM",1)<=0){
                                ToastUtils.showShortToast(requireContext(),"今日次数已用完，明天再来吧~")
                                // This returns from the click lambda only, skipping the permission
                                // request.
                                return@ToolsScreen
                            }
                            requestCameraPermissionAndOpenCamera()

                        },
                        onPDFEncrypt = {
                            startActivity(Intent(requireContext(),PDFSelectActivity::class.java))
                        },
                        onResumeMaking = {
                            AllowPermissionUseCase.invoke(requireActivity() , "所有文件管理", "请开启必要权限") {
                                startActivity(Intent(requireContext(),ModelActivity::class.java))
                            }
                        },
                        onResumeTemp = {
                            startActivity(Intent(requireContext(),TemplateActivity::class.java))
                        }
                    )
                }
            }
        }
    }

    fun requestCameraPermissionAndOpenCamera() {

        // 根据系统版本构建权限列表
        val permissions = mutableListOf<String>()
        // 必须包含相机能力
        permissions.add(Manifest.permission.CAMERA)
        
        // 存储权限适配
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13+ 使用分级存储权限
            permissions.add(Manifest.permission.READ_MEDIA_IMAGES)
            // TIRAMISU is API 33; from there on, media read permissions replace the external
            // storage ones.
            permissions.add(Manifest.permission.READ_MEDIA_VIDEO)
        } else {
            // Android 13以下使用传统存储权限
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        }

        // The permission dialog, and with it the camera, is reached only through this check's
        // callback; "funcName" is passed as it stands.
        MemberUtils.checkFuncEnableV2(mContext, "funcName") {
            // 执行权限请求
            AllowPermissionUseCase.requestWithPreviewDialogMulti(
                requireActivity(),
                permissions,
                "组合权限",
                "请开启必要权限"
            ) {
                openCamera()
            }
        }



    }

    fun openCamera() {
        // 先判断是否需要删除之前创建的文件
        if (::photoFile.isInitialized && photoFile.exists()) {
            // Removing the previous capture keeps one photo file per fragment; the result of
            // delete is ignored.
            photoFile.delete()
        }
        // Replacing photoFile before launch means the result callback and onSaveInstanceState both
        // see the new target file.
        photoFile = ImageUtils.createImageFile(requireContext())
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val photoURI =
            FileProvider.getUriForFile(requireContext(), requireContext().packageName + ".fileProvider", photoFile)
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
        takePictureLauncher.launch(takePictureIntent)
    }

    /**
     * 跳转到指定的 Activity
     */
    private inline fun <reified T : Activity> navigateActivity() {
        // The reified type parameter lets T::class.java resolve at each call site.
        val intent = Intent(requireContext(), T::class.java)
        startActivity(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        // This pairs with the load in initBannerAd and runs on fragment destroy, not on view
        // destroy.
        AdUtils.getInstance().destroyBannerAd()
    }

    // --- 变量定义 ---
    private lateinit var photoFile: File
    /**
     * Set once in setupCameraLauncher; openCamera fails if it runs before initView.
     */
    private lateinit var takePictureLauncher: ActivityResultLauncher<Intent>
}
