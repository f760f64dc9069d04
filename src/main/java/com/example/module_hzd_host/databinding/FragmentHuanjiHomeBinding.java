/*
 * Declares the typed views and the bound model for fragment_huanji_home, which
 * FragmentHuanjiHomeBindingImpl fills in. inflate and bind resolve through the data-binding
 * runtime and the module's mapper, which picks the Impl by the root view's tag. The Impl's button
 * clicks write into the model kept in mData, so a model must be set before clicks have any effect.
 */
package com.example.module_hzd_host.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.example.module_hzd_host.R;
import com.fwlst.lib_base.viewModel.BaseViewModel;

/**
 * Data binding for fragment_huanji_home; its three buttons set data.currentType (0 send, 1 receive, 2 tips).
 */
public abstract class FragmentHuanjiHomeBinding extends ViewDataBinding {
    public final FrameLayout bannerContainer;
    public final Button btnSend;
    public final Button btnReceive;
    public final Button btnTips;
    @Bindable
    protected BaseViewModel mData;

    public abstract void setData(BaseViewModel baseViewModel);

    /**
     * Takes the banner container and three buttons as found by the subclass. They stay fixed for
     * the binding's life.
     */
    protected FragmentHuanjiHomeBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout bannerContainer, Button btnSend, Button btnReceive, Button btnTips) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bannerContainer = bannerContainer;
        this.btnSend = btnSend;
        this.btnReceive = btnReceive;
        this.btnTips = btnTips;
    }

    public BaseViewModel getData() {
        return this.mData;
    }

    public static FragmentHuanjiHomeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (FragmentHuanjiHomeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_huanji_home, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentHuanjiHomeBinding bind(View view) {
        return (FragmentHuanjiHomeBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_huanji_home);
    }
}
