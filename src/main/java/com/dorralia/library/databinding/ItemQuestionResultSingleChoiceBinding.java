/*
 * Binds the item_question_result_single_choice layout, a LinearLayout root with a RadioButton and
 * a status TextView, to typed final fields. inflate builds the view tree and passes it to bind.
 * bind resolves both children by id before calling the private constructor, and throws naming the
 * first id it cannot find.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;

public final class ItemQuestionResultSingleChoiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton singleChoiceName;

  @NonNull
  public final TextView status;

  private ItemQuestionResultSingleChoiceBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton singleChoiceName, @NonNull TextView status) {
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
  public static ItemQuestionResultSingleChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuestionResultSingleChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Adding to it happens below, and needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_question_result_single_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuestionResultSingleChoiceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order, so if both views are missing, the message names
    // singleChoiceName, the first one tried.
    missingId: {
      id = R.id.singleChoiceName;
      RadioButton singleChoiceName = ViewBindings.findChildViewById(rootView, id);
      if (singleChoiceName == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // Reached only when both lookups returned views; the root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new ItemQuestionResultSingleChoiceBinding((LinearLayout) rootView, singleChoiceName,
          status);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
