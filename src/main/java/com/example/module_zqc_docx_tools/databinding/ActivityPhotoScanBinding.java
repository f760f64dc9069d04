/*
 * View binding for activity_photo_scan. inflate loads the layout and then calls bind. bind
 * requires the banner FrameLayout and the ComposeView to be found by id, and treats the
 * ConstraintLayout root itself as the view called main. A missing child makes bind throw a
 * NullPointerException that names the id it could not find.
 */
package com.example.module_zqc_docx_tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.module_zqc_docx_tools.R;

public final class ActivityPhotoScanBinding implements ViewBinding {
    public final FrameLayout bannerContainer;
    public final ConstraintLayout main;
    public final ComposeView photoScanComposeView;
    private final ConstraintLayout rootView;

    private ActivityPhotoScanBinding(ConstraintLayout rootView, FrameLayout bannerContainer, ConstraintLayout main, ComposeView photoScanComposeView) {
        this.rootView = rootView;
        this.bannerContainer = bannerContainer;
        this.main = main;
        this.photoScanComposeView = photoScanComposeView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivityPhotoScanBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityPhotoScanBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params without being attached, so the returned root is the
        // layout's own root and not the parent.
        View root = inflater.inflate(R.layout.activity_photo_scan, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityPhotoScanBinding bind(View rootView) {
        // id tracks the current lookup, so the exception at the end reports the first missing
        // view.
        int id = R.id.bannerContainer;
        FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
        if (bannerContainer != null) {
            // main is the root cast directly rather than looked up, so main and getRoot() return
            // the same ConstraintLayout instance.
            ConstraintLayout main = (ConstraintLayout) rootView;
            id = R.id.photoScan_composeView;
            ComposeView photoScanComposeView = ViewBindings.findChildViewById(rootView, id);
            if (photoScanComposeView != null) {
                return new ActivityPhotoScanBinding(main, bannerContainer, main, photoScanComposeView);
            }
        }
        // getResourceName turns the int id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
