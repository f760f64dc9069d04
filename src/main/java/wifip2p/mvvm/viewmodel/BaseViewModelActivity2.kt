package wifip2p.mvvm.viewmodel

import android.app.ProgressDialog
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.dorvevo.common.mvvm.viewmodel.BaseViewModel2

/**
 * A screen on a BaseViewModel2: the binding's root is its content; the view model's finishActivityData closes it
 * and its loadingViewData shows (1001) or hides the loading indicator.
 */
abstract class BaseViewModelActivity2<VM : BaseViewModel2, VB : ViewBinding> : AppCompatActivity() {
    protected lateinit var viewModel: VM
    protected lateinit var binding: VB

    @Suppress("DEPRECATION")
    private val loadingDialog by lazy { ProgressDialog(this).apply { setCancelable(false) } }

    abstract fun createViewModel(): VM

    abstract fun createViewBinding(): VB

    abstract fun initView()

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Kept in this screen's ViewModelStore, so it is cleared when the screen is finished.
        @Suppress("UNCHECKED_CAST")
        viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T = createViewModel() as T
        })[BaseViewModel2::class.java] as VM
        binding = createViewBinding()
        setContentView(binding.root)
        viewModel.finishActivityData.observe(this) { finish() }
        viewModel.loadingViewData.observe(this) {
            if (it.getStatus() == 1001) {
                loadingDialog.setMessage(it.getLoadingTips())
                loadingDialog.show()
            } else {
                loadingDialog.dismiss()
            }
        }
        initView()
    }
}
