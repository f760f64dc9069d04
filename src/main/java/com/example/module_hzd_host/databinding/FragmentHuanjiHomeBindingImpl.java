/*
 * Binds fragment_huanji_home. It finds the banner container and three buttons by id and wires each
 * button to write its number into the bound model's current type. The layout has no expressions,
 * so a rebind only clears the dirty flags. The click listeners read mData when a click happens, so
 * a model set later through setData or setVariable is used from the next click on, with no rebind.
 */
package com.example.module_hzd_host.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.example.module_hzd_host.BR;
import com.example.module_hzd_host.R;
import com.fwlst.lib_base.viewModel.BaseViewModel;

/**
 * Generated-style binding: each button's click sets data.currentType to its value.
 */
public class FragmentHuanjiHomeBindingImpl extends FragmentHuanjiHomeBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    static {
        // Maps each view id to its slot in the mapBindings array. Slot 0 is the root, so the array
        // needs five entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bannerContainer, 1);
        sViewsWithIds.put(R.id.btnSend, 2);
        sViewsWithIds.put(R.id.btnReceive, 3);
        sViewsWithIds.put(R.id.btnTips, 4);
    }

    public FragmentHuanjiHomeBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentHuanjiHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (FrameLayout) bindings[1], (Button) bindings[2], (Button) bindings[3], (Button) bindings[4]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // These lines run after super has stored the buttons, because the listeners are attached
        // through those fields.
        btnSend.setOnClickListener(v -> setCurrentType(0));
        btnReceive.setOnClickListener(v -> setCurrentType(1));
        btnTips.setOnClickListener(v -> setCurrentType(2));
        invalidateAll();
    }

    private void setCurrentType(int type) {
        // With no model bound the click is dropped. For example, a tap on btnReceive before
        // setData does nothing.
        if (mData != null) {
            mData.getCurrentType().setValue(type);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // The model is only stored here. The listeners pick it up on their next click.
        this.mData = Data;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.data != variableId) {
            return false;
        }
        setData((BaseViewModel) variable);
        return true;
    }
}
