/*
 * Binds the empty-car-list layout and exposes its floating add button, image and text as public
 * fields. Both inflate overloads inflate R.layout.view_car_empty without the inflater attaching it
 * and pass the root to bind. bind resolves the three IDs in order and stops at the first missing
 * one with a NullPointerException that names it.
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

public final class ViewCarEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton fabAddIndividual;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatTextView textAddIndividual;

  private ViewCarEmptyBinding(@NonNull ConstraintLayout rootView,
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
  public static ViewCarEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the single-argument form: there is no parent, so nothing is attached and the caller
    // places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCarEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_car_empty, parent, false);
    if (attachToParent) {
      // Attaching is done here, not by the inflater; if attachToParent is true and parent is null,
      // this throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCarEmptyBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still set to that view. For
    // example, a layout lacking textAddIndividual gets past fabAddIndividual and image, and the
    // message reports textAddIndividual.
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

      // This is reached only when all three views were found; a root that is not a
      // ConstraintLayout fails this cast.
      return new ViewCarEmptyBinding((ConstraintLayout) rootView, fabAddIndividual, image,
          textAddIndividual);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
