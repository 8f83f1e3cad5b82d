package com.peltevia.student.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment of a pager that loads lazily: it inflates getLayoutId(), calls initView() once its view
 * exists, and initData() once, the first time it is both created and visible to the user.
 */
public abstract class LazyFragment extends BaseFragment {

    private boolean prepared;
    private boolean loaded;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        prepared = true;
        initView();
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoad();
    }

    private void lazyLoad() {
        if (prepared && !loaded && getUserVisibleHint()) {
            loaded = true;
            initData();
        }
    }
}
