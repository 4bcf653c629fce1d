/*
 * Its fields are filled by BaseListPageFragment_ViewBinding when BaseFragment inflates the layout,
 * and they are null outside onCreateView..onDestroyView, so the show, hide and empty methods may
 * be called only while the view exists.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.R;

/**
 * A pager page showing a list with its progress bar and empty text.
 */
public abstract class BaseListPageFragment<P extends IBasePresenter> extends BaseViewPagerFragment<P> {

    @BindView(R.id.recycler_view)
    protected RecyclerView recyclerView;

    @BindView(R.id.progress_bar)
    protected ProgressBar progressBar;

    @BindView(R.id.text_view_empty)
    protected TextView emptyView;

    @Override
    protected int getFragmentLayoutResourceId() {
        // Every subclass that does not override this uses this layout, which must contain
        // recycler_view, progress_bar and text_view_empty because the binding requires all three.
        return R.layout.fragment_all_local_music;
    }

    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    public void emptyView(boolean show) {
        emptyView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void handleError(Throwable t) {
        // Shows only the throwable's message, for a short time; nothing else is done with the
        // error.
        Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
