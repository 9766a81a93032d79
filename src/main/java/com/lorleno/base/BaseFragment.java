package com.lorleno.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Lazy loading: loadData() runs once the fragment is visible to the user (ViewPager pages get
 * setUserVisibleHint) and its views exist (onActivityCreated). onInvisible() runs when hidden.
 */
public abstract class BaseFragment extends Fragment {
    protected boolean isVisible;
    private boolean isPrepared;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            if (isPrepared) {
                loadData();
            }
        } else {
            onInvisible();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isPrepared = true;
        isVisible = getUserVisibleHint();
        if (isVisible) {
            loadData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isPrepared = false;
    }

    protected abstract void loadData();

    protected void onInvisible() {
    }
}
