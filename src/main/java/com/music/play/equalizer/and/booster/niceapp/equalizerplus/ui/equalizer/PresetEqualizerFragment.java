/*
 * Shows the stored presets in a list and lets the user pick, rename or delete them, with the
 * preset whose id came in the arguments selected at the start. Loading, deleting and renaming go
 * through the presenter, which calls back into the View methods here. Every change of selection
 * and every update is broadcast as an UpdatePresetEvent on RxBus. isSysPreset records whether the
 * selected preset is a system one, and on each invalidateOptionsMenu it decides whether the edit
 * and delete menu is shown.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.equalizer;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.R;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.RxBus;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.Equalizer;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.Preset;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.source.AppRepository;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.event.UpdatePresetEvent;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.base.BasePresenterFragment;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.base.adapter.OnItemClickListener;

import java.util.List;

public class PresetEqualizerFragment extends BasePresenterFragment<EqualizerContract.Presenter> implements
        EqualizerContract.View{
  @BindView(R.id.recycler_view) RecyclerView mRecyclerView;

  private PresetEqualizerAdapter mAdapter;

  /**
   * Preset id passed to newInstance; -1 means none, in which case the first row is selected.
   */
  private int mChoosePresetId = -1;
  /**
   * Starts true so the edit and delete menu stays hidden until the selected preset is known to be
   * user-made.
   */
  private boolean isSysPreset = true;


  @Override
  protected int getFragmentLayoutResourceId() {
    return R.layout.activity_preset_equalizer;
  }

  public static PresetEqualizerFragment newInstance(int presetId) {
    PresetEqualizerFragment fragment = new PresetEqualizerFragment();
    Bundle args = new Bundle();
    args.putInt("presetId",presetId);
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A fragment built without newInstance has no arguments and keeps the -1 default.
    if(getArguments() != null){
      mChoosePresetId = getArguments().getInt("presetId",-1);
    }
    setHasOptionsMenu(true);
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setUpViewComponent();
  }

  private void setUpViewComponent() {
    mAdapter = new PresetEqualizerAdapter(getActivity());
    mAdapter.setOnItemClickListener(new OnItemClickListener() {
      @Override public void onItemClick(int position) {
        mAdapter.setCurrentSelectPosition(position);

        Preset preset = getChoosePreset();
        isSysPreset = preset.isSystem();
        // Rebuilds the menu so onCreateOptionsMenu can add or drop the edit and delete items for
        // the new selection.
        getActivity().invalidateOptionsMenu();

        RxBus.getInstance().post(new UpdatePresetEvent(preset));
      }
    });
    mRecyclerView.setAdapter(mAdapter);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    // System presets get no menu, so they cannot be renamed or deleted from here.
    if(!isSysPreset) inflater.inflate(R.menu.menu_preset_equalizer, menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()){
      case R.id.menu_item_delete:
        onDeletePresetEqualizer();
        break;

      case R.id.menu_item_edit:
        onRenamePresetEqualizer();
        break;
    }
    return super.onOptionsItemSelected(item);
  }

  private void onRenamePresetEqualizer() {
    Preset preset = getChoosePreset();
    if(preset == null) return;
    EditEqualizerDialogFragment.editPresetEqualizer(getChoosePreset())
            .setCallback(new EditEqualizerDialogFragment.Callback() {
              @Override
              public void onCreated(Preset preset) {

              }

              @Override
              public void onEdited(Preset preset) {
                // The dialog returns the edited preset, and the list row is refreshed only after
                // the presenter reports success.
                mPresenter.updatePresetEqualizer(preset);
              }
            }).show(getChildFragmentManager().beginTransaction(),
            "RenameEqualizer");
  }

  private void onDeletePresetEqualizer() {
    final Preset preset = getChoosePreset();
    if(preset == null) return;
    new AlertDialog.Builder(getActivity())
            .setTitle(R.string.mp_preset_equalizer_dialog_delete)
            .setMessage(
                    String.format(getString(R.string.mp_equalizer_dialog_delete_msg), preset.getName()))
            .setNegativeButton(R.string.mp_cancel, null)
            .setPositiveButton(R.string.mp_confirm, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                // The selection is read again when the user confirms, not taken from the preset
                // shown in the message.
                Preset preset = getChoosePreset();
                if(preset == null) return;
                mPresenter.deletePresetEqualizer(preset);
              }
            })
            .show();
  }

  @Override
  protected EqualizerContract.Presenter createdPresenter() {
    return new EqualizerPresenter(AppRepository.getInstance(), this);
  }

  public Preset getChoosePreset() {
    return mAdapter.getChoosePreset();
  }

  @Override public void showLoading() {
  }

  @Override public void hideLoading() {
  }

  @Override public void handleError(Throwable error) {
  }

  @Override public void onEqualizersLoaded(List<Preset> equalizers) {
    // The whole list is replaced each time presets arrive, so repeated loads do not duplicate
    // rows.
    mAdapter.clearItems();
    mAdapter.addItems(equalizers);

    // The requested preset's row is selected and scrolled into view; for example, id 7 in a list
    // with ids 3, 7 and 9 gives position 1.
    int index = findPresetIdForPosition(equalizers);
    mAdapter.setCurrentSelectPosition(index);

    mRecyclerView.scrollToPosition(index);

    Preset preset = getChoosePreset();
    if(preset != null) {
      isSysPreset = preset.isSystem();
      getActivity().invalidateOptionsMenu();
    }
  }

  private int findPresetIdForPosition(List<Preset> presets) {
    // Falls back to position 0 when the list is null, no id was requested, or the id is not found.
    if(presets == null || mChoosePresetId < 0) return 0;
    for (int i = 0; i < presets.size(); i++) {
      if(mChoosePresetId == presets.get(i).getId()){
        return i;
      }
    }
    return 0;
  }

  @Override public void onEqualizerSuccess(Equalizer equalizer) {

  }

  @Override public void onSaveEqualizerSuccess(Equalizer equalizer) {

  }

  @Override public void onSavePresetEqualizerSuccess(Preset equalizer) {

  }

  @Override public void onDeletePresetEqualizerSuccess(Preset equalizer) {
    // Removes the row that was selected when the delete was confirmed, then moves the selection to
    // the first row.
    mAdapter.removeItem(mAdapter.getCurrentSelectPosition());
    mAdapter.setCurrentSelectPosition(0);
    mRecyclerView.scrollToPosition(0);

    // The menu stays hidden after a delete until another row is chosen.
    isSysPreset = true;
    getActivity().invalidateOptionsMenu();

    // Other listeners are told which preset is selected after the deletion.
    RxBus.getInstance().post(new UpdatePresetEvent(mAdapter.getChoosePreset()));
  }

  @Override public void onUpdatePresetEqualizerSuccess(Preset preset) {
    // Only the selected row is redrawn, since the rename acts on the current selection.
    mAdapter.notifyItemChanged(mAdapter.getCurrentSelectPosition());
    RxBus.getInstance().post(new UpdatePresetEvent(preset));
  }
}
