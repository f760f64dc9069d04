package com.dorvevo.common.mvvm.viewmodel.data

/** A screen's loading state: 1001 shows the loading indicator (with its tips), 1002 hides it. */
class LoadingData(private var loadingStatus: Int) {
    private var loadingTips = ""

    fun getStatus() = loadingStatus

    fun setStatus(status: Int) {
        loadingStatus = status
    }

    fun getLoadingTips() = loadingTips

    fun setLoadingTips(tips: String) {
        loadingTips = tips
    }
}

/** A state of a screen other than loading and success. */
class OtherCodeData

class ToastData(val content: String)
