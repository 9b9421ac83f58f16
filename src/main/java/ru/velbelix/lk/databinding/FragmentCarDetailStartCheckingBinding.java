/*
 * Binds the fragment_car_detail_start_checking layout. inflate builds the view tree and passes its
 * root to bind, which looks up a list, a scroll container, an image and a progress bar below that
 * root and keeps them in final fields. Either path yields a complete object or throws, so no field
 * is ever left null.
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

public final class FragmentCarDetailStartCheckingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final NestedScrollView viewContent;

  @NonNull
  public final AppCompatImageView viewNeedRestore;

  @NonNull
  public final ProgressBar viewProgress;

  private FragmentCarDetailStartCheckingBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull NestedScrollView viewContent,
      @NonNull AppCompatImageView viewNeedRestore, @NonNull ProgressBar viewProgress) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.viewContent = viewContent;
    this.viewNeedRestore = viewNeedRestore;
    this.viewProgress = viewProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCarDetailStartCheckingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCarDetailStartCheckingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the call returns the layout root rather than the parent, while
    // the parent still supplies layout params. With attachToParent true, parent must be non-null
    // for the addView call below.
    View root = inflater.inflate(R.layout.fragment_car_detail_start_checking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCarDetailStartCheckingBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is reported below.
    int id;
    // Each lookup sets id first, so after a break id names the first child, in field order, that
    // was not found.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclAerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclAerView == null) {
        break missingId;
      }

      id = R.id.viewContent;
      NestedScrollView viewContent = ViewBindings.findChildViewById(rootView, id);
      if (viewContent == null) {
        break missingId;
      }

      id = R.id.viewNeedRestore;
      AppCompatImageView viewNeedRestore = ViewBindings.findChildViewById(rootView, id);
      if (viewNeedRestore == null) {
        break missingId;
      }

      id = R.id.viewProgress;
      ProgressBar viewProgress = ViewBindings.findChildViewById(rootView, id);
      if (viewProgress == null) {
        break missingId;
      }

      // The cast assumes a FrameLayout root; any other root type throws ClassCastException here.
      return new FragmentCarDetailStartCheckingBinding((FrameLayout) rootView, recyclAerView,
          viewContent, viewNeedRestore, viewProgress);
    }
    // getResourceName returns the package:id/entry form, so a missing viewContent gives a message
    // ending in id/viewContent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
