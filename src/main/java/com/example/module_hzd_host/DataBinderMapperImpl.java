/*
 * Resolves this module's two data-binding layouts into binding objects and answers the reverse
 * lookups the data-binding runtime asks for. A layout resource id is first turned into a local id
 * through INTERNAL_LAYOUT_ID_LOOKUP, and the root view's tag then picks the binding class, so the
 * view must come from a data-binding inflation. getLayoutId and convertBrIdToString read two
 * holder tables, which must match R.layout and BR. collectDependencies hands the base adapters
 * mapper to the merged mapper, so that library's layouts are also found.
 */
package com.example.module_hzd_host;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.example.module_hzd_host.databinding.FragmentHuanjiFileBindingImpl;
import com.example.module_hzd_host.databinding.FragmentHuanjiHomeBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Resolves the data-binding layouts of the host module: fragment_huanji_home and fragment_huanji_file.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final int LAYOUT_FRAGMENTHUANJIHOME = 1;
    private static final int LAYOUT_FRAGMENTHUANJIFILE = 2;
    /**
     * Sized for the two layouts. A missing key reads back as 0, which getDataBinder takes to mean
     * the layout is not this module's.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_huanji_home, LAYOUT_FRAGMENTHUANJIHOME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_huanji_file, LAYOUT_FRAGMENTHUANJIFILE);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        // The merged mapper also walks the mappers listed here, so the library's layouts resolve
        // through the same lookup.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // A 0 from the lookup means the layout id belongs to another module, so returning null
        // lets the merged mapper try its other mappers.
        if (localizedLayoutId <= 0) {
            return null;
        }
        Object tag = view.getTag();
        // The root tag is set when the layout is inflated through data binding. A view inflated
        // the plain way has none and fails here.
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        if (localizedLayoutId == LAYOUT_FRAGMENTHUANJIHOME) {
            if ("layout/fragment_huanji_home_0".equals(tag)) {
                return new FragmentHuanjiHomeBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_huanji_home is invalid. Received: " + tag);
        }
        // Any local id other than 1 can only be 2 here, because the table holds just these two
        // values and the earlier check drops 0.
        if ("layout/fragment_huanji_file_0".equals(tag)) {
            return new FragmentHuanjiFileBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_huanji_file is invalid. Received: " + tag);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // No layout here binds several root views.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        Integer tmpVal;
        // A null tag, or one not in the table, yields 0, the same not-found value the layout
        // lookup uses.
        if (tag == null || (tmpVal = InnerLayoutIdLookup.sKeys.get(tag)) == null) {
            return 0;
        }
        return tmpVal.intValue();
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Returns null for an id with no entry, for example any id other than 0 and 1.
        return InnerBrLookup.sKeys.get(localId);
    }

    /**
     * Each table sits in a nested holder class, so it is built on its first use.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<>(2);

        static {
            sKeys.put(BR._all, "_all");
            sKeys.put(BR.data, "data");
        }
    }

    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<>(2);

        static {
            sKeys.put("layout/fragment_huanji_home_0", R.layout.fragment_huanji_home);
            sKeys.put("layout/fragment_huanji_file_0", R.layout.fragment_huanji_file);
        }
    }
}
