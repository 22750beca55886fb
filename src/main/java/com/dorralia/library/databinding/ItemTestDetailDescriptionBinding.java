/*
 * Holds the item_test_detail_description layout: a NestedScrollView root with eighteen named
 * descendants, namely one RecyclerView, seven LinearLayouts and ten TextViews. Callers get the
 * views from inflate, which creates the tree from the layout resource, or from bind on a tree they
 * already have. Both routes go through bind, which checks all eighteen ids in a fixed order and
 * hands the views to the private constructor. Once built, every field is final and non-null, so
 * code holding the binding needs no null checks. A layout variant that drops any of the ids makes
 * bind throw instead.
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

public final class ItemTestDetailDescriptionBinding implements ViewBinding {
  /**
   * The scrolling container returned by getRoot. A caller adds this view to a window or parent,
   * not any of the inner layouts.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RecyclerView authors;

  @NonNull
  public final LinearLayout authorsLayout;

  @NonNull
  public final TextView authorsTitle;

  @NonNull
  public final TextView availableTries;

  @NonNull
  public final TextView competenciesBtn;

  @NonNull
  public final LinearLayout competenciesLayout;

  @NonNull
  public final TextView completionTime;

  @NonNull
  public final TextView conditionsScoringAttempts;

  @NonNull
  public final TextView descTitle;

  @NonNull
  public final LinearLayout jsContainer;

  @NonNull
  public final LinearLayout metaLayout;

  @NonNull
  public final TextView numberQuestions;

  @NonNull
  public final LinearLayout parentJsContainer;

  @NonNull
  public final TextView passingScore;

  @NonNull
  public final LinearLayout promoLink;

  @NonNull
  public final LinearLayout promoLinkLayout;

  @NonNull
  public final TextView resultPoints;

  @NonNull
  public final TextView timeSpent;

  /**
   * Takes the root plus the eighteen views in alphabetical order of their ids, the same order bind
   * looks them up. It is private, so an instance exists only after bind has found every one.
   */
  private ItemTestDetailDescriptionBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView authors, @NonNull LinearLayout authorsLayout,
      @NonNull TextView authorsTitle, @NonNull TextView availableTries,
      @NonNull TextView competenciesBtn, @NonNull LinearLayout competenciesLayout,
      @NonNull TextView completionTime, @NonNull TextView conditionsScoringAttempts,
      @NonNull TextView descTitle, @NonNull LinearLayout jsContainer,
      @NonNull LinearLayout metaLayout, @NonNull TextView numberQuestions,
      @NonNull LinearLayout parentJsContainer, @NonNull TextView passingScore,
      @NonNull LinearLayout promoLink, @NonNull LinearLayout promoLinkLayout,
      @NonNull TextView resultPoints, @NonNull TextView timeSpent) {
    this.rootView = rootView;
    this.authors = authors;
    this.authorsLayout = authorsLayout;
    this.authorsTitle = authorsTitle;
    this.availableTries = availableTries;
    this.competenciesBtn = competenciesBtn;
    this.competenciesLayout = competenciesLayout;
    this.completionTime = completionTime;
    this.conditionsScoringAttempts = conditionsScoringAttempts;
    this.descTitle = descTitle;
    this.jsContainer = jsContainer;
    this.metaLayout = metaLayout;
    this.numberQuestions = numberQuestions;
    this.parentJsContainer = parentJsContainer;
    this.passingScore = passingScore;
    this.promoLink = promoLink;
    this.promoLinkLayout = promoLinkLayout;
    this.resultPoints = resultPoints;
    this.timeSpent = timeSpent;
  }

  /**
   * Returns the NestedScrollView type rather than a plain View, so callers can use its scrolling
   * methods without a cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTestDetailDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the returned root is detached and its layout_
    // attributes are not applied until the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTestDetailDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout parameters. The attach is done by addView below,
    // which throws a NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.item_test_detail_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view tree, not only one from inflate. It can wrap a tree inflated elsewhere as
   * long as the root is a NestedScrollView and all eighteen ids are present.
   */
  @NonNull
  public static ItemTestDetailDescriptionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Only the first gap is reported. If both passingScore and timeSpent are missing, the block
    // exits at passingScore, the fourteenth lookup, and timeSpent is never checked.
    missingId: {
      id = R.id.authors;
      RecyclerView authors = ViewBindings.findChildViewById(rootView, id);
      if (authors == null) {
        break missingId;
      }

      id = R.id.authorsLayout;
      LinearLayout authorsLayout = ViewBindings.findChildViewById(rootView, id);
      if (authorsLayout == null) {
        break missingId;
      }

      id = R.id.authorsTitle;
      TextView authorsTitle = ViewBindings.findChildViewById(rootView, id);
      if (authorsTitle == null) {
        break missingId;
      }

      id = R.id.availableTries;
      TextView availableTries = ViewBindings.findChildViewById(rootView, id);
      if (availableTries == null) {
        break missingId;
      }

      id = R.id.competenciesBtn;
      TextView competenciesBtn = ViewBindings.findChildViewById(rootView, id);
      if (competenciesBtn == null) {
        break missingId;
      }

      id = R.id.competenciesLayout;
      LinearLayout competenciesLayout = ViewBindings.findChildViewById(rootView, id);
      if (competenciesLayout == null) {
        break missingId;
      }

      id = R.id.completionTime;
      TextView completionTime = ViewBindings.findChildViewById(rootView, id);
      if (completionTime == null) {
        break missingId;
      }

      id = R.id.conditionsScoringAttempts;
      TextView conditionsScoringAttempts = ViewBindings.findChildViewById(rootView, id);
      if (conditionsScoringAttempts == null) {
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

      id = R.id.metaLayout;
      LinearLayout metaLayout = ViewBindings.findChildViewById(rootView, id);
      if (metaLayout == null) {
        break missingId;
      }

      id = R.id.numberQuestions;
      TextView numberQuestions = ViewBindings.findChildViewById(rootView, id);
      if (numberQuestions == null) {
        break missingId;
      }

      // jsContainer and parentJsContainer are each looked up from rootView, so the binding does
      // not require one to sit inside the other, only that both ids exist.
      id = R.id.parentJsContainer;
      LinearLayout parentJsContainer = ViewBindings.findChildViewById(rootView, id);
      if (parentJsContainer == null) {
        break missingId;
      }

      id = R.id.passingScore;
      TextView passingScore = ViewBindings.findChildViewById(rootView, id);
      if (passingScore == null) {
        break missingId;
      }

      id = R.id.promoLink;
      LinearLayout promoLink = ViewBindings.findChildViewById(rootView, id);
      if (promoLink == null) {
        break missingId;
      }

      id = R.id.promoLinkLayout;
      LinearLayout promoLinkLayout = ViewBindings.findChildViewById(rootView, id);
      if (promoLinkLayout == null) {
        break missingId;
      }

      id = R.id.resultPoints;
      TextView resultPoints = ViewBindings.findChildViewById(rootView, id);
      if (resultPoints == null) {
        break missingId;
      }

      id = R.id.timeSpent;
      TextView timeSpent = ViewBindings.findChildViewById(rootView, id);
      if (timeSpent == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded; a root that is not a NestedScrollView
      // throws ClassCastException at this cast.
      return new ItemTestDetailDescriptionBinding((NestedScrollView) rootView, authors,
          authorsLayout, authorsTitle, availableTries, competenciesBtn, competenciesLayout,
          completionTime, conditionsScoringAttempts, descTitle, jsContainer, metaLayout,
          numberQuestions, parentJsContainer, passingScore, promoLink, promoLinkLayout, resultPoints,
          timeSpent);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // the readable id and not an integer. It runs only on this failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
