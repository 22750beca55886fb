/*
 * Holds typed references to the views of the fragment_question_result_base layout. inflate builds
 * the layout and passes its root to bind. bind looks up each required child by id and returns a
 * binding only if all of them are present. Otherwise it throws, naming the first absent id in
 * lookup order.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;

/**
 * Every public field is final and set once by the private constructor, which bind calls only after
 * all lookups succeed.
 */
public final class FragmentQuestionResultBaseBinding implements ViewBinding {
  /**
   * bind casts the root it receives to LinearLayout, so this binding only accepts a layout whose
   * top-level view is a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView answer;

  @NonNull
  public final LinearLayout answerLayout;

  @NonNull
  public final View answerSeparator;

  @NonNull
  public final LinearLayout commentLayout;

  @NonNull
  public final FrameLayout cpContainer;

  @NonNull
  public final LinearLayout jsCommentContainer;

  @NonNull
  public final LinearLayout jsQuestion;

  @NonNull
  public final TextView questionTitle;

  @NonNull
  public final TextView questionType;

  @NonNull
  public final TextView result;

  @NonNull
  public final TextView resultPoints;

  @NonNull
  public final LinearLayout resultPointsLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LinearLayout timeLayout;

  @NonNull
  public final TextView timeSpent;

  /**
   * Private, so an instance exists only through bind. It only stores its arguments, each already
   * checked non-null by bind.
   */
  private FragmentQuestionResultBaseBinding(@NonNull LinearLayout rootView, @NonNull TextView answer,
      @NonNull LinearLayout answerLayout, @NonNull View answerSeparator,
      @NonNull LinearLayout commentLayout, @NonNull FrameLayout cpContainer,
      @NonNull LinearLayout jsCommentContainer, @NonNull LinearLayout jsQuestion,
      @NonNull TextView questionTitle, @NonNull TextView questionType, @NonNull TextView result,
      @NonNull TextView resultPoints, @NonNull LinearLayout resultPointsLayout,
      @NonNull NestedScrollView scrollView, @NonNull LinearLayout timeLayout,
      @NonNull TextView timeSpent) {
    this.rootView = rootView;
    this.answer = answer;
    this.answerLayout = answerLayout;
    this.answerSeparator = answerSeparator;
    this.commentLayout = commentLayout;
    this.cpContainer = cpContainer;
    this.jsCommentContainer = jsCommentContainer;
    this.jsQuestion = jsQuestion;
    this.questionTitle = questionTitle;
    this.questionType = questionType;
    this.result = result;
    this.resultPoints = resultPoints;
    this.resultPointsLayout = resultPointsLayout;
    this.scrollView = scrollView;
    this.timeLayout = timeLayout;
    this.timeSpent = timeSpent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The same object that was handed to bind, so it is the view to add to a hierarchy or return
    // as a fragment's content.
    return rootView;
  }

  @NonNull
  public static FragmentQuestionResultBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left detached and gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuestionResultBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that this call returns the layout's own root rather than the parent.
    // When attachToParent is true the root is then added to parent, which must not be null, and it
    // stays added even if bind throws afterwards.
    View root = inflater.inflate(R.layout.fragment_question_result_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuestionResultBaseBinding bind(@NonNull View rootView) {
    int id;
    // Every null check breaks out of this labelled block with id still set to the lookup that
    // failed. For example, if both result and timeSpent are absent, only result is reported,
    // because it is looked up first.
    missingId: {
      id = R.id.answer;
      // Searches the views below rootView for the id and returns null when none matches. A view of
      // another class under this id would throw ClassCastException at this assignment.
      TextView answer = ViewBindings.findChildViewById(rootView, id);
      if (answer == null) {
        break missingId;
      }

      id = R.id.answerLayout;
      LinearLayout answerLayout = ViewBindings.findChildViewById(rootView, id);
      if (answerLayout == null) {
        break missingId;
      }

      id = R.id.answerSeparator;
      View answerSeparator = ViewBindings.findChildViewById(rootView, id);
      if (answerSeparator == null) {
        break missingId;
      }

      id = R.id.commentLayout;
      LinearLayout commentLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentLayout == null) {
        break missingId;
      }

      id = R.id.cpContainer;
      FrameLayout cpContainer = ViewBindings.findChildViewById(rootView, id);
      if (cpContainer == null) {
        break missingId;
      }

      id = R.id.jsCommentContainer;
      LinearLayout jsCommentContainer = ViewBindings.findChildViewById(rootView, id);
      if (jsCommentContainer == null) {
        break missingId;
      }

      id = R.id.jsQuestion;
      LinearLayout jsQuestion = ViewBindings.findChildViewById(rootView, id);
      if (jsQuestion == null) {
        break missingId;
      }

      id = R.id.questionTitle;
      TextView questionTitle = ViewBindings.findChildViewById(rootView, id);
      if (questionTitle == null) {
        break missingId;
      }

      id = R.id.questionType;
      TextView questionType = ViewBindings.findChildViewById(rootView, id);
      if (questionType == null) {
        break missingId;
      }

      id = R.id.result;
      TextView result = ViewBindings.findChildViewById(rootView, id);
      if (result == null) {
        break missingId;
      }

      id = R.id.resultPoints;
      TextView resultPoints = ViewBindings.findChildViewById(rootView, id);
      if (resultPoints == null) {
        break missingId;
      }

      id = R.id.resultPointsLayout;
      LinearLayout resultPointsLayout = ViewBindings.findChildViewById(rootView, id);
      if (resultPointsLayout == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.timeLayout;
      LinearLayout timeLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeLayout == null) {
        break missingId;
      }

      id = R.id.timeSpent;
      TextView timeSpent = ViewBindings.findChildViewById(rootView, id);
      if (timeSpent == null) {
        break missingId;
      }

      // Reached only when all lookups found their views. The cast of rootView is done last, so a
      // root of the wrong type is reported only when every child exists.
      return new FragmentQuestionResultBaseBinding((LinearLayout) rootView, answer, answerLayout,
          answerSeparator, commentLayout, cpContainer, jsCommentContainer, jsQuestion,
          questionTitle, questionType, result, resultPoints, resultPointsLayout, scrollView,
          timeLayout, timeSpent);
    }
    // Converts the failed id into its package:type/entry resource name so the message shows the
    // layout element instead of a number. The exception is unchecked, so callers are not forced to
    // handle it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
