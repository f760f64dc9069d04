/*
 * Abstract data binding for the fragment_tools layout. It holds the banner container, the
 * ComposeView and a bindable BaseViewModel variable named data. Every inflate and bind overload
 * passes the layout id to ViewDataBinding.inflateInternal or bind, and the runtime resolves that
 * id through the module's DataBinderMapperImpl to get a FragmentToolsBindingImpl. The overloads
 * without a component use DataBindingUtil's default component.
 */
package com.example.module_zqc_docx_tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.example.module_zqc_docx_tools.R;
import com.fwlst.lib_base.viewModel.BaseViewModel;

public abstract class FragmentToolsBinding extends ViewDataBinding {
    public final FrameLayout bannerContainer;
    @Bindable
    protected BaseViewModel mData;
    public final ComposeView mainFragmentComposeView;

    public abstract void setData(BaseViewModel baseViewModel);

    protected FragmentToolsBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout bannerContainer, ComposeView mainFragmentComposeView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bannerContainer = bannerContainer;
        this.mainFragmentComposeView = mainFragmentComposeView;
    }

    public BaseViewModel getData() {
        return this.mData;
    }

    public static FragmentToolsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentToolsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast relies on the mapper returning a FragmentToolsBinding for
        // R.layout.fragment_tools.
        return (FragmentToolsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_tools, root, attachToRoot, component);
    }

    public static FragmentToolsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentToolsBinding inflate(LayoutInflater inflater, Object component) {
        return (FragmentToolsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_tools, null, false, component);
    }

    public static FragmentToolsBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentToolsBinding bind(View view, Object component) {
        // The view's tag must be "layout/fragment_tools_0", or the mapper throws.
        return (FragmentToolsBinding) bind(component, view, R.layout.fragment_tools);
    }
}
