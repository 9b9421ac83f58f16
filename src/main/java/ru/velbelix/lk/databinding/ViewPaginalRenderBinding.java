/*
 * Binds the view_paginal_render layout: a FrameLayout root holding a SwipeRefreshLayout, a
 * RecyclerView, two FrameLayout containers and an included progress view exposed through its own
 * ItemProgressBinding. inflate creates the tree, and bind resolves the five children in order.
 * bind stops at the first missing child and throws a NullPointerException naming it. The nested
 * progress binding is built as soon as its view is found, so the field holds that binding rather
 * than a raw View.
 */
package ru.velbelix.lk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.velbelix.lk.R;

public final class ViewPaginalRenderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout emptyContainer;

  @NonNull
  public final FrameLayout emptySearchContainer;

  /**
   * Holds the binding made from the view found under R.id.fullscreenProgressView, not the View
   * itself.
   */
  @NonNull
  public final ItemProgressBinding fullscreenProgressView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeToRefresh;

  private ViewPaginalRenderBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout emptyContainer, @NonNull FrameLayout emptySearchContainer,
      @NonNull ItemProgressBinding fullscreenProgressView, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeToRefresh) {
    this.rootView = rootView;
    this.emptyContainer = emptyContainer;
    this.emptySearchContainer = emptySearchContainer;
    this.fullscreenProgressView = fullscreenProgressView;
    this.recyclerView = recyclerView;
    this.swipeToRefresh = swipeToRefresh;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPaginalRenderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPaginalRenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can supply layout params; attaching happens below
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_paginal_render, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPaginalRenderBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.emptyContainer;
      FrameLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = R.id.emptySearchContainer;
      FrameLayout emptySearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptySearchContainer == null) {
        break missingId;
      }

      id = R.id.fullscreenProgressView;
      // Looked up as a plain View because the child is handed to ItemProgressBinding.bind rather
      // than stored directly.
      View fullscreenProgressView = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenProgressView == null) {
        break missingId;
      }
      // This runs before recyclerView and swipeToRefresh are looked up, so the nested binding is
      // created even when a later lookup fails and the method throws.
      ItemProgressBinding binding_fullscreenProgressView = ItemProgressBinding.bind(fullscreenProgressView);

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipeToRefresh;
      SwipeRefreshLayout swipeToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeToRefresh == null) {
        break missingId;
      }

      // The cast requires the root element to be a FrameLayout, or a ClassCastException is raised.
      return new ViewPaginalRenderBinding((FrameLayout) rootView, emptyContainer,
          emptySearchContainer, binding_fullscreenProgressView, recyclerView, swipeToRefresh);
    }
    // For example, if only swipeToRefresh is absent, the first four lookups pass and id is
    // R.id.swipeToRefresh when the message is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
