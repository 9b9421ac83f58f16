/*
 * Gives typed access to the four views of the fragment_individual_main_filter layout, whose root
 * is a LinearLayout. Both inflate overloads create the view tree from that layout and hand its
 * root to bind. bind finds each child by id in a fixed order and either returns the binding or
 * throws a NullPointerException naming the first id it could not find.
 */
package ru.velbelix.lk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.velbelix.lk.R;

/**
 * View binding for the individual main filter layout.
 */
public final class FragmentIndividualMainFilterBinding implements ViewBinding {
    /**
     * getRoot returns this typed as LinearLayout. bind casts the given root to that class, so a
     * root of any other type throws ClassCastException.
     */
    private final LinearLayout rootView;

    public final MaterialButton buttonClear;

    public final AppCompatImageView buttonClose;

    public final RecyclerView recyclerView;

    public final AppCompatTextView textTitle;

    private FragmentIndividualMainFilterBinding(
            LinearLayout rootView,
            MaterialButton buttonClear,
            AppCompatImageView buttonClose,
            RecyclerView recyclerView,
            AppCompatTextView textTitle
    ) {
        this.rootView = rootView;
        this.buttonClear = buttonClear;
        this.buttonClose = buttonClose;
        this.recyclerView = recyclerView;
        this.textTitle = textTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentIndividualMainFilterBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root receives no parent-specific layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentIndividualMainFilterBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is forced false. With attachToParent true the parent must be non-null,
        // since the root is then added through parent.addView.
        View root = inflater.inflate(R.layout.fragment_individual_main_filter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentIndividualMainFilterBinding bind(@NonNull View rootView) {
        int id;
        // Each null result breaks out of this block to the exception below, with id still holding
        // the missing view's id.
        missingId:
        {
            id = R.id.buttonClear;
            MaterialButton buttonClear = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (buttonClear == null) {
                break missingId;
            }

            id = R.id.buttonClose;
            AppCompatImageView buttonClose = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (buttonClose == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.textTitle;
            AppCompatTextView textTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) {
                break missingId;
            }
            // Reached only when all four lookups returned a view.
            return new FragmentIndividualMainFilterBinding(
                    (LinearLayout) rootView,
                    buttonClear,
                    buttonClose,
                    recyclerView,
                    textTitle
            );
        }
        // Converts the id to its resource name, so the message shows which view is absent.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingName);
    }
}
