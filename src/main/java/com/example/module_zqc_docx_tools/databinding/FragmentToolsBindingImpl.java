/*
 * Concrete binding for fragment_tools, created by DataBinderMapperImpl. The constructor maps the
 * root and two views with ids into an array, keeps them, then marks everything dirty and asks for
 * a rebind. executeBindings only clears the dirty flags, because no view reads data. setVariable
 * accepts only BR.data.
 */
package com.example.module_zqc_docx_tools.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.example.module_zqc_docx_tools.BR;
import com.example.module_zqc_docx_tools.R;
import com.fwlst.lib_base.viewModel.BaseViewModel;

public class FragmentToolsBindingImpl extends FragmentToolsBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Values are slots in the bindings array: 0 is the root, 1 the ComposeView and 2 the banner
     * container, which matches the size 3 passed to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags;
    private final LinearLayout mboundView0;

    static {
        sViewsWithIds.put(R.id.mainFragment_composeView, 1);
        sViewsWithIds.put(R.id.bannerContainer, 2);
    }

    public FragmentToolsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FragmentToolsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (FrameLayout) bindings[2], (ComposeView) bindings[1]);
        // -1 sets every bit until invalidateAll narrows the flags to 2.
        this.mDirtyFlags = -1L;
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the root's layout tag and then calling setRootTag links the root view to this
        // binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag. hasPendingBindings reports true until executeBindings sets
            // the flags back to 0.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void setData(BaseViewModel data) {
        // Only the field is stored, with no notify or rebind, since nothing in the layout depends
        // on it.
        this.mData = data;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so field changes never
        // trigger a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false, telling the caller the variable does not belong to this
        // layout; a value that is not a BaseViewModel fails the cast.
        if (BR.data != variableId) {
            return false;
        }
        setData((BaseViewModel) variable);
        return true;
    }
}
