/*
 * Shows the cutting settings of one material passed in as the "selected" argument and lists the
 * mats that suit it. onCreateView reads the arguments and logs an analytics event. onViewCreated
 * fills the settings text and starts a loader for the country's mat.xml. onLoadFinished keeps only
 * the mats whose ids appear in the item's mat list, and showMatList binds them. Tapping a mat
 * calls openMatDetail, which replaces the main fragment with the mat detail screen and adds it to
 * the back stack. The root view is kept, so it is inflated once per fragment instance.
 */
package com.obvovan.product.bsc.combination.fragment;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.divider.MaterialDividerItemDecoration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvovan.product.bsc.App;
import com.obvovan.product.bsc.AppCore;
import com.obvovan.product.bsc.BrotherFragment;
import com.obvovan.product.bsc.R;
import com.obvovan.product.bsc.SiteConfig;
import com.obvovan.product.bsc.combination.adapter.MatInfoListAdapter;
import com.obvovan.product.bsc.combination.parser.MatXmlParser;
import com.obvovan.product.bsc.model.CountryAndLanguage;
import com.obvovan.product.bsc.model.CuttingInfo;
import com.obvovan.product.bsc.model.MatInfo;
import com.obvovan.product.bsc.model.Model;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CombinationDetail4SCNFragment extends BrotherFragment implements LoaderManager.LoaderCallbacks<Map> {

  // ローダーID
  private static final int CUTTER_MAT_LOADER = 0;
  // 選択されたカッティング情報
  CuttingInfo.ItemInfo itemInfo;
  private AppCore appCore;
  private Model model;
  private CountryAndLanguage countryAndLanguage;
  /**
   * Holds the latest map from mat type to MatInfo and is replaced on each non-null load result.
   */
  private HashMap matMap;
  /**
   * Looked up once through rootView on the first showMatList call and reused afterwards.
   */
  RecyclerView matList = null;
  private FirebaseAnalytics analytics;
  /**
   * Returned again by later onCreateView calls instead of being inflated anew, so views looked up
   * through it stay valid.
   */
  private View rootView;
  // スキャンタイプ
  private String scanType = "0";

  /**
   * Binds the given mats in the order given, and an empty list shows no rows. A new adapter and
   * layout manager are set on every call, while the RecyclerView itself is found only once.
   */
  private void showMatList(ArrayList<MatInfo> selectedInfoList) {
    if (matList == null) {
      matList = rootView.findViewById(R.id.mat_list);
    }
    MaterialDividerItemDecoration itemDecoration = new MaterialDividerItemDecoration(
        requireContext(),
        LinearLayoutManager.VERTICAL);
    // The divider colour comes from the theme attribute mainBorderColor, with black used when the
    // theme does not resolve it.
    int divider = MaterialColors.getColor(requireContext(), R.attr.mainBorderColor,
                                          Color.BLACK);
    itemDecoration.setDividerColor(divider);

    MatInfoListAdapter itemAdapter = new MatInfoListAdapter(
        requireContext(), selectedInfoList) {
      @Override
      protected void onInfoClick(MatInfo info) {
        super.onInfoClick(info);
        // The adapter's own click handling runs first, and then the detail screen for that mat is
        // opened.
        openMatDetail(info);
      }
    };
    matList
        .setLayoutManager(new LinearLayoutManager(requireContext()));
    // A list shown again keeps its one divider.
    if (matList.getItemDecorationCount() == 0) {
      matList.addItemDecoration(itemDecoration);
    }
    matList.setAdapter(itemAdapter);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    analytics = FirebaseAnalytics.getInstance(getActivity());
    // The hosting activity's application must be App, or this cast fails.
    appCore = ((App) getActivity().getApplication()).getAppCore();
    model = appCore.getPreferenceModel();
    countryAndLanguage = appCore.getPreferenceCountryAndLanguage();

    // 選択された情報を取得
    itemInfo = (CuttingInfo.ItemInfo) getArguments()
        .getSerializable("selected");
    // スキャンタイプを取得
    scanType = getArguments().getString("scanType");
    // Runs on every onCreateView call with the selected item's material name, so the "selected"
    // argument must be present by this point.
    appCore.logMaterialEvent(getActivity(), analytics, "CombinationDetail HSM",
                             itemInfo.getMaterialName());

    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fragment_combinationdetailscn, container, false);
    }
    return rootView;
  }

  @NonNull
  @Override
  public Loader<Map> onCreateLoader(int id, Bundle args) {
    // Config and path come from the bundle built in onViewCreated. The id is not examined, so
    // every id gets a mat loader.
    MatXmlParser loader = new MatXmlParser(getActivity(),
                                           (SiteConfig) args.getSerializable("config"), args.getString("path"));
    return loader;
  }

  /**
   * The current item's mat id string is sent along with the tapped mat, because the detail screen
   * picks its rows by matching that string against the mat's details.
   */
  public void openMatDetail(MatInfo selcteMatInfo){
    Fragment fragment = new CombinationDetail4SCNMatFragment();
    Bundle bundle = new Bundle();
    bundle.putSerializable("selected",selcteMatInfo);
    bundle.putString("matid",itemInfo.getMatIds());
    fragment.setArguments(bundle);
    // Using replace together with addToBackStack lets the back button return here, where
    // onCreateView hands back the kept rootView.
    getParentFragmentManager().beginTransaction()
        .replace(R.id.main_fragment, fragment).addToBackStack(null)
        .commit();

  }
    @Override
  public void onLoaderReset(@NonNull Loader<Map> loader) {
  }

  @Override
  public void onLoadFinished(@NonNull Loader<Map> loader, Map data) {
    if (data != null) {
      // Only ids listed in the item's mats are kept, in that order, and ids missing from the map
      // are skipped. For example, mats {"A","B"} with a map holding only "B" shows one row. A null
      // result shows nothing.
      matMap = (HashMap) data;
      ArrayList<MatInfo> selectedMatInfoList = new ArrayList<>();
      for (String id : itemInfo.getMats()) {
        if (matMap.containsKey(id)) {
          selectedMatInfoList.add((MatInfo) matMap.get(id));
        }
      }
      showMatList(selectedMatInfoList);
    }
  }


  @Override
  public void onViewCreated(View root, Bundle savedInstanceState) {
      /* マットローダ 起動 */
    Bundle bundle = new Bundle();
    bundle.putSerializable("config", appCore.getConfig());
    // The path is built from the chosen country and language id, so id 12 gives "/12/mat.xml".
    bundle.putString("path",
        String.format("/%s/mat.xml", String.valueOf(appCore.getPreferenceCountryAndLanguage().getId())));
    // With a fixed id, initLoader reuses an existing loader and delivers its result again when the
    // view is recreated, instead of starting a new load.
    getLoaderManager().initLoader(CUTTER_MAT_LOADER, bundle, this);

    TextView thicknessText = root.findViewById(R.id.material_thickness);
    // The thickness text holds literal backslash-n pairs, and each one is replaced by the platform
    // line separator before display.
    String thickness = itemInfo.getThickness().replace("\\n", System.getProperty("line.separator"));
    thicknessText.setText(thickness);

    StringBuilder option = new StringBuilder();
    // When scanType is "2", the blade title changes, the presser title is hidden and only the
    // holder is shown. Any other value joins holder and blade scale, so holder "H" with scale "3"
    // gives "H / 3".
    if (scanType.equals("2")) {
      ((TextView) root.findViewById(R.id.blade_title_txt))
          .setText(getString(R.string.auto_blade_holder));
      // 押さえを非表示
      root.findViewById(R.id.tvPresserTitle).setVisibility(View.GONE);
      option.append(itemInfo.getHolder());
    } else {
      option.append(itemInfo.getHolder())
          .append(" / ")
          .append(itemInfo.getBladeScale());
    }
    ((TextView) root.findViewById(R.id.stitch)).setText(option.toString());
    ((TextView) root.findViewById(R.id.pressure)).setText(itemInfo.getBladePressure());
    ((TextView) root.findViewById(R.id.scn_note))
        .setText(getString(R.string.cutting_combination_detail_comment_1) + "\n"
                     + getString(R.string.cutting_combination_detail_comment_2));
    // The cut note is handled only when scanType is not "2". A flag of exactly "1" shows the note
    // text, and any other value hides the label.
    if (!scanType.equals("2")) {
      boolean cutcomment = itemInfo.getCutCommentFlg().equals("1");
      View label = root.findViewById(R.id.cut_note);
      if (cutcomment) {
        ((TextView) label).setText(getString(R.string.comment4));
      } else {
        label.setVisibility(View.GONE);
      }
    }

  }
}
