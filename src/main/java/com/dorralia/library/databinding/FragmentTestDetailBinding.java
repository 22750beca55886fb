/*
 * Holds typed references to the views of the fragment_test_detail layout, so callers reach them
 * through fields instead of repeated lookups. Both inflate methods inflate the layout and hand its
 * root to bind; a caller can also pass an already inflated root to bind directly. bind resolves
 * each required child by id in a fixed order and wraps four included sub-layouts in their own
 * binding classes. It builds the object only once every lookup has succeeded. The instance keeps
 * no state beyond these final references and the root returned by getRoot.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.dorralia.library.R;

public final class FragmentTestDetailBinding implements ViewBinding {
  /**
   * Root of the layout, kept private and exposed through getRoot. bind casts the given view to
   * CoordinatorLayout, so a root of any other type fails with a ClassCastException before this
   * field is set.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatButton actionBtn;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView backWhite;

  @NonNull
  public final LinearLayout bottomBtnLayout;

  @NonNull
  public final LinearLayout certificateLayout;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final FrameLayout descriptionContainer;

  @NonNull
  public final TextView downloadCertificate;

  @NonNull
  public final TextView hasCertificate;

  /**
   * This field holds a binding, not a view: bind finds the included view by id and wraps it with
   * BottomSheetContainerBinding.bind. Its widgets are reached through this object, and its root
   * through getRoot.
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
  public final AppCompatButton leaveBtn;

  /**
   * A nested binding over an included view, built the same way as hintSheet.
   */
  @NonNull
  public final ItemAppBarTitleBinding mainAppBar;

  /**
   * A nested binding over an included view, built the same way as hintSheet.
   */
  @NonNull
  public final ItemTestOpenDescriptionBinding openDesc;

  @NonNull
  public final TextView status;

  /**
   * A nested binding over an included view, built the same way as hintSheet.
   */
  @NonNull
  public final ItemTestsTimerViewBinding timerView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  @NonNull
  public final TextView viewResults;

  /**
   * Private, so the only way to get an instance is bind, which has already confirmed that every
   * argument is non-null. The constructor itself only stores the references and checks nothing.
   */
  private FragmentTestDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatButton actionBtn, @NonNull AppBarLayout appBar, @NonNull ImageView backWhite,
      @NonNull LinearLayout bottomBtnLayout, @NonNull LinearLayout certificateLayout,
      @NonNull LinearLayout contentView, @NonNull FrameLayout descriptionContainer,
      @NonNull TextView downloadCertificate, @NonNull TextView hasCertificate,
      @NonNull BottomSheetContainerBinding hintSheet, @NonNull TextView itemAbout,
      @NonNull TextView itemDate, @NonNull ImageView itemImage, @NonNull TextView itemName,
      @NonNull AppCompatButton leaveBtn, @NonNull ItemAppBarTitleBinding mainAppBar,
      @NonNull ItemTestOpenDescriptionBinding openDesc, @NonNull TextView status,
      @NonNull ItemTestsTimerViewBinding timerView, @NonNull Toolbar toolbar,
      @NonNull CollapsingToolbarLayout toolbarLayout, @NonNull TextView viewResults) {
    this.rootView = rootView;
    this.actionBtn = actionBtn;
    this.appBar = appBar;
    this.backWhite = backWhite;
    this.bottomBtnLayout = bottomBtnLayout;
    this.certificateLayout = certificateLayout;
    this.contentView = contentView;
    this.descriptionContainer = descriptionContainer;
    this.downloadCertificate = downloadCertificate;
    this.hasCertificate = hasCertificate;
    this.hintSheet = hintSheet;
    this.itemAbout = itemAbout;
    this.itemDate = itemDate;
    this.itemImage = itemImage;
    this.itemName = itemName;
    this.leaveBtn = leaveBtn;
    this.mainAppBar = mainAppBar;
    this.openDesc = openDesc;
    this.status = status;
    this.timerView = timerView;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.viewResults = viewResults;
  }

  /**
   * Returns the same root that was passed to bind, typed as CoordinatorLayout so callers need no
   * cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and without attaching. With no parent, the inflater
   * cannot build layout params, so the root's layout_ attributes are not applied until the caller
   * adds the root to a container.
   */
  @NonNull
  public static FragmentTestDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTestDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, even when attaching is requested. The parent is still passed
    // so the root gets layout params that match it, and the inflater returns the layout root
    // rather than the parent. When attachToParent is true, parent must not be null, or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_test_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the inflated root itself, not the parent, so its lookups are scoped to this
    // layout's own views.
    return bind(root);
  }

  @NonNull
  public static FragmentTestDetailBinding bind(@NonNull View rootView) {
    // id is written before each lookup, so that when a lookup fails and the block is left, it
    // still holds the id that was missing.
    int id;
    // A labeled block used as a single exit: any missing view breaks out to the error path below,
    // while success returns from inside the block. The label and the later local String can share
    // a name because Java keeps labels in a separate namespace.
    missingId: {
      id = R.id.actionBtn;
      AppCompatButton actionBtn = ViewBindings.findChildViewById(rootView, id);
      if (actionBtn == null) {
        break missingId;
      }

      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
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

      id = R.id.contentView;
      LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.descriptionContainer;
      FrameLayout descriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (descriptionContainer == null) {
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
      // Included layouts are found as a plain View, because only their root is needed to hand to
      // the nested bind. That nested binding is built at once, so if a later lookup fails it is
      // simply discarded along with the exception.
      View hintSheet = ViewBindings.findChildViewById(rootView, id);
      if (hintSheet == null) {
        break missingId;
      }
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

      id = R.id.leaveBtn;
      AppCompatButton leaveBtn = ViewBindings.findChildViewById(rootView, id);
      if (leaveBtn == null) {
        break missingId;
      }

      id = R.id.mainAppBar;
      View mainAppBar = ViewBindings.findChildViewById(rootView, id);
      if (mainAppBar == null) {
        break missingId;
      }
      ItemAppBarTitleBinding binding_mainAppBar = ItemAppBarTitleBinding.bind(mainAppBar);

      id = R.id.openDesc;
      View openDesc = ViewBindings.findChildViewById(rootView, id);
      if (openDesc == null) {
        break missingId;
      }
      ItemTestOpenDescriptionBinding binding_openDesc = ItemTestOpenDescriptionBinding.bind(openDesc);

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.timerView;
      View timerView = ViewBindings.findChildViewById(rootView, id);
      if (timerView == null) {
        break missingId;
      }
      ItemTestsTimerViewBinding binding_timerView = ItemTestsTimerViewBinding.bind(timerView);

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

      id = R.id.viewResults;
      TextView viewResults = ViewBindings.findChildViewById(rootView, id);
      if (viewResults == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null. The arguments must follow the
      // constructor's parameter order, which matches the field order.
      return new FragmentTestDetailBinding((CoordinatorLayout) rootView, actionBtn, appBar,
          backWhite, bottomBtnLayout, certificateLayout, contentView, descriptionContainer,
          downloadCertificate, hasCertificate, binding_hintSheet, itemAbout, itemDate, itemImage,
          itemName, leaveBtn, binding_mainAppBar, binding_openDesc, status, binding_timerView,
          toolbar, toolbarLayout, viewResults);
    }
    // Turns the id left in id into its resource name, of the form package:type/entry, for the
    // message. Example: if actionBtn and appBar were found but backWhite was not, id equals
    // R.id.backWhite and the message ends with that entry. Only the first missing view in lookup
    // order is reported, even when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException signals that a field declared @NonNull could not be filled. A root
    // from a layout lacking any of these ids ends here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
