/*
 * Shows a screen with four buttons, each leading to a way to pick content for a phone-to-phone
 * transfer. The file and audio buttons pass a function gate and a storage-permission prompt, then
 * open MyFileActivity or MyMusicActivity. The photo and video buttons first request media
 * permissions, then pass the same gate, open a one-item picker and send the chosen item themselves
 * with WifiClientTask. Those sends use a peer address stored in SharedPreferences under "address",
 * and nothing is sent while it is empty. A banner ad is loaded when the view is set up and
 * destroyed in onDestroy.
 */
package com.example.module_hzd_host

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import com.example.module_hzd_host.databinding.FragmentHuanjiFileBinding
import com.fenghuajueli.lib_pictureselect.PhotoSelectorBuilder
import com.fenghuajueli.lib_pictureselect.config.PhotoConfig
import com.fwlst.lib_ad.AdUtils
import com.fwlst.lib_base.fragment.BaseMvvmFragment
import com.fwlst.lib_base.member.MemberUtils
import com.fwlst.lib_base.utils.permissionUtilXX.AllowPermissionUseCase
import com.fwlst.lib_base.viewModel.BaseViewModel
import com.dorvevo.common.mvvm.utils.SharedPreferencesUtil
import android.widget.Toast
import wifip2p.chooseres.MyFileActivity
import wifip2p.chooseres.MyMusicActivity
import wifip2p.task.WifiClientTask

class HuanJiFileFragment : BaseMvvmFragment<FragmentHuanjiFileBinding, BaseViewModel>() {

    /**
     * Hands 0 to BaseMvvmFragment as the binding variable id, where the home fragment hands
     * BR.data.
     */
    override fun initBR() = 0

    override fun initLayout() = R.layout.fragment_huanji_file

    override fun initView(view: View, savedInstanceState: Bundle?) {
        //初始化Banner广告
        AdUtils.getInstance().loadBannerAd(mContext, binding.bannerContainer)

        binding.ivFile.setOnClickListener {
            // Here the gate comes before the permission prompt: the check keyed
            // moduleUserFunc1Activity runs first, and the storage prompt appears only inside its
            // callback. The photo and video buttons use the opposite order.
            MemberUtils.checkFuncEnableV2(requireActivity(), "moduleUserFunc1Activity") {//检测权限
                AllowPermissionUseCase(requireActivity(), "所有文件管理", "请开启必要权限") {
                    startActivity(
                        Intent(
                            requireContext(),
                            MyFileActivity::class.java
                        )
                    )
                }
            }

        }

        binding.ivPic.setOnClickListener {
            val permissions = arrayListOf<String>()
            //判断版本
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permissions.add(Manifest.permission.READ_MEDIA_IMAGES)
                permissions.add(Manifest.permission.READ_MEDIA_VIDEO)
            } else {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            }

            AllowPermissionUseCase.requestWithPreviewDialogMulti(
                requireActivity(), permissions, "组合", "请开启权限"
            ) {

                MemberUtils.checkFuncEnableV2(requireActivity(), "moduleUserFunc1Activity") {//检测权限
                    // maxCount and minCount of 1 limit the picker to a single item, so the loop in
                    // the listener normally runs once.
                    PhotoSelectorBuilder.builder(requireActivity()).mode(PhotoConfig.Mode.PHOTO).isCopyToPrivate(false).maxCount(
                        1
                    ).minCount(1).listener { list ->
                        val address = SharedPreferencesUtil.getInstance(requireContext()).getString("address", "");
                        if (address.isNotEmpty()) {
                            for (selectMediaEntity in list) {
                                // Each selected item gets its own WifiClientTask, given the stored
                                // peer address and the item's content uri.
                                WifiClientTask(requireContext()).execute(
                                    address,
                                    selectMediaEntity.uri
                                )
                            }
                        } else {
                            // Only the toast is shown on this branch; the picked item is not kept,
                            // so the user has to pick again after connecting.
                            Toast.makeText(requireContext(), "需要连接对方手机", Toast.LENGTH_SHORT).show()
                        }
                    }
                }

            }

        }

        binding.ivYinPin.setOnClickListener {
            MemberUtils.checkFuncEnableV2(requireActivity(), "moduleUserFunc1Activity") {//检测权限
                AllowPermissionUseCase(requireActivity(), "所有文件管理", "请开启必要权限") {
                    startActivity(
                        Intent(
                            requireContext(),
                            MyMusicActivity::class.java
                        )
                    )
                }
            }

        }

        binding.ivVideo.setOnClickListener {
            val permissions = arrayListOf<String>()
            //判断版本
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permissions.add(Manifest.permission.READ_MEDIA_IMAGES)
                permissions.add(Manifest.permission.READ_MEDIA_VIDEO)
            } else {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            }
            AllowPermissionUseCase.requestWithPreviewDialogMulti(
                requireActivity(), permissions, "组合", "请开启权限"
            ) {

                MemberUtils.checkFuncEnableV2(requireActivity(), "moduleUserFunc1Activity") {//检测权限
                    // Same flow as the photo button except the picker runs in VIDEO mode; the
                    // permission list is identical, so READ_MEDIA_IMAGES is still requested on API
                    // 33 and up.
                    PhotoSelectorBuilder.builder(requireActivity()).mode(PhotoConfig.Mode.VIDEO).isCopyToPrivate(false).maxCount(
                        1
                    ).minCount(1).listener { list ->
                        val address = SharedPreferencesUtil.getInstance(requireContext()).getString("address", "");
                        if (address.isNotEmpty()) {
                            for (selectMediaEntity in list) {
                                WifiClientTask(requireContext()).execute(
                                    address,
                                    selectMediaEntity.uri
                                )
                            }
                        } else {
                            Toast.makeText(requireContext(), "需要连接对方手机", Toast.LENGTH_SHORT).show()
                        }
                    }
                }

            }
        }
    }

    /**
     * Pairs with the loadBannerAd call in initView; AdUtils is reached through getInstance(), so
     * this acts on the banner held by that shared instance.
     */
    override fun onDestroy() {
        super.onDestroy()
        //销毁Banner广告
        AdUtils.getInstance().destroyBannerAd()
    }

}
