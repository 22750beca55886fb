/*
 * Gives typed access to the views of the item_question_result_numeric layout: a LinearLayout root
 * holding a RecyclerView, two nested LinearLayouts and three TextViews. Both inflate overloads end
 * in bind. bind looks up each child by id once and passes the results to the private constructor,
 * so callers read the final fields instead of searching the tree again. If the layout lacks any of
 * the six ids, bind throws instead of returning a partly filled object.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;

public final class ItemQuestionResultNumericBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView additionalItems;

  @NonNull
  public final LinearLayout additionalLayout;

  @NonNull
  public final LinearLayout jsCommentContainer;

  @NonNull
  public final TextView numeric;

  @NonNull
  public final TextView rightAnswerTitle;

  @NonNull
  public final TextView rightAnswerValue;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ItemQuestionResultNumericBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView additionalItems, @NonNull LinearLayout additionalLayout,
      @NonNull LinearLayout jsCommentContainer, @NonNull TextView numeric,
      @NonNull TextView rightAnswerTitle, @NonNull TextView rightAnswerValue) {
    this.rootView = rootView;
    this.additionalItems = additionalItems;
    this.additionalLayout = additionalLayout;
    this.jsCommentContainer = jsCommentContainer;
    this.numeric = numeric;
    this.rightAnswerTitle = rightAnswerTitle;
    this.rightAnswerValue = rightAnswerValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuestionResultNumericBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container from which to build layout parameters for the
    // root, so the root's layout_ attributes are not applied until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuestionResultNumericBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout parameters suited to
    // parent, and leaves the attach to the next step. attachToParent true with a null parent fails
    // with a NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_question_result_numeric, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuestionResultNumericBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets a failed lookup jump straight to the error path while id still holds
    // the id that was not found. For example, if numeric is absent, the first three lookups
    // succeed, the fourth breaks out with id equal to R.id.numeric, and the exception names that
    // resource.
    missingId: {
      id = R.id.additionalItems;
      RecyclerView additionalItems = ViewBindings.findChildViewById(rootView, id);
      if (additionalItems == null) {
        break missingId;
      }

      id = R.id.additionalLayout;
      LinearLayout additionalLayout = ViewBindings.findChildViewById(rootView, id);
      if (additionalLayout == null) {
        break missingId;
      }

      id = R.id.jsCommentContainer;
      LinearLayout jsCommentContainer = ViewBindings.findChildViewById(rootView, id);
      if (jsCommentContainer == null) {
        break missingId;
      }

      id = R.id.numeric;
      TextView numeric = ViewBindings.findChildViewById(rootView, id);
      if (numeric == null) {
        break missingId;
      }

      id = R.id.rightAnswerTitle;
      TextView rightAnswerTitle = ViewBindings.findChildViewById(rootView, id);
      if (rightAnswerTitle == null) {
        break missingId;
      }

      id = R.id.rightAnswerValue;
      TextView rightAnswerValue = ViewBindings.findChildViewById(rootView, id);
      if (rightAnswerValue == null) {
        break missingId;
      }

      // The cast runs only after all six lookups succeed; a layout whose root is not a
      // LinearLayout throws ClassCastException here.
      return new ItemQuestionResultNumericBinding((LinearLayout) rootView, additionalItems,
          additionalLayout, jsCommentContainer, numeric, rightAnswerTitle, rightAnswerValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
