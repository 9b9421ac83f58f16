/*
 * Inflates or adopts the item_individual_detail_attachment view tree and keeps typed references to
 * its image view, two text views and root ConstraintLayout. Both inflate overloads end in bind,
 * which looks up each required child by id. It either returns a fully populated instance or throws
 * before any instance exists. The fields are final and set once in the private constructor, so
 * callers only read them.
 */
package ru.velbelix.lk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.velbelix.lk.R;

/**
 * A view binder for the {@code item_individual_detail_attachment} layout.
 */
public final class ItemIndividualDetailAttachmentBinding implements ViewBinding {
    @NonNull
    public final AppCompatImageView imageAttachment;
    /**
     * Same object as rootView: bind casts the root itself instead of looking up a child, so
     * anything set on itemClick applies to the whole item.
     */
    @NonNull
    public final ConstraintLayout itemClick;
    @NonNull
    public final AppCompatTextView textInfo;
    @NonNull
    public final AppCompatTextView textTitle;
    @NonNull
    private final ConstraintLayout rootView;

    private ItemIndividualDetailAttachmentBinding(@NonNull ConstraintLayout rootView,
                                                  @NonNull AppCompatImageView imageAttachment, @NonNull ConstraintLayout itemClick,
                                                  @NonNull AppCompatTextView textInfo, @NonNull AppCompatTextView textTitle) {
        this.rootView = rootView;
        this.imageAttachment = imageAttachment;
        this.itemClick = itemClick;
        this.textInfo = textInfo;
        this.textTitle = textTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemIndividualDetailAttachmentBinding inflate(
            @NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no container to build layout params from, so the
        // root's XML layout attributes are not applied and the view stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemIndividualDetailAttachmentBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view the layout root rather than the parent, while a
        // non-null parent still supplies layout params. Attaching is done by hand below, and
        // attachToParent true with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.item_individual_detail_attachment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemIndividualDetailAttachmentBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the id most recently looked up, so leaving this block on a null result
        // reports exactly that view. Lookups run imageAttachment, textInfo, textTitle; if both
        // text views are absent, only textInfo is named.
        missingId:
        {
            id = R.id.imageAttachment;
            AppCompatImageView imageAttachment = ViewBindings.findChildViewById(rootView, id);
            if (imageAttachment != null) {
                // Cast only after imageAttachment is found; a root that is not a ConstraintLayout
                // throws ClassCastException here instead of the missing-view message.
                ConstraintLayout itemClick = (ConstraintLayout) rootView;
                id = R.id.textInfo;
                AppCompatTextView textInfo = ViewBindings.findChildViewById(rootView, id);
                if (textInfo != null) {
                    id = R.id.textTitle;
                    AppCompatTextView textTitle = ViewBindings.findChildViewById(rootView, id);
                    if (textTitle != null) {
                        return new ItemIndividualDetailAttachmentBinding((ConstraintLayout) rootView,
                                imageAttachment, itemClick, textInfo, textTitle);
                    }
                }
            }
        }
        // getResourceName returns the package:type/entry form, so a missing textTitle gives a
        // message ending in id/textTitle.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
