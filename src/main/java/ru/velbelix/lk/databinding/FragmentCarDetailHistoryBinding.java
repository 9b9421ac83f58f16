/*
 * Holds typed references for the car detail history view, whose root is a SwipeRefreshLayout
 * containing a RecyclerView. inflate builds the layout and passes the root to bind. bind finds the
 * RecyclerView by ID and throws, naming that ID, if it is absent. getRoot and swipeToRefreshLayout
 * return the same root object.
 */
package ru.velbelix.lk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.velbelix.lk.R;

public final class FragmentCarDetailHistoryBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView recyclerHistory;

  @NonNull
  public final SwipeRefreshLayout swipeToRefreshLayout;

  private FragmentCarDetailHistoryBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView recyclerHistory, @NonNull SwipeRefreshLayout swipeToRefreshLayout) {
    this.rootView = rootView;
    this.recyclerHistory = recyclerHistory;
    this.swipeToRefreshLayout = swipeToRefreshLayout;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCarDetailHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCarDetailHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, with any parent used only for layout params. attachToParent set to true
    // needs a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.fragment_car_detail_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCarDetailHistoryBinding bind(@NonNull View rootView) {
    int id;
    // On a break, id still holds R.id.recyclerHistory, the only child looked up, so the message
    // below names it.
    missingId: {
      id = R.id.recyclerHistory;
      RecyclerView recyclerHistory = ViewBindings.findChildViewById(rootView, id);
      if (recyclerHistory == null) {
        break missingId;
      }

      // The refresh layout is the root itself, cast rather than searched. A root of any other type
      // makes bind throw ClassCastException.
      SwipeRefreshLayout swipeToRefreshLayout = (SwipeRefreshLayout) rootView;

      return new FragmentCarDetailHistoryBinding((SwipeRefreshLayout) rootView, recyclerHistory,
          swipeToRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
