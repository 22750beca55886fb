/*
 * Holds typed references to the views of the fragment_profile_detail layout, so callers can reach
 * them without their own findViewById calls. Both inflate overloads inflate that layout and hand
 * its root to bind. bind can also be called directly on a root that is already inflated. It looks
 * up every required child by id in a fixed order and wraps the languagesSheet view in its own
 * BottomSheetLanguagesBinding. Only when every lookup succeeds does it pass the results to the
 * private constructor. Every field is final, so a built instance never changes which views it
 * points to.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.dorralia.library.R;

/**
 * Implements ViewBinding so code written against that interface can get the layout's root through
 * getRoot. All public fields are set once, by the constructor, from the views bind found.
 */
public final class FragmentProfileDetailBinding implements ViewBinding {
  /**
   * The layout's top-level view, kept private and exposed only through getRoot. bind casts
   * whatever root it receives to CoordinatorLayout, so a root of another type fails there with
   * ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final TextView coins;

  @NonNull
  public final LinearLayoutCompat coinsContainer;

  @NonNull
  public final ImageView editProfileIcBtn;

  @NonNull
  public final ImageView facebook;

  @NonNull
  public final ImageView google;

  /**
   * Unlike the other fields, this is a nested binding object rather than a view. bind finds the
   * view with id languagesSheet and passes it to BottomSheetLanguagesBinding.bind, so the sheet's
   * own children are reached through this field.
   */
  @NonNull
  public final BottomSheetLanguagesBinding languagesSheet;

  @NonNull
  public final AppCompatButton logout;

  @NonNull
  public final LinearLayoutCompat mainContentContainer;

  @NonNull
  public final TextView offlineAccessBtn;

  @NonNull
  public final TextView points;

  @NonNull
  public final TextView privacyPolicy;

  @NonNull
  public final TextView profileAboutTV;

  @NonNull
  public final TextView profileAccountListBtn;

  /**
   * Only the view is held here; this class sets no adapter or layout manager on this list or on
   * the other two RecyclerView fields, so callers must supply both before any items appear.
   */
  @NonNull
  public final RecyclerView profileAdditionalFieldRecycler;

  @NonNull
  public final ImageView profileAvatarEditBtn;

  @NonNull
  public final ImageView profileAvatarIV;

  @NonNull
  public final TextView profileAvatarNameHolder;

  @NonNull
  public final TextView profileChangePasswordBtn;

  @NonNull
  public final RecyclerView profileCompetencesList;

  @NonNull
  public final TextView profileConnectSocial;

  @NonNull
  public final ConstraintLayout profileConnectedSocialContainer;

  @NonNull
  public final LinearLayoutCompat profileDetailCompetenceContainer;

  @NonNull
  public final LinearLayoutCompat profileDetailTeamsContainer;

  @NonNull
  public final TextView profileEmailTV;

  @NonNull
  public final TextView profileFullNameTV;

  @NonNull
  public final TextView profileInterfaceLanguageBtn;

  @NonNull
  public final RecyclerView profileMyTeamsList;

  @NonNull
  public final TextView profileNotificationBtn;

  @NonNull
  public final TextView profilePhoneTV;

  @NonNull
  public final TextView profileSelectedLangugeTV;

  @NonNull
  public final ChipGroup profileSubgroups;

  @NonNull
  public final NestedScrollView scrollContainer;

