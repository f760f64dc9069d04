/*
 * Binds fragment_huanji_file, a layout with no binding expressions. Building it finds the five
 * views by id, marks the binding dirty and schedules a rebind. The rebind only clears the dirty
 * flags. mDirtyFlags is read and written under the instance lock.
 */
package com.example.module_hzd_host.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.example.module_hzd_host.BR;
import com.example.module_hzd_host.R;
import com.fwlst.lib_base.viewModel.BaseViewModel;

/**
 * Generated-style binding; the layout has no expressions, so binding only tracks dirty state.
 */
public class FragmentHuanjiFileBindingImpl extends FragmentHuanjiFileBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    static {
        // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root,
        // so the array needs six entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bannerContainer, 1);
        sViewsWithIds.put(R.id.ivFile, 2);
        sViewsWithIds.put(R.id.ivPic, 3);
        sViewsWithIds.put(R.id.ivYinPin, 4);
        sViewsWithIds.put(R.id.ivVideo, 5);
    }

    public FragmentHuanjiFileBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FragmentHuanjiFileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (FrameLayout) bindings[1], (ImageView) bindings[2], (ImageView) bindings[3], (ImageView) bindings[4], (ImageView) bindings[5]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value counts as pending work for hasPendingBindings until
            // executeBindings runs.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void setData(BaseViewModel Data) {
        this.mData = Data;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There are no expressions to evaluate, so a rebind just clears the pending state.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero observed fields were declared, so no field change needs a response.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.data != variableId) {
            return false;
        }
        // A value that is not a BaseViewModel throws ClassCastException here. Any variable id
        // other than BR.data returns false.
        setData((BaseViewModel) variable);
        return true;
    }
}
