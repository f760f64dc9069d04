/*
 * View binding for activity_template, built the same way as the PDF-select binding and using the
 * same two child ids. inflate loads the layout without attaching it and then passes the root to
 * bind. bind needs the banner FrameLayout and the ComposeView, and throws a NullPointerException
 * naming the first id it cannot find.
 */
package com.example.module_zqc_docx_tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.module_zqc_docx_tools.R;

public final class ActivityTemplateBinding implements ViewBinding {
    public final FrameLayout bannerContainer;
    private final LinearLayout rootView;
    public final ComposeView templateActivityComposeView;

    private ActivityTemplateBinding(LinearLayout rootView, FrameLayout bannerContainer, ComposeView templateActivityComposeView) {
        this.rootView = rootView;
        this.bannerContainer = bannerContainer;
        this.templateActivityComposeView = templateActivityComposeView;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ActivityTemplateBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityTemplateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false and adding the root afterwards keeps the returned
        // view as the layout root.
        View root = inflater.inflate(R.layout.activity_template, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityTemplateBinding bind(View rootView) {
        // The ComposeView is looked up only after the banner is found, and id always holds the id
        // being searched for when the loop falls through.
        int id = R.id.bannerContainer;
        FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
        if (bannerContainer != null) {
            id = R.id.templateActivity_compose_view;
            ComposeView templateActivityComposeView = ViewBindings.findChildViewById(rootView, id);
            if (templateActivityComposeView != null) {
                // The cast requires the root of activity_template to be a LinearLayout.
                return new ActivityTemplateBinding((LinearLayout) rootView, bannerContainer, templateActivityComposeView);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
