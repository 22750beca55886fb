/*
 * Binds item_question_result_multi_choice, a LinearLayout row, to final fields for its checkbox
 * and status text. inflate creates the row and passes its root to bind. bind requires both ids and
 * throws an exception naming the first one missing.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;

public final class ItemQuestionResultMultiChoiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * If the view under this id is not an AppCompatCheckBox, the assignment in bind fails with a
   * ClassCastException.
   */
  @NonNull
  public final AppCompatCheckBox singleChoiceName;

  @NonNull
  public final TextView status;

  private ItemQuestionResultMultiChoiceBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox singleChoiceName, @NonNull TextView status) {
    this.rootView = rootView;
    this.singleChoiceName = singleChoiceName;
    this.status = status;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuestionResultMultiChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuestionResultMultiChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the row root, not the parent, reaches bind; addView then needs a
    // non-null parent when attaching is requested.
    View root = inflater.inflate(R.layout.item_question_result_multi_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuestionResultMultiChoiceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.singleChoiceName;
      AppCompatCheckBox singleChoiceName = ViewBindings.findChildViewById(rootView, id);
      if (singleChoiceName == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // Both views were found; the cast requires the row's root to be a LinearLayout.
      return new ItemQuestionResultMultiChoiceBinding((LinearLayout) rootView, singleChoiceName,
          status);
    }
    // Example: if the checkbox is found but status is not, id is R.id.status and the message ends
    // with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
