/*
 * Drives the home screen from a numeric type in the view model rather than from click listeners of
 * its own. Each new value of currentType first passes the moduleUserFunc1Activity gate. Then 0
 * opens SendFileActivity and 1 opens ReceiveFileActivity once the Wi-Fi, network and fine-location
 * permissions are granted, and 2 shows a TipTextDialog. For 0 and 1 the gate is checked again
 * after the permission prompt, so it must pass twice before an activity starts. The banner ad is
 * loaded in initView and destroyed in onDestroy, as on the file screen.
 */
package com.example.module_hzd_host

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import com.example.module_hzd_host.databinding.FragmentHuanjiHomeBinding
import com.fwlst.lib_ad.AdUtils
import com.fwlst.lib_base.fragment.BaseMvvmFragment
import com.fwlst.lib_base.member.MemberUtils
import com.fwlst.lib_base.utils.permissionUtilXX.AllowPermissionUseCase
import com.fwlst.lib_base.viewModel.BaseViewModel
import wifip2p.ReceiveFileActivity
import wifip2p.SendFileActivity
import wifip2p.dialog.TipTextDialog

class HuanJiHomeFragment : BaseMvvmFragment<FragmentHuanjiHomeBinding, BaseViewModel>() {

    /**
     * Hands BR.data to BaseMvvmFragment as the binding variable id, where the file screen hands 0.
     */
    override fun initBR() = BR.data

    override fun initLayout() = R.layout.fragment_huanji_home

    override fun initView(view: View, savedInstanceState: Bundle?) {
        //初始化Banner广告
        AdUtils.getInstance().loadBannerAd(mContext, binding.bannerContainer)

        // The fragment itself is the observer's lifecycle owner, and any value other than 0, 1 or
        // 2 falls through the when and does nothing.
        viewModel.currentType.observe(this) {
            MemberUtils.checkFuncEnableV2(mContext, "moduleUserFunc1Activity") {//检测权限
                when (it) {
                    0 -> {
                        val permissions = arrayListOf<String>()
                        // NEARBY_WIFI_DEVICES is added only on API 33 and up, where that
                        // permission exists; an API 30 device gets a list of five entries, an API
                        // 33 device six.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) permissions.add(Manifest.permission.NEARBY_WIFI_DEVICES)
                        permissions.add(Manifest.permission.CHANGE_NETWORK_STATE)
                        permissions.add(Manifest.permission.ACCESS_NETWORK_STATE)
                        permissions.add(Manifest.permission.ACCESS_WIFI_STATE)
                        permissions.add(Manifest.permission.CHANGE_WIFI_STATE)
                        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION)

                        AllowPermissionUseCase.requestWithPreviewDialogMulti(
                            requireActivity(),
                            permissions,
                            "组合",
                            "请开启权限"
                        )
                        {
                            // This second gate check runs after the permissions are granted and
                            // uses the same key as the outer one.
                            MemberUtils.checkFuncEnableV2(requireActivity(), "moduleUserFunc1Activity") {
                                startActivity(Intent(requireContext(), SendFileActivity::class.java))
                            }
                        }
                    }

                    1 ->

                    {

                        val permissions = arrayListOf<String>()
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) permissions.add(Manifest.permission.NEARBY_WIFI_DEVICES)
                        permissions.add(Manifest.permission.CHANGE_NETWORK_STATE)
                        permissions.add(Manifest.permission.ACCESS_NETWORK_STATE)
                        permissions.add(Manifest.permission.ACCESS_WIFI_STATE)
                        permissions.add(Manifest.permission.CHANGE_WIFI_STATE)
                        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
                        // Same permission list as case 0; only the activity started afterwards
                        // differs.
                        AllowPermissionUseCase.requestWithPreviewDialogMulti(
                            requireActivity(),
                            permissions,
                            "组合",
                            "请开启权限"
                        )
                        {
                            MemberUtils.checkFuncEnableV2(requireActivity(), "moduleUserFunc1Activity") {
                                startActivity(
                                    Intent(
                                        requireContext(),
                                        ReceiveFileActivity::class.java
                                    )
                                )
                            }

                        }
                    }

                    2 -> {
                        // Both button listeners are empty lambdas, so pressing either button
                        // starts no action from this fragment.
                        val topRightTipDialog =
                            TipTextDialog(requireContext())
                        //左边按钮监听
                        topRightTipDialog.setOnLeftBtnClickListener {

                        }
                        //右边边按钮监听
                        topRightTipDialog.setOnRightBtnClickListener {

                        }
                        topRightTipDialog.show()
                    }
                }
            }
        }


    }

    /**
     * Releases the banner loaded in initView after the base class has done its own teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        //销毁Banner广告
        AdUtils.getInstance().destroyBannerAd()
    }

}
