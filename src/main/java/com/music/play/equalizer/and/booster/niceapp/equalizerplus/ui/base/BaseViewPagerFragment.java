package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.base;

/**
 * A pager page that loads the first time it is shown with its view ready, and again after
 * setInitFinish(false): when it resumes while showing, else the next time it is shown.
 */
public abstract class BaseViewPagerFragment<P extends IBasePresenter> extends BasePresenterFragment<P> {

    private boolean isViewReady;
    private boolean isInitFinish;

    @Override
    protected void onSubscribe() {
        isViewReady = true;
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoad();
    }

    private void lazyLoad() {
        if (isViewReady && getUserVisibleHint() && !isInitFinish) {
            isInitFinish = true;
            onLazyLoad();
        }
    }

    protected void onLazyLoad() {
        mPresenter.subscribe();
    }

    public void setInitFinish(boolean initFinish) {
        isInitFinish = initFinish;
    }

    @Override
    public void onResume() {
        super.onResume();
        lazyLoad();
    }

    @Override
    public void onDestroyView() {
        isViewReady = false;
        isInitFinish = false;
        super.onDestroyView();
    }
}
