/*
 * Declares the typed view fields and the bound model for fragment_huanji_file, which
 * FragmentHuanjiFileBindingImpl fills in. inflate and bind both go through the data-binding
 * runtime with the default component. The runtime asks the mapper for this layout id and so yields
 * the Impl when the root tag matches. The model passed to setData is kept in mData and read back
 * by getData.
 */
package com.example.module_hzd_host.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.example.module_hzd_host.R;
import com.fwlst.lib_base.viewModel.BaseViewModel;

/**
 * Data binding for fragment_huanji_file: the banner and the file, photo, audio and video controls.
 */
public abstract class FragmentHuanjiFileBinding extends ViewDataBinding {
    public final FrameLayout bannerContainer;
    public final ImageView ivFile;
    public final ImageView ivPic;
    public final ImageView ivYinPin;
    public final ImageView ivVideo;
    @Bindable
    protected BaseViewModel mData;

    public abstract void setData(BaseViewModel baseViewModel);

    /**
     * The subclass finds the views in its bindings array and passes them in. _localFieldCount is
     * the number of observed fields.
     */
    protected FragmentHuanjiFileBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout bannerContainer, ImageView ivFile, ImageView ivPic, ImageView ivYinPin, ImageView ivVideo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bannerContainer = bannerContainer;
        this.ivFile = ivFile;
        this.ivPic = ivPic;
        this.ivYinPin = ivYinPin;
        this.ivVideo = ivVideo;
    }

    public BaseViewModel getData() {
        return this.mData;
    }

    public static FragmentHuanjiFileBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (FragmentHuanjiFileBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_huanji_file, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentHuanjiFileBinding bind(View view) {
        // Throws through the mapper when the view was not inflated from this layout with data
        // binding, because its root tag is then wrong or absent.
        return (FragmentHuanjiFileBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_huanji_file);
    }
}
