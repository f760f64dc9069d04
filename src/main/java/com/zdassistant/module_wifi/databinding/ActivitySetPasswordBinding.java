/*
 * Inflates or wraps the set-password layout, whose root must be a FrameLayout. Both inflate
 * overloads end in bind, which checks the view and builds the binding around it.
 */
package com.zdassistant.module_wifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.zdassistant.module_wifi.R;

/**
 * View binding for activity_set_password, whose root holds no views with ids.
 */
public final class ActivitySetPasswordBinding implements ViewBinding {
    private final FrameLayout rootView;

    private ActivitySetPasswordBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static ActivitySetPasswordBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySetPasswordBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, then added by hand, so bind gets the layout's own root and
        // not the parent; attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.activity_set_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivitySetPasswordBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // A root that is not a FrameLayout fails here with a ClassCastException.
        return new ActivitySetPasswordBinding((FrameLayout) rootView);
    }
}
