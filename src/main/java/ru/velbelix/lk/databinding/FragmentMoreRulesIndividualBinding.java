/*
 * Gives typed access to the individual-rules layout: a NestedScrollView root with a single
 * required text view. bind looks that view up once. It returns the binding when the view is found
 * and throws a NullPointerException with the view's resource name when it is not.
 */
package ru.velbelix.lk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.velbelix.lk.R;

public final class FragmentMoreRulesIndividualBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * The only child this binding requires. Its absence is the one lookup failure bind can report.
   */
  @NonNull
  public final AppCompatTextView textMoreRulesWithAttention;

  private FragmentMoreRulesIndividualBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatTextView textMoreRulesWithAttention) {
    this.rootView = rootView;
    this.textMoreRulesWithAttention = textMoreRulesWithAttention;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMoreRulesIndividualBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMoreRulesIndividualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_more_rules_individual, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMoreRulesIndividualBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // With a single lookup, a break always leaves id equal to R.id.textMoreRulesWithAttention, so
    // the message can only ever name that view.
    missingId: {
      id = R.id.textMoreRulesWithAttention;
      AppCompatTextView textMoreRulesWithAttention = ViewBindings.findChildViewById(rootView, id);
      if (textMoreRulesWithAttention == null) {
        break missingId;
      }

      // The NestedScrollView cast runs after the lookup, so a root of another type that still
      // contains the text view fails here with ClassCastException.
      return new FragmentMoreRulesIndividualBinding((NestedScrollView) rootView,
          textMoreRulesWithAttention);
    }
    // getResourceName also throws Resources.NotFoundException if the id cannot be resolved,
    // replacing the intended message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
