/*
 * Binds the product-search fragment layout to typed fields for its ten child views. inflate builds
 * the view tree from the layout without attaching it, adds it to the parent itself when asked, and
 * passes the root to bind. bind looks up the views by id in a fixed order and builds the holder
 * only when every one is found, casting the root to ConstraintLayout. The first missing view stops
 * the lookup and raises a NullPointerException carrying that view's resource name, so a partly
 * filled binding is never returned. The fields are final and are set once in the private
 * constructor.
 */
package com.obvovan.product.bsc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.obvovan.product.bsc.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentProdSearchBinding {
  private final ConstraintLayout rootView;

  public final ImageView iNoticeIcon;

  public final RecyclerView rvFavoriteList;

  public final RecyclerView rvHistoryList;

  public final RecyclerView rvSearchList;

  public final TextView tvFavoriteEmpty;

  public final TextView tvFavoriteTitle;

  public final TextView tvHistoryEmpty;

  public final TextView tvHistoryTitle;

  public final TextView tvSearchNotice;

  public final TextView tvSearchProdTitle;

  /**
   * Private, so bind is the only caller, and bind calls it only after all ten lookups succeeded;
   * none of the fields is null.
   */
  private FragmentProdSearchBinding(ConstraintLayout rootView,
      ImageView iNoticeIcon, RecyclerView rvFavoriteList,
      RecyclerView rvHistoryList, RecyclerView rvSearchList,
      TextView tvFavoriteEmpty, TextView tvFavoriteTitle,
      TextView tvHistoryEmpty, TextView tvHistoryTitle,
      TextView tvSearchNotice, TextView tvSearchProdTitle) {
    this.rootView = rootView;
    this.iNoticeIcon = iNoticeIcon;
    this.rvFavoriteList = rvFavoriteList;
    this.rvHistoryList = rvHistoryList;
    this.rvSearchList = rvSearchList;
    this.tvFavoriteEmpty = tvFavoriteEmpty;
    this.tvFavoriteTitle = tvFavoriteTitle;
    this.tvHistoryEmpty = tvHistoryEmpty;
    this.tvHistoryTitle = tvHistoryTitle;
    this.tvSearchNotice = tvSearchNotice;
    this.tvSearchProdTitle = tvSearchProdTitle;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attach false and then calls addView itself, so bind always receives the inflated
   * root rather than the parent. When attachToParent is true, parent must not be null or addView
   * throws; when it is false, parent only supplies layout params.
   */
  public static FragmentProdSearchBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_prod_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must contain all ten ids among its descendants. Any view that is not a
   * ConstraintLayout fails at the cast in the return, with a ClassCastException rather than the
   * missing-view message.
   */
  public static FragmentProdSearchBinding bind(View rootView) {
    // Each lookup leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.iNoticeIcon;
      ImageView iNoticeIcon = ViewBindings.findChildViewById(rootView, id);
      if (iNoticeIcon == null) {
        break missingId;
      }

      id = R.id.rv_FavoriteList;
      RecyclerView rvFavoriteList = ViewBindings.findChildViewById(rootView, id);
      if (rvFavoriteList == null) {
        break missingId;
      }

      id = R.id.rv_HistoryList;
      RecyclerView rvHistoryList = ViewBindings.findChildViewById(rootView, id);
      if (rvHistoryList == null) {
        break missingId;
      }

      id = R.id.rv_SearchList;
      RecyclerView rvSearchList = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchList == null) {
        break missingId;
      }

      id = R.id.tv_FavoriteEmpty;
      TextView tvFavoriteEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvFavoriteEmpty == null) {
        break missingId;
      }

      id = R.id.tv_FavoriteTitle;
      TextView tvFavoriteTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFavoriteTitle == null) {
        break missingId;
      }

      id = R.id.tv_HistoryEmpty;
      TextView tvHistoryEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryEmpty == null) {
        break missingId;
      }

      id = R.id.tv_HistoryTitle;
      TextView tvHistoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryTitle == null) {
        break missingId;
      }

      id = R.id.tv_SearchNotice;
      TextView tvSearchNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchNotice == null) {
        break missingId;
      }

      id = R.id.tv_SearchProdTitle;
      TextView tvSearchProdTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchProdTitle == null) {
        break missingId;
      }

      return new FragmentProdSearchBinding((ConstraintLayout) rootView, iNoticeIcon, rvFavoriteList,
          rvHistoryList, rvSearchList, tvFavoriteEmpty, tvFavoriteTitle, tvHistoryEmpty,
          tvHistoryTitle, tvSearchNotice, tvSearchProdTitle);
    }
    // Converts the numeric id kept from the failed step into its full resource name, so the
    // message names the layout view that was absent instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
