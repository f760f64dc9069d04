/*
 * Base ViewModel that sends UI signals through LiveData: loading state, a request to close the
 * activity, a seconds countdown, an elapsed-time ticker and a permission result. Subclasses call
 * the protected helpers, which post into these fields for an observing screen to act on. Each
 * timer keeps its own Disposable, so a restart or onCleared can stop the previous run. The class
 * is also a CoroutineScope on the IO dispatcher with a SupervisorJob, and that scope is cancelled
 * in onCleared.
 */
package com.dorvevo.common.mvvm.viewmodel

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.ToastUtils
import com.dorvevo.common.mvvm.viewmodel.data.LoadingData
import com.dorvevo.common.mvvm.viewmodel.data.OtherCodeData
import com.dorvevo.common.mvvm.viewmodel.data.ToastData
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

open class BaseViewModel2 : ViewModel(), CoroutineScope by CoroutineScope(SupervisorJob() + Dispatchers.IO) {

    val loadingViewData = MutableLiveData<LoadingData>()
    val otherStatusData = MutableLiveData<OtherCodeData>()
    val finishActivityData = MutableLiveData<Int>()
    var countDownTime = MutableLiveData<Int>()
    var timeData = MutableLiveData<Long>()

    private var downTimeDisposable: Disposable? = null
    private var timeDisposable: Disposable? = null

    /**
     * The three loading helpers all change and repost this one LoadingData instance, so observers
     * get the same object each time. It starts at status 1002, the same status hideLoading sets.
     */
    protected var loadingData = LoadingData(1002)
    protected var toastData = ToastData("")


    protected fun showLoading(tips: String) {
        loadingData.setStatus(1001)
        loadingData.setLoadingTips(tips)
        loadingViewData.postValue(loadingData)
    }

    /**
     * Only the status changes here, so tips set by an earlier showLoading(tips) stay on the shared
     * object.
     */
    protected fun showLoading() {
        loadingData.setStatus(1001)
        loadingViewData.postValue(loadingData)
    }

    protected fun hideLoading() {
        loadingData.setStatus(1002)
        loadingViewData.postValue(loadingData)
    }


    protected fun showToast(content: String) {
        ToastUtils.showShort(content)
    }


    /**
     * 关闭当前页面
     */
    protected fun finishActivity() {
        finishActivityData.postValue(0)
    }

    protected fun handlerTokenError() {
        hideLoading()
    }

    fun cancelDownTime() {
        downTimeDisposable?.dispose()
    }

    /**
     * 启动倒计时
     */
    fun startCountDownTime(count: Int) {
        // The previous countdown is disposed first so that two intervals never post to
        // countDownTime at the same time.
        cancelDownTime()
        // Emits t = 0 up to count-1, one second apart, with the first emission at once. For count
        // 3, onNext posts 3000, 2000 and 1000, and never 0. A count of 0 emits nothing.
        Observable.intervalRange(0, count.toLong(), 0, 1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {
                override fun onSubscribe(d: Disposable) {
                    // The subscription is stored so that cancelDownTime and onCleared can stop it.
                    this@BaseViewModel2.downTimeDisposable = d
                }

                override fun onNext(t: Long) {
                    countDownTime.postValue((count - t.toInt()) * 1000)
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                }
            })
    }

    fun cancelTime() {
        timeDisposable?.dispose()
    }

    fun startTime() {
        // count is fresh for each start, so elapsed time restarts at 0. The interval never ends
        // until cancelTime or onCleared.
        var count = 0L
        cancelTime()

        Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {
                override fun onSubscribe(d: Disposable) {
                    this@BaseViewModel2.timeDisposable = d
                }

                override fun onNext(t: Long) {
                    // The value is posted before count is incremented, so the ticks read 0, 1000,
                    // 2000 and onward in milliseconds.
                    timeData.postValue(count * 1000)
                    count++
                }

                override fun onError(e: Throwable) {}
                override fun onComplete() {}
            })
    }

    override fun onCleared() {
        super.onCleared()
        // Stops the countdown, the timer and this scope's coroutines with the ViewModel.
        cancelDownTime()
        cancelTime()
        cancel()
    }

    var permissionCheckData = MutableLiveData<Boolean>()
    /**
     * If every listed permission is already granted, this posts true without prompting, and an
     * empty list also counts as all granted. Otherwise it requests all of them; RxPermissions
     * emits true only if all are granted, and a false result also shows a toast.
     */
    fun checkPermission(activity: AppCompatActivity, vararg permissions: String) {
        val rxPermissions = RxPermissions(activity)
        var permissionIntValue = 0
        for (permission in permissions) {
            if (rxPermissions.isGranted(permission)) {
                permissionIntValue++
            }
        }
        if (permissionIntValue == permissions.size) {
            permissionCheckData.postValue(true)
            return
        }
        rxPermissions
            .request(*permissions)
            .subscribe {
                if (!it) {
                    showToast("权限已被拒绝！")
                }
                permissionCheckData.postValue(it)
            }
    }
}
