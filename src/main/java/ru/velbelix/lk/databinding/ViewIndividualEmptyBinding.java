/*
 * Wraps the view_individual_empty layout, keeping its ConstraintLayout root plus a floating action
 * button, an image and a text view as typed fields. Both inflate overloads end in bind, which
 * looks up each child by id in a fixed order. It builds the instance only when all three are
 * found; otherwise it throws a NullPointerException naming the first absent id. The fields are
 * final and set once in the private constructor, so a binding stays tied to the view tree it was
 * created from.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.velbelix.lk.R;

public final class ViewIndividualEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton fabAddIndividual;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatTextView textAddIndividual;

  private ViewIndividualEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton fabAddIndividual, @NonNull AppCompatImageView image,
      @NonNull AppCompatTextView textAddIndividual) {
    this.rootView = rootView;
    this.fabAddIndividual = fabAddIndividual;
    this.image = image;
    this.textAddIndividual = textAddIndividual;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewIndividualEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false returns a detached root whose layout params come
    // from no container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewIndividualEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so it can produce fitting layout params, and attaching
    // is left to the next lines. A caller passing true must therefore also pass a non-null parent,
    // since it is dereferenced for addView.
    View root = inflater.inflate(R.layout.view_individual_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewIndividualEmptyBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.fabAddIndividual;
      FloatingActionButton fabAddIndividual = ViewBindings.findChildViewById(rootView, id);
      if (fabAddIndividual == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.textAddIndividual;
      AppCompatTextView textAddIndividual = ViewBindings.findChildViewById(rootView, id);
      if (textAddIndividual == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; any other root type
      // raises ClassCastException here.
      return new ViewIndividualEmptyBinding((ConstraintLayout) rootView, fabAddIndividual, image,
          textAddIndividual);
    }
    // id still holds the lookup that failed. For example, if only the image is absent, id is
    // R.id.image, and its resource name ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
