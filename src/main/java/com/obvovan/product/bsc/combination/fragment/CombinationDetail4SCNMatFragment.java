package com.obvovan.product.bsc.combination.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvovan.product.bsc.App;
import com.obvovan.product.bsc.AppCore;
import com.obvovan.product.bsc.BrotherFragment;
import com.obvovan.product.bsc.R;
import com.obvovan.product.bsc.activity.RecommendActivity;
import com.obvovan.product.bsc.combination.adapter.MatDetailInfoListAdapter;
import com.obvovan.product.bsc.model.CountryAndLanguage;
import com.obvovan.product.bsc.model.MatInfo;
import com.obvovan.product.bsc.model.Model;

import java.util.ArrayList;

/**
 * Shows the detail entries of one mat. The entries are narrowed to the ids listed in the "matid"
 * argument.
 */
public class CombinationDetail4SCNMatFragment extends BrotherFragment{

  private AppCore appCore;
  private Model model;
  private CountryAndLanguage countryAndLanguage;
  // 選択されたマット情報
  MatInfo matInfo;
  TextView title;
  // 画面のViewを保持
  private View rootView;
  RecyclerView detailList;
  String matIds;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    appCore = ((App) getActivity().getApplication()).getAppCore();
    model = appCore.getPreferenceModel();
    countryAndLanguage = appCore.getPreferenceCountryAndLanguage();

    ((RecommendActivity) getActivity()).showMatTitle();

    // 選択された情報を取得
    Bundle bundle = getArguments();
    matInfo = (MatInfo) bundle.getSerializable("selected");
    // The value was stored with putString. Reading it as Serializable and casting back to String
    // gives the same value.
    matIds = (String) bundle.getSerializable("matid");

    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fragment_combinationdetailmat, container, false);
    }
    return rootView;
  }

  @Override
  public void onViewCreated(View root, Bundle savedInstanceState) {
    root.findViewById(R.id.tvMatTitle).setVisibility(View.VISIBLE);
    // The list is only built when a mat was passed as "selected".
    if(matInfo != null){
      setupDetailList();
    }
  }

  private void setupDetailList(){
    if(detailList == null){
      detailList = rootView.findViewById(R.id.rvMat);
    }

    // The title is set only on the first lookup, so a reused view keeps its first title.
    if(title == null) {
      title = rootView.findViewById(R.id.tvMatTitle);
      title.setText(matInfo.getName());
    }

    // matIds is a list of tokens joined by "@". Only the part of each token before the first "_"
    // is compared with the detail ids. For example, "M1_a@M2_b" picks the details with id "M1" and
    // "M2", in that order, and lists copies of them named "M1_a" and "M2_b". A token that matches
    // nothing adds nothing. A null "matid" fails at this split.
    String[] ids = matIds.split("@");
    ArrayList<MatInfo.MatDetail> matDetailList = new ArrayList<>();
    for(String matId : ids){
      String[] arr = matId.split("_");
      for(MatInfo.MatDetail matDetail: matInfo.getMatDetailList()){
        if(arr[0].equals(matDetail.getId())){
          // The adapter receives a copy named with the full token; the loaded detail keeps its id
          // for the next time the mat is opened.
          MatInfo.MatDetail shown = new MatInfo.MatDetail();
          shown.setId(matId);
          shown.setImage(matDetail.getImage());
          shown.setDetail(matDetail.getDetail());
          matDetailList.add(shown);
        }
      }
    }


    // 作成済みデータのリスト化
    MatDetailInfoListAdapter itemAdapter = new MatDetailInfoListAdapter(
        requireContext(), matDetailList);
    detailList.setLayoutManager(new LinearLayoutManager(requireContext()));
    detailList.setAdapter(itemAdapter);
  }

}
