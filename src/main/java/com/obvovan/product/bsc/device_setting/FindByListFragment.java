/*
 * Lets the user drill down a tree of device models one level per fragment, each level keyed by a
 * slash-ended id path such as "/" or "/5/". onCreateView reads the level and path from the
 * arguments. If that path is cached, it lists the models at once, first walking down through
 * cached levels that hold a single entry. Otherwise it loads them in the background: one loaded
 * entry below level 4 replaces this fragment with the next level, and a null result shows a
 * network error dialog. A row tap goes to onModelSelected, where an entry with a code is stored as
 * the chosen model and opens MainActivity. Any other entry pushes a child fragment for its path
 * onto the back stack; with group ids in use, that path replaces the last segment with the entry's
 * group id.
 */
package com.obvovan.product.bsc.device_setting;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.divider.MaterialDividerItemDecoration;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvovan.product.bsc.App;
import com.obvovan.product.bsc.AppCore;
import com.obvovan.product.bsc.BrotherFragment;
import com.obvovan.product.bsc.R;
import com.obvovan.product.bsc.activity.DeviceSettingActivity;
import com.obvovan.product.bsc.activity.MainActivity;
import com.obvovan.product.bsc.model.Model;
import com.obvovan.product.bsc.task.AsyncTaskWithProgressDialog;
import com.obvovan.product.bsc.utils.Utils;

import java.util.ArrayList;

public class FindByListFragment extends BrotherFragment {

    /**
     * Depth of the shown list, 1 at the root. Automatic descent stops once it reaches 4, and
     * getCurrentLevel reports it.
     */
    private int level = 1;
    /**
     * Always ends in a slash, so appending an id and a slash gives a child path. It can end up
     * deeper than the argument after the single-entry walk.
     */
    private String parentIds = "";
    /**
     * Kept across onCreateView calls, so a fragment coming back from the back stack reuses its
     * inflated view and list.
     */
    protected View contentView;
    private RecyclerView recyclerView;
    /**
     * Refreshed from isDictionarySkipped on each onCreateView. It decides whether child paths are
     * built from the entry's group id.
     */
    private boolean useGroupIds = false;

    public static FindByListFragment newRootInstance() {
        return FindByListFragment.newInstance(1, "/");
    }

    /**
     * Level and path travel in the arguments because onCreateView reads them back from there each
     * time it runs.
     */
    public static FindByListFragment newInstance(int level, String parentIds) {
        FindByListFragment instance = new FindByListFragment();
        Bundle args = new Bundle();
        args.putInt("level", level);
        args.putString("parent_ids", parentIds);
        instance.setArguments(args);
        return instance;
    }

    /**
     * 機種を選択する
     *
     * @param model 機種
     */
    private void selectDevice(Model model) {
        // The path is set before setPreferenceModel, so the stored model carries the path it was
        // found under.
        model.setPath(parentIds);
        AppCore appCore = ((App) getActivity().getApplication()).getAppCore();
        appCore.setPreferenceModel(model);
        appCore.markFilePathGot();
        Utils.clearWebViewCache(getActivity());
        startActivity(new Intent(getActivity(), MainActivity.class));
    }

    /**
     * Builds a new adapter on each call and routes its row taps to onModelSelected. The
     * RecyclerView is looked up only once and then reused.
     */
    private void showList(ArrayList<Model> models) {
        if (this.recyclerView == null) {
            this.recyclerView = (RecyclerView) contentView.findViewById(R.id.frag_fbw_list);
        }
        MaterialDividerItemDecoration border = new MaterialDividerItemDecoration(requireContext(), MaterialDividerItemDecoration.VERTICAL);
        border.setDividerColor(MaterialColors.getColor(contentView, R.attr.mainBorderColor));
        DeviceSettingListAdapter dsListAdapter = new DeviceSettingListAdapter(requireContext(), models) {
            @Override
            protected void onItemClick(Model model) {
                super.onItemClick(model);
                onModelSelected(model);
            }
        };
        recyclerView.setAdapter(dsListAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // A list shown again keeps its one divider.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(border);
        }
    }