  /**
   * Declared as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View separator1;

  @NonNull
  public final LinearLayoutCompat settingsContainer;

  @NonNull
  public final TextView socialText;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView version;

  @NonNull
  public final ImageView vk;

  @NonNull
  public final ImageView yandex;

  private FragmentProfileDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView backBtn, @NonNull TextView coins,
      @NonNull LinearLayoutCompat coinsContainer, @NonNull ImageView editProfileIcBtn,
      @NonNull ImageView facebook, @NonNull ImageView google,
      @NonNull BottomSheetLanguagesBinding languagesSheet, @NonNull AppCompatButton logout,
      @NonNull LinearLayoutCompat mainContentContainer, @NonNull TextView offlineAccessBtn,
      @NonNull TextView points, @NonNull TextView privacyPolicy, @NonNull TextView profileAboutTV,
      @NonNull TextView profileAccountListBtn,
      @NonNull RecyclerView profileAdditionalFieldRecycler,
      @NonNull ImageView profileAvatarEditBtn, @NonNull ImageView profileAvatarIV,
      @NonNull TextView profileAvatarNameHolder, @NonNull TextView profileChangePasswordBtn,
      @NonNull RecyclerView profileCompetencesList, @NonNull TextView profileConnectSocial,
      @NonNull ConstraintLayout profileConnectedSocialContainer,
      @NonNull LinearLayoutCompat profileDetailCompetenceContainer,
      @NonNull LinearLayoutCompat profileDetailTeamsContainer, @NonNull TextView profileEmailTV,
      @NonNull TextView profileFullNameTV, @NonNull TextView profileInterfaceLanguageBtn,
      @NonNull RecyclerView profileMyTeamsList, @NonNull TextView profileNotificationBtn,
      @NonNull TextView profilePhoneTV, @NonNull TextView profileSelectedLangugeTV,
      @NonNull ChipGroup profileSubgroups, @NonNull NestedScrollView scrollContainer,
      @NonNull View separator1, @NonNull LinearLayoutCompat settingsContainer,
      @NonNull TextView socialText, @NonNull RelativeLayout toolbar, @NonNull TextView version,
      @NonNull ImageView vk, @NonNull ImageView yandex) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.coins = coins;
    this.coinsContainer = coinsContainer;
    this.editProfileIcBtn = editProfileIcBtn;
    this.facebook = facebook;
    this.google = google;
    this.languagesSheet = languagesSheet;
    this.logout = logout;
    this.mainContentContainer = mainContentContainer;
    this.offlineAccessBtn = offlineAccessBtn;
    this.points = points;
    this.privacyPolicy = privacyPolicy;
    this.profileAboutTV = profileAboutTV;
    this.profileAccountListBtn = profileAccountListBtn;
    this.profileAdditionalFieldRecycler = profileAdditionalFieldRecycler;
    this.profileAvatarEditBtn = profileAvatarEditBtn;
    this.profileAvatarIV = profileAvatarIV;
    this.profileAvatarNameHolder = profileAvatarNameHolder;
    this.profileChangePasswordBtn = profileChangePasswordBtn;
    this.profileCompetencesList = profileCompetencesList;
    this.profileConnectSocial = profileConnectSocial;
    this.profileConnectedSocialContainer = profileConnectedSocialContainer;
    this.profileDetailCompetenceContainer = profileDetailCompetenceContainer;
    this.profileDetailTeamsContainer = profileDetailTeamsContainer;
    this.profileEmailTV = profileEmailTV;
    this.profileFullNameTV = profileFullNameTV;
    this.profileInterfaceLanguageBtn = profileInterfaceLanguageBtn;
    this.profileMyTeamsList = profileMyTeamsList;
    this.profileNotificationBtn = profileNotificationBtn;
    this.profilePhoneTV = profilePhoneTV;
    this.profileSelectedLangugeTV = profileSelectedLangugeTV;
    this.profileSubgroups = profileSubgroups;
    this.scrollContainer = scrollContainer;
    this.separator1 = separator1;
    this.settingsContainer = settingsContainer;
    this.socialText = socialText;
    this.toolbar = toolbar;
    this.version = version;
    this.vk = vk;
    this.yandex = yandex;
  }

  /**
   * Returns the same view object that was passed to bind, not a copy or a fresh lookup.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and stays
   * detached. The caller must add getRoot() to a view hierarchy before it can be shown.
   */
  @NonNull
  public static FragmentProfileDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When a parent is given, inflation uses it only to build layout parameters for the root.
   * Passing attachToParent as true requires a non-null parent, because parent.addView is then
   * called on it directly.
   */
  @NonNull
  public static FragmentProfileDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed here and the attach is done on the next step, so this call returns the
    // layout's own root. With true, LayoutInflater would return the parent instead, and bind would
    // then search the parent rather than this layout.
    View root = inflater.inflate(R.layout.fragment_profile_detail, parent, false);
    // The attach happens before bind, so if bind throws, the inflated view is still left added to
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the inflated root itself, so any required id absent from the layout surfaces
    // as bind's exception.
    return bind(root);
  }

  /**
   * Works on any root that already holds these views. It either returns a complete binding or
   * throws; it never returns a partly filled one.
   */
  @NonNull
  public static FragmentProfileDetailBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. When a lookup returns null, the break leaves this
    // variable pointing at that id, and the code after the block turns it into the error message.
    int id;
    // A labelled block that serves as the single exit for failures: every null check breaks out of
    // it, and only the return at its end leaves the method normally. Lookups run in the order
    // written. If both coins and version are absent, for example, id still holds R.id.coins when
    // the block is left, and only coins is named in the exception.
    missingId: {
      id = R.id.backBtn;
      // ViewBindings.findChildViewById searches the views below rootView for the id and returns
      // null when none matches. The result is assigned to the declared type without a checked
      // cast, so a view of another class under this id would fail here with ClassCastException.
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.coins;
      TextView coins = ViewBindings.findChildViewById(rootView, id);
      if (coins == null) {
        break missingId;
      }

      id = R.id.coinsContainer;
      LinearLayoutCompat coinsContainer = ViewBindings.findChildViewById(rootView, id);
      if (coinsContainer == null) {
        break missingId;
      }

      id = R.id.editProfileIcBtn;
      ImageView editProfileIcBtn = ViewBindings.findChildViewById(rootView, id);
      if (editProfileIcBtn == null) {
        break missingId;
      }

      id = R.id.facebook;
      ImageView facebook = ViewBindings.findChildViewById(rootView, id);
      if (facebook == null) {
        break missingId;
      }

      id = R.id.google;
      ImageView google = ViewBindings.findChildViewById(rootView, id);
      if (google == null) {
        break missingId;
      }

      id = R.id.languagesSheet;
      // Kept as a plain View so the null check runs before the view is wrapped.
      View languagesSheet = ViewBindings.findChildViewById(rootView, id);
      if (languagesSheet == null) {
        break missingId;
      }
      // The sheet binding is built right after its view is found, before the remaining lookups. An
      // exception raised by that call therefore stops bind before those lookups run.
      BottomSheetLanguagesBinding binding_languagesSheet = BottomSheetLanguagesBinding.bind(languagesSheet);

      id = R.id.logout;
      AppCompatButton logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.mainContentContainer;
      LinearLayoutCompat mainContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContentContainer == null) {
        break missingId;
      }

      id = R.id.offlineAccessBtn;
      TextView offlineAccessBtn = ViewBindings.findChildViewById(rootView, id);
      if (offlineAccessBtn == null) {
        break missingId;
      }

      id = R.id.points;
      TextView points = ViewBindings.findChildViewById(rootView, id);
      if (points == null) {
        break missingId;
      }

      id = R.id.privacyPolicy;
      TextView privacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.profileAboutTV;
      TextView profileAboutTV = ViewBindings.findChildViewById(rootView, id);
      if (profileAboutTV == null) {
        break missingId;
      }

      id = R.id.profileAccountListBtn;
      TextView profileAccountListBtn = ViewBindings.findChildViewById(rootView, id);
      if (profileAccountListBtn == null) {
        break missingId;
      }

      id = R.id.profileAdditionalFieldRecycler;
      RecyclerView profileAdditionalFieldRecycler = ViewBindings.findChildViewById(rootView, id);
      if (profileAdditionalFieldRecycler == null) {
        break missingId;
      }

      id = R.id.profileAvatarEditBtn;
      ImageView profileAvatarEditBtn = ViewBindings.findChildViewById(rootView, id);
      if (profileAvatarEditBtn == null) {
        break missingId;
      }

      id = R.id.profileAvatarIV;
      ImageView profileAvatarIV = ViewBindings.findChildViewById(rootView, id);
      if (profileAvatarIV == null) {
        break missingId;
      }

      id = R.id.profileAvatarNameHolder;
      TextView profileAvatarNameHolder = ViewBindings.findChildViewById(rootView, id);
      if (profileAvatarNameHolder == null) {
        break missingId;
      }

      id = R.id.profileChangePasswordBtn;
      TextView profileChangePasswordBtn = ViewBindings.findChildViewById(rootView, id);
      if (profileChangePasswordBtn == null) {
        break missingId;
      }

      id = R.id.profileCompetencesList;
      RecyclerView profileCompetencesList = ViewBindings.findChildViewById(rootView, id);
      if (profileCompetencesList == null) {
        break missingId;
      }

      id = R.id.profileConnectSocial;
      TextView profileConnectSocial = ViewBindings.findChildViewById(rootView, id);
      if (profileConnectSocial == null) {
        break missingId;
      }

      id = R.id.profileConnectedSocialContainer;
      ConstraintLayout profileConnectedSocialContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileConnectedSocialContainer == null) {
        break missingId;
      }

      id = R.id.profileDetailCompetenceContainer;
      LinearLayoutCompat profileDetailCompetenceContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileDetailCompetenceContainer == null) {
        break missingId;
      }

      id = R.id.profileDetailTeamsContainer;
      LinearLayoutCompat profileDetailTeamsContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileDetailTeamsContainer == null) {
        break missingId;
      }

      id = R.id.profileEmailTV;
      TextView profileEmailTV = ViewBindings.findChildViewById(rootView, id);
      if (profileEmailTV == null) {
        break missingId;
      }

      id = R.id.profileFullNameTV;
      TextView profileFullNameTV = ViewBindings.findChildViewById(rootView, id);
      if (profileFullNameTV == null) {
        break missingId;
      }

      id = R.id.profileInterfaceLanguageBtn;
      TextView profileInterfaceLanguageBtn = ViewBindings.findChildViewById(rootView, id);
      if (profileInterfaceLanguageBtn == null) {
        break missingId;
      }

      id = R.id.profileMyTeamsList;
      RecyclerView profileMyTeamsList = ViewBindings.findChildViewById(rootView, id);
      if (profileMyTeamsList == null) {
        break missingId;
      }

      id = R.id.profileNotificationBtn;
      TextView profileNotificationBtn = ViewBindings.findChildViewById(rootView, id);
      if (profileNotificationBtn == null) {
        break missingId;
      }

      id = R.id.profilePhoneTV;
      TextView profilePhoneTV = ViewBindings.findChildViewById(rootView, id);
      if (profilePhoneTV == null) {
        break missingId;
      }

      id = R.id.profileSelectedLangugeTV;
      TextView profileSelectedLangugeTV = ViewBindings.findChildViewById(rootView, id);
      if (profileSelectedLangugeTV == null) {
        break missingId;
      }

      id = R.id.profileSubgroups;
      ChipGroup profileSubgroups = ViewBindings.findChildViewById(rootView, id);
      if (profileSubgroups == null) {
        break missingId;
      }

      id = R.id.scrollContainer;
      NestedScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.separator1;
      View separator1 = ViewBindings.findChildViewById(rootView, id);
      if (separator1 == null) {
        break missingId;
      }

      id = R.id.settingsContainer;
      LinearLayoutCompat settingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingsContainer == null) {
        break missingId;
      }

      id = R.id.socialText;
      TextView socialText = ViewBindings.findChildViewById(rootView, id);
      if (socialText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      id = R.id.vk;
      ImageView vk = ViewBindings.findChildViewById(rootView, id);
      if (vk == null) {
        break missingId;
      }

      id = R.id.yandex;
      ImageView yandex = ViewBindings.findChildViewById(rootView, id);
      if (yandex == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null. The cast of rootView happens here,
      // after the lookups, so a root of the wrong type shows up as ClassCastException only when
      // all the children exist.
      return new FragmentProfileDetailBinding((CoordinatorLayout) rootView, backBtn, coins,
          coinsContainer, editProfileIcBtn, facebook, google, binding_languagesSheet, logout,
          mainContentContainer, offlineAccessBtn, points, privacyPolicy, profileAboutTV,
          profileAccountListBtn, profileAdditionalFieldRecycler, profileAvatarEditBtn,
          profileAvatarIV, profileAvatarNameHolder, profileChangePasswordBtn,
          profileCompetencesList, profileConnectSocial, profileConnectedSocialContainer,
          profileDetailCompetenceContainer, profileDetailTeamsContainer, profileEmailTV,
          profileFullNameTV, profileInterfaceLanguageBtn, profileMyTeamsList, profileNotificationBtn,
          profilePhoneTV, profileSelectedLangugeTV, profileSubgroups, scrollContainer, separator1,
          settingsContainer, socialText, toolbar, version, vk, yandex);
    }
    // getResourceName turns the integer id into its package:type/entry form. An id from
    // R.id.coins, for example, yields a name ending in id/coins, so the message names the layout
    // element rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown rather than returned as null, so callers never get a binding with
    // absent views. The exception is unchecked, so callers are not forced to catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
