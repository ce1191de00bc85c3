/*
 * Shows the product search screen: favorites and history lists fed by LiveData from an
 * activity-scoped view model, plus a two-entry menu that opens device setup by list or by network.
 * Tapping a saved entry opens its model in one of two ways: entries with no file path are looked
 * up by IP address on a background thread, others are fetched from the server through AppCore. On
 * success either way navigates home with the entry's filepath and modelId; on failure it offers to
 * delete the entry from the list it came from, tagged 1 for favorites and 2 for history.
 */
package com.obvovan.product.bsc.ui.prodsearch;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.divider.MaterialDividerItemDecoration;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvovan.product.bsc.App;
import com.obvovan.product.bsc.AppCore;
import com.obvovan.product.bsc.R;
import com.obvovan.product.bsc.ReturnInterface;
import com.obvovan.product.bsc.adapter.FavoriteAdapter;
import com.obvovan.product.bsc.adapter.SearchMenuAdapter;
import com.obvovan.product.bsc.databinding.FragmentProdSearchBinding;
import com.obvovan.product.bsc.model.Model;
import com.obvovan.product.bsc.room.entity.BaseModel;
import com.obvovan.product.bsc.room.entity.FavoriteModel;
import com.obvovan.product.bsc.room.entity.HistoryModel;
import com.obvovan.product.bsc.utils.SearchType;

import java.util.ArrayList;
import java.util.List;