    private void showNetworkError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.network_error));
        builder.setMessage(getString(R.string.network_error_message));
        // onDialogClick is empty, so OK only closes the dialog and no retry happens.
        builder.setPositiveButton(getString(R.string.ok),
                (dialogInterface, i) -> onDialogClick(dialogInterface, i));
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private static void onDialogClick(DialogInterface dialogInterface, int i) {
    }

    /**
     * モデル選択時の処理。
     *
     * @param model 選択されたモデル
     */
    public void onModelSelected(Model model) {
        // An entry with a code is a concrete device; an entry without one is a category whose
        // children form the next level.
        if (model.getCode() != null) {
            // 機種が選択された場合
            selectDevice(model);
        } else {
            FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
            boolean isDirect = useGroupIds && model.getGroup_id() > 0;
            FindByListFragment fragment;
            if (!isDirect) {
                // For example, path "/5/" and id 12 give "/5/12/" at the next level.
                String children_id = parentIds + model.getId() + "/";
                fragment = FindByListFragment.newInstance(level + 1, children_id);
            } else {
                // Drops the last segment of the path and inserts the group id. For example "/1/3/"
                // with group 7 and id 9 gives "/1/7/9/": lastIndexOf finds the slash at index 2,
                // leaving "/1".
                String children_id = parentIds.substring(0, parentIds.lastIndexOf("/", parentIds.length() - 2)) + "/" + model.getGroup_id() + "/" + model.getId() + "/";
                fragment = FindByListFragment.newInstance(level + 1, children_id);
            }
            transaction.replace(R.id.device_setting_content, fragment);
            // Back then returns to this list.
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates only on the first call; later calls return the same view with its list already
        // set up.
        if (this.contentView == null) {
            this.contentView = inflater.inflate(R.layout.fragment_find_by_list, container, false);
        }
        App application = (App) getActivity().getApplication();
        int levelArg = getArguments().getInt("level");
        String parentIdsArg = getArguments().getString("parent_ids");
        this.parentIds = parentIdsArg;
        this.level = levelArg;
        useGroupIds = application.getAppCore().isDictionarySkipped();
        DeviceSettingActivity activity = (DeviceSettingActivity) getActivity();
        boolean hasModelPref = activity.getIntent().getBooleanExtra("init", false);
        // The up arrow is hidden only on the root list when the activity was started with the init
        // extra set to true.
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(!("/".equals(parentIdsArg) && hasModelPref));
        if (application.getAppCore().hasModelsCached(parentIdsArg)) {
            ArrayList<Model> models = application.getAppCore().getModels(parentIdsArg);
            // レベル計算用
            boolean needsHeavyCalculation = models != null && models.size() == 1;
            if (needsHeavyCalculation) {
                // Descends while each level has a single entry and the next level is cached,
                // stopping at level 4. For example, "/" holding only id 5 becomes "/5/" at level 2.
                // The group-id rule matches onModelSelected.
                while (this.level < 4 && models.size() == 1) {
                    Model selectedModel = models.get(0);
                    String children_id;
                    if (!useGroupIds || selectedModel.getGroup_id() <= 0) {
                        children_id = parentIds + selectedModel.getId() + "/";
                    } else {
                        children_id = parentIds.substring(0, parentIds.lastIndexOf("/", parentIds.length() - 2)) + "/" + selectedModel.getGroup_id() + "/" + selectedModel.getId() + "/";
                    }
                    // A level not loaded yet ends the walk; its single entry is listed and a tap
                    // loads the next level.
                    if (!application.getAppCore().hasModelsCached(children_id)) {
                        break;
                    }
                    // Only this fragment's fields move deeper; its arguments stay the same, so a
                    // later onCreateView starts the walk again from the argument path.
                    this.parentIds = children_id;
                    this.level++;
                    if (application.getAppCore().hasModelsCached(parentIds)) {
                        models = application.getAppCore().getModels(parentIds);
                    }
                }
            }
            showList(models);
        } else {
            // getModels runs off the main thread in doInBackground. onPostExecute then handles the
            // result on the main thread, after the progress dialog set up by the base class.
            AsyncTaskWithProgressDialog<Void, Void, ArrayList<Model>> task = new AsyncTaskWithProgressDialog<Void, Void, ArrayList<Model>>(getActivity(), getString(R.string.loading)) {
                @Override
                protected ArrayList<Model> doInBackground(Void... params) {
                    return application.getAppCore().getModels(parentIdsArg);
                }

                @Override
                protected void onPostExecute(ArrayList<Model> models) {
                    super.onPostExecute(models);
                    if (models != null) {
                        // A single entry below level 4 is not shown; this fragment is replaced by
                        // its child level straight away.
                        boolean needsHeavyCalculation = models.size() == 1 && level < 4;
                        if (needsHeavyCalculation) {
                            Model selectedModel = models.get(0);
                            // Unlike onModelSelected, the replacement is not put on the back
                            // stack, so Back skips the one-entry level.
                            FragmentTransaction transaction = FindByListFragment.this.getFragmentManager().beginTransaction();
                            transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                            FindByListFragment fragment;
                            boolean isDirect = useGroupIds && selectedModel.getGroup_id() > 0;
                            if (!isDirect) {
                                String children_id = parentIds + selectedModel.getId() + "/";
                                fragment = FindByListFragment.newInstance(level + 1, children_id);
                            } else {
                                String children_id = parentIds.substring(0, parentIds.lastIndexOf("/", parentIds.length() - 2)) + "/" + selectedModel.getGroup_id() + "/" + selectedModel.getId() + "/";
                                fragment = FindByListFragment.newInstance(level + 1, children_id);
                            }
                            transaction.replace(R.id.device_setting_content, fragment);
                            transaction.commit();
                        } else {
                            showList(models);
                        }
                    } else {
                        // A null result is taken as a failed load; the list stays empty behind the
                        // dialog.
                        showNetworkError();
                    }
                }
            };
            task.execute();
        }
        return this.contentView;
    }

    /**
     * Returns the level currently shown, which can be higher than the argument after the
     * single-entry walk.
     */
    public int getCurrentLevel() {
        return level;
    }

}
