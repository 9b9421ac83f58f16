/*
 * Maps the fragment_individual_detail_attachments layout, rooted in a FrameLayout, onto four typed
 * child references. inflate produces the tree from the layout resource and forwards its root to
 * bind. bind looks up each child under that root and stops at the first absent ID with a
 * NullPointerException. Otherwise it returns an immutable binding whose getRoot gives back the
 * same FrameLayout.
 */
package ru.velbelix.lk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.velbelix.lk.R;

public final class FragmentIndividualDetailAttachmentsBinding implements ViewBinding {
  /**
   * The root type is FrameLayout here, unlike the CoordinatorLayout roots of the other fragment
   * bindings, and bind casts to it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final NestedScrollView viewContent;

  @NonNull
  public final AppCompatImageView viewEmpty;

  @NonNull
  public final ProgressBar viewProgress;

  private FragmentIndividualDetailAttachmentsBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull NestedScrollView viewContent,
      @NonNull AppCompatImageView viewEmpty, @NonNull ProgressBar viewProgress) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.viewContent = viewContent;
    this.viewEmpty = viewEmpty;
    this.viewProgress = viewProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIndividualDetailAttachmentsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching; the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIndividualDetailAttachmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the layout root as the return value even when parent
    // is given.
    View root = inflater.inflate(R.layout.fragment_individual_detail_attachments, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true reaches addView on null, so the two arguments must
      // agree.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIndividualDetailAttachmentsBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.viewContent;
      // Each lookup runs under the original rootView, not under previously found children, so
      // nesting inside the layout does not change the search.
      NestedScrollView viewContent = ViewBindings.findChildViewById(rootView, id);
      if (viewContent == null) {
        break missingId;
      }

      id = R.id.viewEmpty;
      AppCompatImageView viewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewEmpty == null) {
        break missingId;
      }

      id = R.id.viewProgress;
      ProgressBar viewProgress = ViewBindings.findChildViewById(rootView, id);
      if (viewProgress == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a FrameLayout.
      return new FragmentIndividualDetailAttachmentsBinding((FrameLayout) rootView, recyclerView,
          viewContent, viewEmpty, viewProgress);
    }
    // For example, if recyclerView and viewContent exist but viewEmpty does not, id was last set
    // to the viewEmpty ID, and that name ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
