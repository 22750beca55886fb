/*
 * Binds the item_test_open_description layout, a NestedScrollView root with a RecyclerView, two
 * TextViews and a LinearLayout, to typed final fields. inflate creates the tree and always ends in
 * bind. bind resolves the four ids in order and builds the object only when all are present;
 * otherwise it throws, naming the first absent id.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;

public final class ItemTestOpenDescriptionBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RecyclerView authors;

  @NonNull
  public final TextView authorsTitle;

  @NonNull
  public final TextView descTitle;

  @NonNull
  public final LinearLayout jsContainer;

  private ItemTestOpenDescriptionBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView authors, @NonNull TextView authorsTitle, @NonNull TextView descTitle,
      @NonNull LinearLayout jsContainer) {
    this.rootView = rootView;
    this.authors = authors;
    this.authorsTitle = authorsTitle;
    this.descTitle = descTitle;
    this.jsContainer = jsContainer;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTestOpenDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates without a parent, so the root comes back detached and without parent-derived
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTestOpenDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the parent's layout parameters without adding the
    // view. The optional attach below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_test_open_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTestOpenDescriptionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup, so a break leaves it on the failed id. For example, if
    // authors is found but authorsTitle is not, the message names authorsTitle, and descTitle and
    // jsContainer are not checked.
    missingId: {
      id = R.id.authors;
      RecyclerView authors = ViewBindings.findChildViewById(rootView, id);
      if (authors == null) {
        break missingId;
      }

      id = R.id.authorsTitle;
      TextView authorsTitle = ViewBindings.findChildViewById(rootView, id);
      if (authorsTitle == null) {
        break missingId;
      }

      id = R.id.descTitle;
      TextView descTitle = ViewBindings.findChildViewById(rootView, id);
      if (descTitle == null) {
        break missingId;
      }

      id = R.id.jsContainer;
      LinearLayout jsContainer = ViewBindings.findChildViewById(rootView, id);
      if (jsContainer == null) {
        break missingId;
      }

      // The root is cast only after all four views are found; a root of another type throws
      // ClassCastException.
      return new ItemTestOpenDescriptionBinding((NestedScrollView) rootView, authors, authorsTitle,
          descTitle, jsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