import androidx.navigation.Navigation;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class ProdSearchFragment extends Fragment {

    ProdSearchViewModel viewModel; // お気に入り・履歴
    private FragmentProdSearchBinding binding;
    /**
     * Holds only the most recent lookup started by openModel; onDestroyView disposes what it
     * holds.
     */
    private Disposable modelLookup;
    private static final String TAG = ProdSearchFragment.class.getSimpleName();
    private RecyclerView favoriteList; // お気に入りリスト
    private RecyclerView historyList; // 履歴リスト
    private RecyclerView searchList; // 検索リスト
    TextView favoriteEmpty;
    TextView historyEmpty;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The returned controller is unused; the call throws if this fragment is not hosted under
        // a NavHostFragment.
        NavHostFragment.findNavController(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = FragmentProdSearchBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A lookup still running when the view goes has no screen to show its result on.
        if (modelLookup != null) {
            modelLookup.dispose();
        }
        // Drops the binding so the fragment does not keep the destroyed view hierarchy reachable.
        binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Scoped to the activity, so the same view model and its LiveData outlive this fragment's
        // view and are shared with other fragments of that activity asking for this class.
        viewModel = new ViewModelProvider(requireActivity()).get(ProdSearchViewModel.class);

        favoriteList = view.findViewById(R.id.rv_FavoriteList);
        historyList = view.findViewById(R.id.rv_HistoryList);
        favoriteEmpty = view.findViewById(R.id.tv_FavoriteEmpty);
        historyEmpty = view.findViewById(R.id.tv_HistoryEmpty);
        // This single decoration object is added to all three lists below.
        MaterialDividerItemDecoration dividerItemDecoration = new MaterialDividerItemDecoration(requireContext(), MaterialDividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDividerColor(MaterialColors.getColor(view, R.attr.mainBorderColor));


        FavoriteAdapter adapterFavorite = new FavoriteAdapter(requireContext()) {
            @Override
            protected void onItemClick(BaseModel item) {
                super.onItemClick(item);
                // 1 tags the favorites list; onRemoveConfirmed uses it to choose which store to
                // delete from if the model cannot be found.
                openModel(item, 1);
            }

        };
        favoriteList.setAdapter(adapterFavorite);
        favoriteList.setLayoutManager(new LinearLayoutManager(requireContext()));
        favoriteList.addItemDecoration(dividerItemDecoration);
        // Observed with the view's lifecycle, so updates stop when the view is destroyed and a
        // fresh observer is attached when it is recreated.
        viewModel.getFavoriteModel().observe(getViewLifecycleOwner(), data -> updateFavoriteList(adapterFavorite, data));


        FavoriteAdapter adapterHistory = new FavoriteAdapter(requireContext()) {
            @Override
            protected void onItemClick(BaseModel item) {
                super.onItemClick(item);
                // 2 tags the history list, the only source of that value, which lets
                // onRemoveConfirmed cast the item to HistoryModel.
                openModel(item, 2); //historyList
            }
        };
        historyList.setAdapter(adapterHistory);
        historyList.setLayoutManager(new LinearLayoutManager(requireContext()));
        historyList.addItemDecoration(dividerItemDecoration);
        viewModel.getHistoryModel().observe(getViewLifecycleOwner(), data -> updateHistoryList(adapterHistory, data));


        searchList = view.findViewById(R.id.rv_SearchList);


        // Order matters: the click handler below maps position 0 to SearchType.LIST and any other
        // position to SearchType.NETWORK, so the first entry must be the list search.
        ArrayList<String> data = new ArrayList<>();
        data.add(getResources().getString(R.string.find_by_list));
        data.add(getResources().getString(R.string.find_by_wifi));

        SearchMenuAdapter adapterSearch = new SearchMenuAdapter(requireContext(), data) {
            @Override
            protected void onItemClick(View v, int position) {
                super.onItemClick(v, position);
                Bundle bundle = new Bundle();
                // The search type goes to the device setting destination in the bundle under the
                // key searchType; for example, tapping the second row sends NETWORK.
                bundle.putSerializable("searchType", position == 0 ? SearchType.LIST : SearchType.NETWORK);
                Navigation.findNavController(v).navigate(R.id.action_navigation_prod_search_to_deviceSettingActivity, bundle);

            }
        };
        searchList.setAdapter(adapterSearch);
        searchList.setLayoutManager(new LinearLayoutManager(requireContext()));
        searchList.addItemDecoration(dividerItemDecoration);


    }


    /**
     * listType is passed through only so a failed open can delete the entry from the right list.
     */
    private void openModel(BaseModel item, int listType) {
        String filepath = item.getFilePath();
        int modelId = item.getModelId();
        // A null or empty file path sends the entry to the local lookup by IP address; any other
        // path is fetched from the server.
        if (TextUtils.isEmpty(item.getFilePath())) {
            // 機種をバックグラウンドで検索し、結果をメインスレッドで受け取る
            modelLookup = Single.create((SingleEmitter<Object> emitter) -> loadModel(item, emitter))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(model -> onModelLoaded(item, listType, model),
                            error -> onModelLoaded(item, listType, null));
        } else {

            // In this branch the path is non-empty, so the check below takes its else branch and
            // the request uses model.xml with the entry's own path.
            String xmlFileName = "models.xml"; // file name argument of fetchModelFromServer
            if (TextUtils.isEmpty(item.getFilePath())) {
                filepath = "/";
            } else {
                xmlFileName = "model.xml";

            }


            ((App) getActivity().getApplication()).getAppCore().fetchModelFromServer(item.getCountryLanguageId(), filepath, xmlFileName, modelId, new ReturnInterface() {
                @Override
                public void onReturn() {
                    // No model came back, so offer to delete the entry from the list it was opened
                    // from, unless the screen has gone meanwhile.
                    if (getView() == null) {
                        return;
                    }
                    showNotFoundDialog(item, listType);
                }

                @Override
                public void onModelReturned(Model model) {
                    // The home destination reads the filepath and modelId keys; keep them in step
                    // with onModelLoaded. A screen that has gone meanwhile opens nothing.
                    if (getView() == null) {
                        return;
                    }
                    // Only the entry's path and id are passed on; the returned model itself is not
                    // stored here, unlike in onModelLoaded.
                    Bundle args = new Bundle();
                    args.putString("filepath", item.getFilePath());
                    args.putInt("modelId", item.getModelId());
                    Navigation.findNavController(getView()).navigate(R.id.action_navigation_search_to_home, args);
                }
            });
        }
    }

    /**
     * The item's IP address is passed as the printer name. On no match the model stays null, which
     * the Single delivers as an error; IP and status-menu flag are set only on a found model.
     */
    private void loadModel(BaseModel item, SingleEmitter<Object> emitter) {
        // Runs on an io thread because openModel subscribes on Schedulers.io().
        AppCore appCore = ((App) getActivity().getApplication()).getAppCore();
        Model model = appCore.findModelByPrinterName(item.getIpAddress());
        if (model != null) {
            model.setIp(item.getIpAddress());
            model.setShowStatusMenu(appCore.getPrinterType(item.getIpAddress()));
        }
        emitter.onSuccess(model);
    }

    /**
     * Runs on the main thread; model is null both when no match was found and when the lookup
     * failed, and either case leads to the delete offer.
     */
    private void onModelLoaded(BaseModel item, int listType, Object model) {
        if (model != null) {
            AppCore appCore = ((App) getActivity().getApplication()).getAppCore();
            // Stored as the current model before navigating, so AppCore holds it by the time the
            // home destination opens.
            appCore.setPreferenceModel((Model) model);
            appCore.markFilePathGot();

            Bundle args = new Bundle();
            args.putString("filepath", item.getFilePath());
            args.putInt("modelId", item.getModelId());
            Navigation.findNavController(getView()).navigate(R.id.action_navigation_search_to_home, args);
        } else {
            showNotFoundDialog(item, listType);
        }
    }

    private void updateFavoriteList(FavoriteAdapter adapter, List<FavoriteModel> dataItems) {
        adapter.setDataFavorite(dataItems);
        // Null and empty lists both show the empty-state text; for example, an empty list gives
        // VISIBLE and a one-item list gives GONE.
        favoriteEmpty.setVisibility(dataItems == null || dataItems.isEmpty()? View.VISIBLE : View.GONE);
    }

    private void updateHistoryList(FavoriteAdapter adapter, List<HistoryModel> dataItems) {
        adapter.setDataHistory(dataItems);
        historyEmpty.setVisibility(dataItems == null || dataItems.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * dialog and which are unused; only listType decides what happens, and any value other than 1
     * or 2 deletes nothing.
     */
    private void onRemoveConfirmed(int listType, BaseModel baseModel, DialogInterface dialog, int which) {
        RecyclerView targetList;
        if (listType == 1) {
            viewModel.deleteFavorite(baseModel.getId());
            targetList = favoriteList;
        } else if (listType == 2) {
            // History is deleted by passing the whole entry, while favorites are deleted by id
            // alone.
            viewModel.deleteHistory((HistoryModel) baseModel);
            targetList = historyList;
        } else {
            return;
        }
        // Asks the chosen list's adapter to redraw all rows once the delete has been requested.
        targetList.getAdapter().notifyDataSetChanged();
    }


    /**
     * OK deletes the entry from the list it was opened from; Cancel only closes the dialog.
     */
    private void showNotFoundDialog(BaseModel item, int listType) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setMessage(getContext().getString(R.string.not_found_registered_model))
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    onRemoveConfirmed(listType, item, dialog, which);
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
        builder.show();
    }


}
