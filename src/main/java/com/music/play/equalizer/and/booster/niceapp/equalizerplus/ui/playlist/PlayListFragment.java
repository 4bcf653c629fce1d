/*
 * Page of the stored play lists, built on BasePlayListsFragment with a PlayListPresenter. The
 * toolbar menu opens EditPlayListDialogFragment in create mode, and a row's action button opens a
 * popup that renames the list through the same dialog or deletes it after a confirmation. The
 * dialog callbacks and the delete confirmation hand the work to the presenter, which posts
 * PlayListUpdatedEvent; the event subscription here then reloads the whole list. A tapped row
 * opens PlayListDetailsActivity instead of playing the list.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.playlist;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.R;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.RxBus;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.PlayList;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.source.AppRepository;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.event.PlayListUpdatedEvent;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.details.PlayListDetailsActivity;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.local.ActionSummaryAdapter;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.music.MusicPlayerPresenter;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Play lists page: the stored play lists, made from the toolbar, renamed or deleted from a row's
 * menu. Tapping one opens its songs.
 */
public class PlayListFragment extends BasePlayListsFragment<PlayListPresenter>
        implements ActionSummaryAdapter.ActionCallback, EditPlayListDialogFragment.Callback {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called, and the create item never appears.
        setHasOptionsMenu(true);
    }

    @Override
    protected PlayListPresenter createdPresenter() {
        // Uses the shared repository instance and this fragment as the view.
        return new PlayListPresenter(AppRepository.getInstance(), this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must follow super.onViewCreated, because mAdapter is only created there.
        mAdapter.setActionCallback(this);
    }

    @Override
    protected Subscription subscribeEvents() {
        // Any PlayListUpdatedEvent, whatever list it carries, triggers a full reload rather than a
        // change to a single row.
        return RxBus.getInstance().toObservable()
                .ofType(PlayListUpdatedEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<PlayListUpdatedEvent>() {
                    @Override
                    public void call(PlayListUpdatedEvent event) {
                        // Events can arrive while there is no view, when the adapter that
                        // loadPlayLists feeds may not exist, so the reload is skipped then.
                        if (getView() != null) {
                            mPresenter.loadPlayLists();
                        }
                    }
                })
                .subscribe(RxBus.<PlayListUpdatedEvent>defaultSubscriber());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_play_list, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_create_play_list) {
            // Shown with the child fragment manager so that the dialog belongs to this fragment;
            // its callback is this fragment, whose onCreated forwards to the presenter.
            EditPlayListDialogFragment.createPlayList()
                    .setCallback(this)
                    .show(getChildFragmentManager().beginTransaction(), "CreatePlayList");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPlayListClick(PlayList playList) {
        // Overrides the base behaviour, so tapping a row here opens the list's songs instead of
        // posting a play event.
        startActivity(PlayListDetailsActivity.launchIntentForPlayList(getActivity(), playList));
    }

    @Override
    public void onAction(View actionView, int position) {
        // A null item gets no popup.
        final PlayList playList = mAdapter.getItem(position);
        if (playList != null) {
            PopupMenu popupMenu = new PopupMenu(getActivity(), actionView, Gravity.BOTTOM | Gravity.END);
            popupMenu.inflate(R.menu.music_play_list_action);
            // Lists 1 (recently played) and 2 (favourite) are built in: the player relies on them.
            popupMenu.getMenu().findItem(R.id.menu_item_delete).setVisible(playList.getId() > MusicPlayerPresenter.FAVORITE_PLAY_LIST_ID);
            // Example: ids 1 and 2 are not above FAVORITE_PLAY_LIST_ID and offer only rename,
            // while a list with id 3 also offers delete.
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.menu_item_rename:
                            // The dialog gets the same object the adapter holds, and it renames
                            // that object in place before onEdited reaches updatePlayList.
                            EditPlayListDialogFragment.editPlayList(playList)
                                    .setCallback(PlayListFragment.this)
                                    .show(getChildFragmentManager().beginTransaction(), "EditPlayList");
                            break;
                        case R.id.menu_item_delete:
                            // Deleting asks first; the cancel button has no listener and just
                            // closes the dialog.
                            new AlertDialog.Builder(getActivity())
                                    .setTitle(R.string.mp_play_list_delete)
                                    .setMessage(getString(R.string.mp_play_list_delete_msg, playList.getName()))
                                    .setNegativeButton(R.string.mp_cancel, null)
                                    .setPositiveButton(R.string.mp_confirm, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The row is not removed here; it disappears when the
                                            // presenter's PlayListUpdatedEvent triggers a reload.
                                            mPresenter.deletePlayList(playList);
                                        }
                                    })
                                    .show();
                            break;
                    }
                    // Every click is reported as consumed, including ids that match neither case.
                    return true;
                }
            });
            popupMenu.show();
        }
    }

    @Override
    public void onCreated(PlayList playList) {
        // The new list is saved off the main thread by the presenter, and the page updates when
        // its event arrives.
        mPresenter.createPlayList(playList);
    }

    @Override
    public void onEdited(PlayList playList) {
        // Receives the already renamed object from the dialog and asks the presenter to store it.
        mPresenter.updatePlayList(playList);
    }
}
