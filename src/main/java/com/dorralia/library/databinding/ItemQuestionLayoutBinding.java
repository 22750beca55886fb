/*
 * Gives typed, final access to the children of item_question_layout under a LinearLayout root.
 * inflate produces the root and defers to bind. bind checks the six required ids in order and
 * either constructs the binding or throws a NullPointerException naming the first id that is
 * missing.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;

public final class ItemQuestionLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * R.id.jsContainer is also used by item_preview_scorm. Lookups are scoped to the root given to
   * bind, so each binding finds the view in its own layout.
   */
  @NonNull
  public final LinearLayout jsContainer;

  @NonNull
  public final TextView mark;

  @NonNull
  public final LinearLayout questionParams;

  @NonNull
  public final TextView questionText;

  @NonNull
  public final TextView result;

  @NonNull
  public final TextView spendTime;

  private ItemQuestionLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout jsContainer, @NonNull TextView mark,
      @NonNull LinearLayout questionParams, @NonNull TextView questionText,
      @NonNull TextView result, @NonNull TextView spendTime) {
    this.rootView = rootView;
    this.jsContainer = jsContainer;
    this.mark = mark;
    this.questionParams = questionParams;
    this.questionText = questionText;
    this.result = result;
    this.spendTime = spendTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuestionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuestionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; because attachToRoot is false, the inflater
    // returns the item root.
    View root = inflater.inflate(R.layout.item_question_layout, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuestionLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A single-exit block: success returns from inside it, and any missing view falls through to
    // the throw below.
    missingId: {
      id = R.id.jsContainer;
      LinearLayout jsContainer = ViewBindings.findChildViewById(rootView, id);
      if (jsContainer == null) {
        break missingId;
      }

      id = R.id.mark;
      TextView mark = ViewBindings.findChildViewById(rootView, id);
      if (mark == null) {
        break missingId;
      }

      id = R.id.questionParams;
      LinearLayout questionParams = ViewBindings.findChildViewById(rootView, id);
      if (questionParams == null) {
        break missingId;
      }

      id = R.id.questionText;
      TextView questionText = ViewBindings.findChildViewById(rootView, id);
      if (questionText == null) {
        break missingId;
      }

      id = R.id.result;
      TextView result = ViewBindings.findChildViewById(rootView, id);
      if (result == null) {
        break missingId;
      }

      id = R.id.spendTime;
      TextView spendTime = ViewBindings.findChildViewById(rootView, id);
      if (spendTime == null) {
        break missingId;
      }

      // Reached only with all six views found; the cast requires the layout root to be a
      // LinearLayout.
      return new ItemQuestionLayoutBinding((LinearLayout) rootView, jsContainer, mark,
          questionParams, questionText, result, spendTime);
    }
    // Example: if jsContainer and mark are found but questionParams is not, id is
    // R.id.questionParams and its resource name goes into the message; the later three ids are
    // never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
