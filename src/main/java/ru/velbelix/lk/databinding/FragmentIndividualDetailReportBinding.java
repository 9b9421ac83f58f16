/*
 * Holds typed references to the views of the fragment_individual_detail_report layout, rooted at a
 * CoordinatorLayout: an app bar with back and download buttons and a title, a ComposeView, two
 * progress bars and two WebViews. The inflate overloads inflate the layout and hand its root to
 * bind; bind can also be called on a tree inflated elsewhere. bind resolves the nine required
 * children by ID in a fixed order and only builds the binding when every one is found, otherwise
 * it throws naming the first missing ID.
 */
package ru.velbelix.lk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ru.velbelix.lk.R;

@SuppressWarnings("SpellCheckingInspection")
public final class FragmentIndividualDetailReportBinding implements ViewBinding {
    /**
     * Set from the root passed to bind after a cast to CoordinatorLayout, which throws
     * ClassCastException if the layout root has a different type.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AppBarLayout appbar;

    @NonNull
    public final AppCompatImageView buttonBack;

    @NonNull
    public final AppCompatImageView buttonDownload;

    @NonNull
    public final ComposeView composeView;

    @NonNull
    public final AppCompatTextView textTitle;

    /**
     * A second ProgressBar separate from viewProgress; the two are looked up by different IDs and
     * are independent views.
     */
    @NonNull
    public final ProgressBar viewDownloadProgress;

    @NonNull
    public final ProgressBar viewProgress;

    @NonNull
    public final WebView webView;

    /**
     * A second WebView with its own ID; bind requires both WebViews, so the layout must contain
     * each of them.
     */
    @NonNull
    public final WebView webViewPDF;

    private FragmentIndividualDetailReportBinding(
            @NonNull CoordinatorLayout rootView,
            @NonNull AppBarLayout appbar,
            @NonNull AppCompatImageView buttonBack,
            @NonNull AppCompatImageView buttonDownload,
            @NonNull ComposeView composeView,
            @NonNull AppCompatTextView textTitle,
            @NonNull ProgressBar viewDownloadProgress,
            @NonNull ProgressBar viewProgress,
            @NonNull WebView webView,
            @NonNull WebView webViewPDF) {
        this.rootView = rootView;
        this.appbar = appbar;
        this.buttonBack = buttonBack;
        this.buttonDownload = buttonDownload;
        this.composeView = composeView;
        this.textTitle = textTitle;
        this.viewDownloadProgress = viewDownloadProgress;
        this.viewProgress = viewProgress;
        this.webView = webView;
        this.webViewPDF = webViewPDF;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentIndividualDetailReportBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with no parent: the root is inflated without layout parameters from a
        // container and is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentIndividualDetailReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches, so root is the layout's own CoordinatorLayout even when a
        // parent is given; the parent's addView below attaches it only when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.fragment_individual_detail_report, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentIndividualDetailReportBinding bind(@NonNull View rootView) {
        
        // id tracks the lookup in progress; each failed lookup breaks out with id still set to
        // that view's ID. With the first eight views present and webViewPDF absent, id is
        // R.id.webViewPDF when the block exits, and that name appears in the exception.
        int id;
        missingId: {
            // The order of these lookups decides which ID is reported when several views are
            // missing: the first null in this sequence wins.
            id = R.id.appbar;
            AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
            if (appbar == null) {
                break missingId;
            }

            id = R.id.buttonBack;
            AppCompatImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
            if (buttonBack == null) {
                break missingId;
            }

            id = R.id.buttonDownload;
            AppCompatImageView buttonDownload = ViewBindings.findChildViewById(rootView, id);
            if (buttonDownload == null) {
                break missingId;
            }

            id = R.id.composeView;
            ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
            if (composeView == null) {
                break missingId;
            }

            id = R.id.textTitle;
            AppCompatTextView textTitle = ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) {
                break missingId;
            }

            id = R.id.viewDownloadProgress;
            ProgressBar viewDownloadProgress = ViewBindings.findChildViewById(rootView, id);
            if (viewDownloadProgress == null) {
                break missingId;
            }

            id = R.id.viewProgress;
            ProgressBar viewProgress = ViewBindings.findChildViewById(rootView, id);
            if (viewProgress == null) {
                break missingId;
            }

            id = R.id.webView;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            id = R.id.webViewPDF;
            WebView webViewPDF = ViewBindings.findChildViewById(rootView, id);
            if (webViewPDF == null) {
                break missingId;
            }

            // Reached only when all nine lookups returned non-null views.
            return new FragmentIndividualDetailReportBinding((CoordinatorLayout) rootView, appbar, buttonBack,
                    buttonDownload, composeView, textTitle, viewDownloadProgress, viewProgress, webView, webViewPDF);
        }
        // Any break lands here; getResourceName converts the integer ID into its resource name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
