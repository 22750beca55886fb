/*
 * Holds typed references to the views of the fragment_new_task_detail layout so callers can reach
 * them without repeated id lookups. Callers get an instance in one of two ways: from an inflate
 * overload, which inflates the layout resource and passes the new tree to bind, or by calling bind
 * directly on a tree inflated elsewhere. bind looks up each required child by id and wraps the two
 * included layouts in their own binding classes. Only then does it call the private constructor,
 * so an instance exists only once every reference has been found. The references are final and set
 * at construction, so a binding stays tied to the one view tree it was built from.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.dorralia.library.R;

public final class FragmentNewTaskDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. Its type is CoordinatorLayout because bind casts the
   * supplied root to that class before passing it here.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatButton actionBtn;

  @NonNull
  public final TextView answersCount;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final RecyclerView authors;

  @NonNull
  public final LinearLayout authorsLayout;

  @NonNull
  public final TextView authorsTitle;

  @NonNull
  public final ImageView backWhite;

  @NonNull
  public final LinearLayout bottomBtnLayout;

  @NonNull
  public final LinearLayout certificateLayout;

  @NonNull
  public final TextView competenciesBtn;

  @NonNull
  public final LinearLayout competenciesLayout;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final TextView descTitle;

  @NonNull
  public final TextView downloadCertificate;

  @NonNull
  public final TextView hasCertificate;

  /**
   * Stored as a BottomSheetContainerBinding rather than a View. The root of the included layout
   * found under R.id.hintSheet is handed to that class's bind, so the views inside the sheet are
   * reached through this field's own members.
   */
  @NonNull
  public final BottomSheetContainerBinding hintSheet;

  @NonNull
  public final TextView itemAbout;

  @NonNull
  public final TextView itemDate;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final LinearLayout jsContainer;

  @NonNull
  public final TextView lastAnswerTime;

  @NonNull
  public final AppCompatButton leaveBtn;

  /**
   * Like hintSheet, this holds a nested binding. The view found under R.id.mainAppBar is wrapped
   * by ItemAppBarTitleBinding.bind, and the wrapper is kept, not the raw view.
   */
  @NonNull
  public final ItemAppBarTitleBinding mainAppBar;

  @NonNull
  public final TextView maxScore;

  @NonNull
  public final LinearLayout metaLayout;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView openAuthors;

  @NonNull
  public final TextView openAuthorsTitle;

  @NonNull
  public final LinearLayout openDescLayout;

  @NonNull
  public final TextView openDescTitle;

  @NonNull
  public final LinearLayout openJsContainer;

  @NonNull
  public final LinearLayout parentJsContainer;

  @NonNull
  public final LinearLayout promoLink;

  @NonNull
  public final LinearLayout promoLinkLayout;

  @NonNull
  public final TextView resultPoints;

  @NonNull
  public final FrameLayout resultsHelper;

  @NonNull
  public final TextView status;

  @NonNull
  public final LinearLayout taskDescLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  private FragmentNewTaskDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatButton actionBtn, @NonNull TextView answersCount,
      @NonNull AppBarLayout appBar, @NonNull RecyclerView authors,
      @NonNull LinearLayout authorsLayout, @NonNull TextView authorsTitle,
      @NonNull ImageView backWhite, @NonNull LinearLayout bottomBtnLayout,
      @NonNull LinearLayout certificateLayout, @NonNull TextView competenciesBtn,
      @NonNull LinearLayout competenciesLayout, @NonNull LinearLayout contentView,
      @NonNull TextView descTitle, @NonNull TextView downloadCertificate,
      @NonNull TextView hasCertificate, @NonNull BottomSheetContainerBinding hintSheet,
      @NonNull TextView itemAbout, @NonNull TextView itemDate, @NonNull ImageView itemImage,
      @NonNull TextView itemName, @NonNull LinearLayout jsContainer,
      @NonNull TextView lastAnswerTime, @NonNull AppCompatButton leaveBtn,
      @NonNull ItemAppBarTitleBinding mainAppBar, @NonNull TextView maxScore,
      @NonNull LinearLayout metaLayout, @NonNull NestedScrollView nestedScrollView,
      @NonNull RecyclerView openAuthors, @NonNull TextView openAuthorsTitle,
      @NonNull LinearLayout openDescLayout, @NonNull TextView openDescTitle,
      @NonNull LinearLayout openJsContainer, @NonNull LinearLayout parentJsContainer,
      @NonNull LinearLayout promoLink, @NonNull LinearLayout promoLinkLayout,
      @NonNull TextView resultPoints, @NonNull FrameLayout resultsHelper, @NonNull TextView status,
      @NonNull LinearLayout taskDescLayout, @NonNull Toolbar toolbar,
      @NonNull CollapsingToolbarLayout toolbarLayout) {
    // The constructor only stores references; it neither looks anything up nor changes the view
    // tree.
    this.rootView = rootView;
    this.actionBtn = actionBtn;
    this.answersCount = answersCount;
    this.appBar = appBar;
    this.authors = authors;
    this.authorsLayout = authorsLayout;
    this.authorsTitle = authorsTitle;
    this.backWhite = backWhite;
    this.bottomBtnLayout = bottomBtnLayout;
    this.certificateLayout = certificateLayout;
    this.competenciesBtn = competenciesBtn;
    this.competenciesLayout = competenciesLayout;
    this.contentView = contentView;
    this.descTitle = descTitle;
    this.downloadCertificate = downloadCertificate;
    this.hasCertificate = hasCertificate;
    this.hintSheet = hintSheet;
    this.itemAbout = itemAbout;
    this.itemDate = itemDate;
    this.itemImage = itemImage;
    this.itemName = itemName;
    this.jsContainer = jsContainer;
    this.lastAnswerTime = lastAnswerTime;
    this.leaveBtn = leaveBtn;
    this.mainAppBar = mainAppBar;
    this.maxScore = maxScore;
    this.metaLayout = metaLayout;
    this.nestedScrollView = nestedScrollView;
    this.openAuthors = openAuthors;
    this.openAuthorsTitle = openAuthorsTitle;
    this.openDescLayout = openDescLayout;
    this.openDescTitle = openDescTitle;
    this.openJsContainer = openJsContainer;
    this.parentJsContainer = parentJsContainer;
    this.promoLink = promoLink;
    this.promoLinkLayout = promoLinkLayout;
    this.resultPoints = resultPoints;
    this.resultsHelper = resultsHelper;
    this.status = status;
    this.taskDescLayout = taskDescLayout;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to CoordinatorLayout. This is valid
   * because bind cast the root to that type when building the instance.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewTaskDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot generate layout params for the root, so the layout_
    // attributes on the root element of the XML are not applied until the view is added to some
    // container.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly. With a null parent and false, this behaves the same as the one-argument overload.
   */
  @NonNull
  public static FragmentNewTaskDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build LayoutParams suited to
    // the parent's type without adding the view, and the later addView reuses those params.
    // Inflating with attachToRoot true would return parent instead of the layout's own root, and
    // bind needs the layout root.
    View root = inflater.inflate(R.layout.fragment_new_task_detail, parent, false);
    // The view is added before bind runs, so if bind throws for a missing view, the inflated tree
    // has already been added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose tree contains every required id. The final cast also requires rootView
   * itself to be a CoordinatorLayout, otherwise a ClassCastException is thrown after all lookups
   * succeed. A single missing id throws NullPointerException, so a partly filled binding is never
   * returned.
   */
  @NonNull
  public static FragmentNewTaskDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // The block's only normal exit is the return, so control reaches the code after it only
    // through a break from a failed lookup. Lookups run in alphabetical order of id names, so with
    // several views absent, the first in that order is reported. For example, if both itemDate and
    // status are missing, id holds R.id.itemDate when the break runs.
    missingId: {
      id = R.id.actionBtn;
      // findChildViewById returns null when no view under rootView carries the id. Its generic
      // result is cast to the declared local type, so a view of an unrelated class under this id
      // fails with ClassCastException rather than taking the null break.
      AppCompatButton actionBtn = ViewBindings.findChildViewById(rootView, id);
      if (actionBtn == null) {
        break missingId;
      }

      id = R.id.answersCount;
      TextView answersCount = ViewBindings.findChildViewById(rootView, id);
      if (answersCount == null) {
        break missingId;
      }

      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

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

      id = R.id.backWhite;
      ImageView backWhite = ViewBindings.findChildViewById(rootView, id);
      if (backWhite == null) {
        break missingId;
      }

      id = R.id.bottomBtnLayout;
      LinearLayout bottomBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomBtnLayout == null) {
        break missingId;
      }

      id = R.id.certificateLayout;
      LinearLayout certificateLayout = ViewBindings.findChildViewById(rootView, id);
      if (certificateLayout == null) {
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

      id = R.id.contentView;
      LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.descTitle;
      TextView descTitle = ViewBindings.findChildViewById(rootView, id);
      if (descTitle == null) {
        break missingId;
      }

      id = R.id.downloadCertificate;
      TextView downloadCertificate = ViewBindings.findChildViewById(rootView, id);
      if (downloadCertificate == null) {
        break missingId;
      }

      id = R.id.hasCertificate;
      TextView hasCertificate = ViewBindings.findChildViewById(rootView, id);
      if (hasCertificate == null) {
        break missingId;
      }

      id = R.id.hintSheet;
      // Looked up as a plain View because the type of the included layout's root is left to its
      // own binding class to handle.
      View hintSheet = ViewBindings.findChildViewById(rootView, id);
      if (hintSheet == null) {
        break missingId;
      }
      // Binding happens only after the null check, so BottomSheetContainerBinding.bind always
      // receives a found view. The wrapper, not the raw view, is what reaches the constructor.
      BottomSheetContainerBinding binding_hintSheet = BottomSheetContainerBinding.bind(hintSheet);

      id = R.id.itemAbout;
      TextView itemAbout = ViewBindings.findChildViewById(rootView, id);
      if (itemAbout == null) {
        break missingId;
      }

      id = R.id.itemDate;
      TextView itemDate = ViewBindings.findChildViewById(rootView, id);
      if (itemDate == null) {
        break missingId;
      }

      id = R.id.itemImage;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.itemName;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.jsContainer;
      LinearLayout jsContainer = ViewBindings.findChildViewById(rootView, id);
      if (jsContainer == null) {
        break missingId;
      }

      id = R.id.lastAnswerTime;
      TextView lastAnswerTime = ViewBindings.findChildViewById(rootView, id);
      if (lastAnswerTime == null) {
        break missingId;
      }

      id = R.id.leaveBtn;
      AppCompatButton leaveBtn = ViewBindings.findChildViewById(rootView, id);
      if (leaveBtn == null) {
        break missingId;
      }

      id = R.id.mainAppBar;
      // Same pattern as hintSheet: a plain View lookup, then wrapping in the included layout's
      // binding class once it is known to exist.
      View mainAppBar = ViewBindings.findChildViewById(rootView, id);
      if (mainAppBar == null) {
        break missingId;
      }
      ItemAppBarTitleBinding binding_mainAppBar = ItemAppBarTitleBinding.bind(mainAppBar);

      id = R.id.maxScore;
      TextView maxScore = ViewBindings.findChildViewById(rootView, id);
      if (maxScore == null) {
        break missingId;
      }

      id = R.id.metaLayout;
      LinearLayout metaLayout = ViewBindings.findChildViewById(rootView, id);
      if (metaLayout == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.openAuthors;
      RecyclerView openAuthors = ViewBindings.findChildViewById(rootView, id);
      if (openAuthors == null) {
        break missingId;
      }

      id = R.id.openAuthorsTitle;
      TextView openAuthorsTitle = ViewBindings.findChildViewById(rootView, id);
      if (openAuthorsTitle == null) {
        break missingId;
      }

      id = R.id.openDescLayout;
      LinearLayout openDescLayout = ViewBindings.findChildViewById(rootView, id);
      if (openDescLayout == null) {
        break missingId;
      }

      id = R.id.openDescTitle;
      TextView openDescTitle = ViewBindings.findChildViewById(rootView, id);
      if (openDescTitle == null) {
        break missingId;
      }

      id = R.id.openJsContainer;
      LinearLayout openJsContainer = ViewBindings.findChildViewById(rootView, id);
      if (openJsContainer == null) {
        break missingId;
      }

      id = R.id.parentJsContainer;
      LinearLayout parentJsContainer = ViewBindings.findChildViewById(rootView, id);
      if (parentJsContainer == null) {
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

      id = R.id.resultsHelper;
      FrameLayout resultsHelper = ViewBindings.findChildViewById(rootView, id);
      if (resultsHelper == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.taskDescLayout;
      LinearLayout taskDescLayout = ViewBindings.findChildViewById(rootView, id);
      if (taskDescLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      CollapsingToolbarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      // This cast is the only type check bind makes on rootView itself; every other reference
      // comes from the lookups above.
      return new FragmentNewTaskDetailBinding((CoordinatorLayout) rootView, actionBtn, answersCount,
          appBar, authors, authorsLayout, authorsTitle, backWhite, bottomBtnLayout,
          certificateLayout, competenciesBtn, competenciesLayout, contentView, descTitle,
          downloadCertificate, hasCertificate, binding_hintSheet, itemAbout, itemDate, itemImage,
          itemName, jsContainer, lastAnswerTime, leaveBtn, binding_mainAppBar, maxScore, metaLayout,
          nestedScrollView, openAuthors, openAuthorsTitle, openDescLayout, openDescTitle,
          openJsContainer, parentJsContainer, promoLink, promoLinkLayout, resultPoints,
          resultsHelper, status, taskDescLayout, toolbar, toolbarLayout);
    }
    // Turns the numeric id back into its resource name, in package:type/entry form, so the message
    // names the missing view instead of showing an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown here even though no null was dereferenced, so code that
    // wants to handle a layout lacking a required view must catch this type. For example, a tree
    // without a toolbar yields a message ending in id/toolbar.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
