/*
 * Maps this module's layout ids and layout tags to binding classes for the data-binding runtime,
 * and names the mappers of other modules it depends on. A static lookup turns
 * R.layout.fragment_tools into local id 1. getDataBinder checks the root view's tag against
 * "layout/fragment_tools_0" before it builds FragmentToolsBindingImpl. getLayoutId does the
 * reverse lookup from tag to layout, and InnerBrLookup turns BR ids into names.
 */
package com.example.module_zqc_docx_tools;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.example.module_zqc_docx_tools.databinding.FragmentToolsBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    private static final int LAYOUT_FRAGMENTTOOLS = 1;
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Returning the other modules' mappers lets the runtime also resolve layouts and variables
        // that those modules declare.
        ArrayList<DataBinderMapper> result = new ArrayList<>(6);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.chad.library.DataBinderMapperImpl());
        result.add(new com.example.module_zqc_resume_make.DataBinderMapperImpl());
        result.add(new com.fwlst.lib_ali_login.DataBinderMapperImpl());
        result.add(new com.fwlst.lib_base.DataBinderMapperImpl());
        result.add(new com.fwlst.module_splash.DataBinderMapperImpl());
        return result;
    }

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tools, LAYOUT_FRAGMENTTOOLS);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // SparseIntArray.get returns 0 for an unknown key, so every layout except fragment_tools
        // yields null here and is left to another mapper.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId <= 0) {
            return null;
        }
        Object tag = view.getTag();
        // A known layout whose root has no tag cannot be matched, so this throws instead of
        // returning null.
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        } else if (localizedLayoutId != LAYOUT_FRAGMENTTOOLS) {
            return null;
        } else {
            // Only the exact tag for variant 0 is accepted; any other tag on a fragment_tools root
            // throws.
            if ("layout/fragment_tools_0".equals(tag)) {
                return new FragmentToolsBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_tools is invalid. Received: " + tag);
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // No layout here has several roots, so this overload returns null in every case, but it
        // still throws for a known layout whose first view lacks a tag.
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        Integer tmpVal;
        // A null or unknown tag returns 0 instead of throwing.
        if (tag == null || (tmpVal = InnerLayoutIdLookup.sKeys.get(tag)) == null) {
            return 0;
        }
        return tmpVal.intValue();
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for any id other than _all (0) and data (1).
        return InnerBrLookup.sKeys.get(localId);
    }

    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<>(2);

        static {
            sKeys.put(BR._all, "_all");
            sKeys.put(BR.data, "data");
        }
    }

    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<>(1);

        static {
            sKeys.put("layout/fragment_tools_0", R.layout.fragment_tools);
        }
    }
}
