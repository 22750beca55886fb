/*
 * Binds the result_item_image_choice layout, a ConstraintLayout root with an ImageView and two
 * TextViews, to typed final fields. inflate creates the tree and passes it to bind. bind finds the
 * three children by id, in the order imageView, posTitle, status, and builds the object only if
 * every lookup succeeds.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;

public final class ResultItemImageChoiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView posTitle;

  @NonNull
  public final TextView status;

  private ResultItemImageChoiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull TextView posTitle, @NonNull TextView status) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.posTitle = posTitle;
    this.status = status;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResultItemImageChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResultItemImageChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout parameters only; the attach happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.result_item_image_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResultItemImageChoiceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A missing view breaks out with id still set to it. If posTitle is absent, the exception
    // names posTitle and status is never looked up.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.posTitle;
      TextView posTitle = ViewBindings.findChildViewById(rootView, id);
      if (posTitle == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type throws ClassCastException here,
      // after all three lookups.
      return new ResultItemImageChoiceBinding((ConstraintLayout) rootView, imageView, posTitle,
          status);
    }
    // The resource name gives the readable id in the message, since the integer alone would not
    // say which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
