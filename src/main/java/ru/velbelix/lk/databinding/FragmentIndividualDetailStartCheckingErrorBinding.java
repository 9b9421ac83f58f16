/*
 * Holds typed references to the views of the fragment_individual_detail_start_checking_error
 * layout, rooted at a CoordinatorLayout: an app bar, an OK button, a list and a title. The inflate
 * overloads inflate the layout and hand its root to bind, which finds each child by ID and
 * constructs the binding only when every lookup succeeds. When a lookup fails, bind throws a
 * NullPointerException naming the first missing ID rather than returning a partial binding.
 */
package ru.velbelix.lk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import ru.velbelix.lk.R;

@SuppressWarnings("SpellCheckingInspection")
public final class FragmentIndividualDetailStartCheckingErrorBinding implements ViewBinding {
    /**
     * Assigned from the root passed to bind after a cast to CoordinatorLayout; a root of another
     * type throws ClassCastException.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AppBarLayout appbar;

    @NonNull
    public final MaterialButton buttonOk;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final AppCompatTextView textTitle;

    private FragmentIndividualDetailStartCheckingErrorBinding(
            @NonNull CoordinatorLayout rootView,
            @NonNull AppBarLayout appbar,
            @NonNull MaterialButton buttonOk,
            @NonNull RecyclerView recyclerView,
            @NonNull AppCompatTextView textTitle) {
        this.rootView = rootView;
        this.appbar = appbar;
        this.buttonOk = buttonOk;
        this.recyclerView = recyclerView;
        this.textTitle = textTitle;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentIndividualDetailStartCheckingErrorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentIndividualDetailStartCheckingErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view, so root is the layout's own root; when
        // attachToParent is true, addView below attaches it, and parent must then be non-null.
        View root = inflater.inflate(R.layout.fragment_individual_detail_start_checking_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentIndividualDetailStartCheckingErrorBinding bind(@NonNull View rootView) {
        
        // id holds the ID of the current lookup and is left unchanged by a break, so it identifies
        // the missing view. If appbar and buttonOk are found but recyclerView is not, the
        // exception names R.id.recyclerView and textTitle is never looked up.
        int id;
        missingId: {
            id = R.id.appbar;
            AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
            if (appbar == null) {
                break missingId;
            }

            id = R.id.buttonOk;
            MaterialButton buttonOk = ViewBindings.findChildViewById(rootView, id);
            if (buttonOk == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.textTitle;
            AppCompatTextView textTitle = ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) {
                break missingId;
            }

            // Runs only when all four lookups found their views.
            return new FragmentIndividualDetailStartCheckingErrorBinding((CoordinatorLayout) rootView, appbar,
                    buttonOk, recyclerView, textTitle);
        }
        // Only reachable through a break; the integer ID is converted to its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
