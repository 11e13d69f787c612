/*
 * Gives typed access to a FrameLayout panel holding a description, a summary and three rows, each
 * row a LinearLayout paired with its own text. inflate creates the tree from the panel layout and
 * delegates to bind. bind looks up the eight children in field order and throws naming the first
 * one absent, so a binding exists only when every child was found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.Layouts;
import resources.ViewIds;

public final class InfoPanelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView descriptionText;

  /**
   * Each row container is paired with the text view declared after it, and both must exist for
   * bind to succeed.
   */
  @NonNull
  public final LinearLayout primaryRow;

  @NonNull
  public final TextView primaryRowText;

  @NonNull
  public final LinearLayout secondaryRow;

  @NonNull
  public final TextView secondaryRowText;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final LinearLayout extraRow;

  @NonNull
  public final TextView extraRowText;

  private InfoPanelBinding(@NonNull FrameLayout rootView, @NonNull TextView descriptionText,
      @NonNull LinearLayout primaryRow, @NonNull TextView primaryRowText, @NonNull LinearLayout secondaryRow,
      @NonNull TextView secondaryRowText, @NonNull TextView summaryText, @NonNull LinearLayout extraRow, @NonNull TextView extraRowText) {
    this.rootView = rootView;
    this.descriptionText = descriptionText;
    this.primaryRow = primaryRow;
    this.primaryRowText = primaryRowText;
    this.secondaryRow = secondaryRow;
    this.secondaryRowText = secondaryRowText;
    this.summaryText = summaryText;
    this.extraRow = extraRow;
    this.extraRowText = extraRowText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given parent for layout params but never attaches, so the addView below is
    // the only attach and cannot happen twice.
    View root = inflater.inflate(Layouts.infoPanel, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true; a null one throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoPanelBinding bind(@NonNull View rootView) {
    // Tracks which id is being looked up so the code after the block can report it.
    int id;
    // Any failed lookup leaves this block with the id of the missing view.
    missingId: {
      id = ViewIds.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = ViewIds.primaryRow;
      // Lookups reach descendants at any depth, so a row text nested inside its row is still found
      // from the root.
      LinearLayout primaryRow = ViewBindings.findChildViewById(rootView, id);
      if (primaryRow == null) {
        break missingId;
      }

      id = ViewIds.primaryRowText;
      TextView primaryRowText = ViewBindings.findChildViewById(rootView, id);
      if (primaryRowText == null) {
        break missingId;
      }

      id = ViewIds.secondaryRow;
      LinearLayout secondaryRow = ViewBindings.findChildViewById(rootView, id);
      if (secondaryRow == null) {
        break missingId;
      }

      id = ViewIds.secondaryRowText;
      TextView secondaryRowText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryRowText == null) {
        break missingId;
      }

      id = ViewIds.summaryText;
      TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = ViewIds.extraRow;
      LinearLayout extraRow = ViewBindings.findChildViewById(rootView, id);
      if (extraRow == null) {
        break missingId;
      }

      id = ViewIds.extraRowText;
      TextView extraRowText = ViewBindings.findChildViewById(rootView, id);
      if (extraRowText == null) {
        break missingId;
      }

      // The FrameLayout cast comes last, so a root of another type passes all eight lookups and
      // then throws ClassCastException.
      return new InfoPanelBinding((FrameLayout) rootView, descriptionText, primaryRow, primaryRowText, secondaryRow, secondaryRowText, summaryText, extraRow, extraRowText);
    }
    // If, say, only the summary text is missing, id equals ViewIds.summaryText and the message
    // carries that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
