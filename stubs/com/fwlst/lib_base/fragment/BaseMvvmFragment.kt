// Stand-in for the base library's data-binding fragment: inflates initLayout() with DataBindingUtil, sets the
// view model (the second type argument) into the initBR() variable, and hands the view to initView.
package com.fwlst.lib_base.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.fwlst.lib_base.viewModel.BaseViewModel
import java.lang.reflect.ParameterizedType

abstract class BaseMvvmFragment<VB : ViewDataBinding, VM : BaseViewModel> : Fragment() {
    protected lateinit var mContext: FragmentActivity
    protected lateinit var binding: VB
    protected lateinit var viewModel: VM

    abstract fun initLayout(): Int

    abstract fun initBR(): Int

    abstract fun initView(view: View, savedInstanceState: Bundle?)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = requireActivity()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, initLayout(), container, false)
        @Suppress("UNCHECKED_CAST")
        val viewModelClass = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[1] as Class<VM>
        viewModel = ViewModelProvider(this)[viewModelClass]
        binding.setVariable(initBR(), viewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view, savedInstanceState)
    }
}
