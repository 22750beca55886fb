/*
 * Binds the item_preview_scorm layout, whose root is a LinearLayout, so its texts, image,
 * containers and action button can be filled through fields instead of repeated lookups. Instances
 * come only from bind, called directly or through the two inflate methods. bind returns only when
 * all nine required children are found; otherwise it throws an exception naming the first missing
 * id.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;

public final class ItemPreviewScormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton actionBtn;

  @NonNull
  public final TextView activeTime;

  @NonNull
  public final TextView completionTime;

  @NonNull
  public final LinearLayout jsContainer;

  /**
   * Typed as plain View, so bind accepts whatever view class the layout places under this id.
   */
  @NonNull
  public final View jsSeparator;

  @NonNull
  public final TextView scoredScore;

  @NonNull
  public final TextView scormDesc;

  @NonNull
  public final ImageView scormImage;

  @NonNull
  public final TextView scormTitle;

  /**
   * Stores the references without checking them; only bind calls this constructor, after
   * confirming that each one is non-null.
   */
  private ItemPreviewScormBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton actionBtn, @NonNull TextView activeTime,
      @NonNull TextView completionTime, @NonNull LinearLayout jsContainer,
      @NonNull View jsSeparator, @NonNull TextView scoredScore, @NonNull TextView scormDesc,
      @NonNull ImageView scormImage, @NonNull TextView scormTitle) {
    this.rootView = rootView;
    this.actionBtn = actionBtn;
    this.activeTime = activeTime;
    this.completionTime = completionTime;
    this.jsContainer = jsContainer;
    this.jsSeparator = jsSeparator;
    this.scoredScore = scoredScore;
    this.scormDesc = scormDesc;
    this.scormImage = scormImage;
    this.scormTitle = scormTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPreviewScormBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes are not applied until the caller
    // places the root in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPreviewScormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the item root instead of the
    // parent. Attaching, when requested, is done by addView, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.item_preview_scorm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPreviewScormBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order; the first null breaks out of the block with id holding that
    // view's id.
    missingId: {
      id = R.id.actionBtn;
      AppCompatButton actionBtn = ViewBindings.findChildViewById(rootView, id);
      if (actionBtn == null) {
        break missingId;
      }

      id = R.id.activeTime;
      TextView activeTime = ViewBindings.findChildViewById(rootView, id);
      if (activeTime == null) {
        break missingId;
      }

      id = R.id.completionTime;
      TextView completionTime = ViewBindings.findChildViewById(rootView, id);
      if (completionTime == null) {
        break missingId;
      }

      id = R.id.jsContainer;
      LinearLayout jsContainer = ViewBindings.findChildViewById(rootView, id);
      if (jsContainer == null) {
        break missingId;
      }

      id = R.id.jsSeparator;
      View jsSeparator = ViewBindings.findChildViewById(rootView, id);
      if (jsSeparator == null) {
        break missingId;
      }

      id = R.id.scoredScore;
      TextView scoredScore = ViewBindings.findChildViewById(rootView, id);
      if (scoredScore == null) {
        break missingId;
      }

      id = R.id.scormDesc;
      TextView scormDesc = ViewBindings.findChildViewById(rootView, id);
      if (scormDesc == null) {
        break missingId;
      }

      id = R.id.scormImage;
      ImageView scormImage = ViewBindings.findChildViewById(rootView, id);
      if (scormImage == null) {
        break missingId;
      }

      id = R.id.scormTitle;
      TextView scormTitle = ViewBindings.findChildViewById(rootView, id);
      if (scormTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout. A root with the same child ids but a
      // different root type still fails here.
      return new ItemPreviewScormBinding((LinearLayout) rootView, actionBtn, activeTime,
          completionTime, jsContainer, jsSeparator, scoredScore, scormDesc, scormImage, scormTitle);
    }
    // Example: if the first five views are present and scoredScore is absent, id is
    // R.id.scoredScore and the message ends with its resource name. scormDesc, scormImage and
    // scormTitle are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
