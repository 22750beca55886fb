/*
 * Binds item_question_result_image_point, whose root must be a ConstraintLayout, so its two text
 * views and image view are available as final fields. bind is the only path to an instance. It
 * checks the three ids in order and throws an exception naming the first one that is absent.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;
import com.dorralia.library.utils.ui.PointImageView;

public final class ItemQuestionResultImagePointBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView hintRightAnswer;

  @NonNull
  public final TextView status;

  @NonNull
  public final PointImageView touchImage;

  private ItemQuestionResultImagePointBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView hintRightAnswer, @NonNull TextView status,
      @NonNull PointImageView touchImage) {
    this.rootView = rootView;
    this.hintRightAnswer = hintRightAnswer;
    this.status = status;
    this.touchImage = touchImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuestionResultImagePointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuestionResultImagePointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the item root, which bind needs; attaching is
    // left to addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_question_result_image_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuestionResultImagePointBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.hintRightAnswer;
      TextView hintRightAnswer = ViewBindings.findChildViewById(rootView, id);
      if (hintRightAnswer == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.touchImage;
      // The lookup's generic result is cast on assignment, so a view of another class under this
      // id makes bind fail with a ClassCastException rather than the missing-view error.
      PointImageView touchImage = ViewBindings.findChildViewById(rootView, id);
      if (touchImage == null) {
        break missingId;
      }

      // Every lookup succeeded; the cast requires the layout root to be a ConstraintLayout.
      return new ItemQuestionResultImagePointBinding((ConstraintLayout) rootView, hintRightAnswer,
          status, touchImage);
    }
    // Example: if hintRightAnswer and status exist but touchImage does not, id is R.id.touchImage
    // when the block exits, and that name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
