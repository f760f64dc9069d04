/*
 * View binding for the activity_pdf_select layout. inflate loads the layout and hands the root to
 * bind. bind finds the banner FrameLayout and the ComposeView by id and wraps them together with
 * the LinearLayout root. If either child is missing, bind throws a NullPointerException that names
 * the absent id, so callers get both views or no binding.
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

public final class ActivityPdfSelectBinding implements ViewBinding {
    public final FrameLayout bannerContainer;
    private final LinearLayout rootView;
    public final ComposeView templateActivityComposeView;

    private ActivityPdfSelectBinding(LinearLayout rootView, FrameLayout bannerContainer, ComposeView templateActivityComposeView) {
        this.rootView = rootView;
        this.bannerContainer = bannerContainer;
        this.templateActivityComposeView = templateActivityComposeView;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ActivityPdfSelectBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityPdfSelectBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed for its layout params but not attached here; the root is added by
        // hand, so bind still receives the layout's own root.
        View root = inflater.inflate(R.layout.activity_pdf_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityPdfSelectBinding bind(View rootView) {
        // id is reassigned before each lookup, so the error below names the first view that was
        // not found.
        int id = R.id.bannerContainer;
        FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
        if (bannerContainer != null) {
            id = R.id.templateActivity_compose_view;
            ComposeView templateActivityComposeView = ViewBindings.findChildViewById(rootView, id);
            if (templateActivityComposeView != null) {
                // The cast requires the layout's root to be a LinearLayout.
                return new ActivityPdfSelectBinding((LinearLayout) rootView, bannerContainer, templateActivityComposeView);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
