/*
 * Binds the individual coincidence item layout, a LinearLayout root with two required text views,
 * to typed final fields. Both inflate overloads end in bind, which finds each child by id and
 * builds the instance only when both views are present. Otherwise bind throws and names the
 * missing one.
 */
package ru.velbelix.lk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.velbelix.lk.R;

public final class ItemIndividualCoincidenceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView textCoincidenceInfo;

  @NonNull
  public final AppCompatTextView textFio;

  private ItemIndividualCoincidenceBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView textCoincidenceInfo, @NonNull AppCompatTextView textFio) {
    this.rootView = rootView;
    this.textCoincidenceInfo = textCoincidenceInfo;
    this.textFio = textFio;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIndividualCoincidenceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout params and the caller must
    // attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIndividualCoincidenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only, and attaching is done by addView, so parent must not
    // be null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_individual_coincidence, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIndividualCoincidenceBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view and reports its id.
    int id;
    // A failed lookup breaks out with id still set to that view, and the code after the block
    // turns it into the error message.
    missingId: {
      id = R.id.textCoincidenceInfo;
      AppCompatTextView textCoincidenceInfo = ViewBindings.findChildViewById(rootView, id);
      if (textCoincidenceInfo == null) {
        break missingId;
      }

      id = R.id.textFio;
      AppCompatTextView textFio = ViewBindings.findChildViewById(rootView, id);
      if (textFio == null) {
        break missingId;
      }

      // If the root is not a LinearLayout, this cast throws ClassCastException even though both
      // text views were found.
      return new ItemIndividualCoincidenceBinding((LinearLayout) rootView, textCoincidenceInfo,
          textFio);
    }
    // If textCoincidenceInfo is found but textFio is missing, id is R.id.textFio, and
    // getResourceName gives the full name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
