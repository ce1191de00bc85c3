/*
 * Gives typed access to twelve required views of the fragment_prod_home layout, whose root is a
 * ConstraintLayout. inflate creates the view tree and passes it to bind. bind resolves each child
 * ID in a fixed order and builds the binding only when every lookup succeeds. The first ID that is
 * absent makes it throw a NullPointerException carrying that ID's resource name. Several fields
 * are named differently from their IDs, so the ID each field is bound to is noted where the two
 * differ.
 */
package com.obvovan.product.bsc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.obvovan.product.bsc.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentProdHomeBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound to R.id.barrier4; a ConstraintLayout Barrier takes its position from the outermost edge
   * of the views it references.
   */
  @NonNull
  public final Barrier barrier;

  /**
   * Bound to R.id.frag_main_device_message; deviceName, favoriteIcon and message likewise drop the
   * frag_main prefix of their IDs.
   */
  @NonNull
  public final TextView deviceMessage;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final CheckBox favoriteIcon;

  @NonNull
  public final TextView message;

  @NonNull
  public final ConstraintLayout homeTitle;

  /**
   * Bound to R.id.prod_home_group; a ConstraintLayout Group changes the visibility of all its
   * referenced views together.
   */
  @NonNull
  public final Group prodHomeGroup;

  /**
   * Bound to R.id.prod_home_iNoticeIcon.
   */
  @NonNull
  public final ImageView noticeIcon;

  /**
   * Bound to R.id.prod_home_layer1; a Layer applies transforms such as rotation or scale to its
   * referenced views as one unit.
   */
  @NonNull
  public final Layer layer1;

  @NonNull
  public final Layer layer2;

  /**
   * Bound to R.id.prod_home_msg_group, a Group separate from prodHomeGroup.
   */
  @NonNull
  public final Group messageGroup;

  /**
   * Bound to R.id.rv_menu.
   */
  @NonNull
  public final RecyclerView menuList;

  /**
   * The constructor is private, so instances come only from bind, after every view has been
   * checked as non-null.
   */
  private FragmentProdHomeBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull TextView deviceMessage, @NonNull TextView deviceName,
      @NonNull CheckBox favoriteIcon, @NonNull TextView message,
      @NonNull ConstraintLayout homeTitle, @NonNull Group prodHomeGroup,
      @NonNull ImageView noticeIcon, @NonNull Layer layer1, @NonNull Layer layer2,
      @NonNull Group messageGroup, @NonNull RecyclerView menuList) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.deviceMessage = deviceMessage;
    this.deviceName = deviceName;
    this.favoriteIcon = favoriteIcon;
    this.message = message;
    this.homeTitle = homeTitle;
    this.prodHomeGroup = prodHomeGroup;
    this.noticeIcon = noticeIcon;
    this.layer1 = layer1;
    this.layer2 = layer2;
    this.messageGroup = messageGroup;
    this.menuList = menuList;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProdHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to addView, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_prod_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProdHomeBinding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup in progress, so the message after the block names the
    // view that was not found.
    int id;
    missingId: {
      // findChildViewById searches the descendants of rootView, and the first null result leaves
      // the labeled block.
      id = R.id.barrier4;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.frag_main_device_message;
      TextView deviceMessage = ViewBindings.findChildViewById(rootView, id);
      if (deviceMessage == null) {
        break missingId;
      }

      id = R.id.frag_main_device_name;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.frag_main_favorite_icon;
      CheckBox favoriteIcon = ViewBindings.findChildViewById(rootView, id);
      if (favoriteIcon == null) {
        break missingId;
      }

      id = R.id.frag_main_message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // homeTitle is a nested ConstraintLayout found by ID, distinct from the root.
      id = R.id.home_title;
      ConstraintLayout homeTitle = ViewBindings.findChildViewById(rootView, id);
      if (homeTitle == null) {
        break missingId;
      }

      id = R.id.prod_home_group;
      Group prodHomeGroup = ViewBindings.findChildViewById(rootView, id);
      if (prodHomeGroup == null) {
        break missingId;
      }

      id = R.id.prod_home_iNoticeIcon;
      ImageView noticeIcon = ViewBindings.findChildViewById(rootView, id);
      if (noticeIcon == null) {
        break missingId;
      }

      id = R.id.prod_home_layer1;
      Layer layer1 = ViewBindings.findChildViewById(rootView, id);
      if (layer1 == null) {
        break missingId;
      }

      id = R.id.prod_home_layer2;
      Layer layer2 = ViewBindings.findChildViewById(rootView, id);
      if (layer2 == null) {
        break missingId;
      }

      id = R.id.prod_home_msg_group;
      Group messageGroup = ViewBindings.findChildViewById(rootView, id);
      if (messageGroup == null) {
        break missingId;
      }

      id = R.id.rv_menu;
      RecyclerView menuList = ViewBindings.findChildViewById(rootView, id);
      if (menuList == null) {
        break missingId;
      }

      // The root itself is cast rather than looked up, so a root of another type throws
      // ClassCastException.
      return new FragmentProdHomeBinding((ConstraintLayout) rootView, barrier, deviceMessage,
          deviceName, favoriteIcon, message, homeTitle, prodHomeGroup, noticeIcon, layer1, layer2,
          messageGroup, menuList);
    }
    // This is reached only after a break; getResourceName gives the full package:type/name form of
    // the numeric ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
