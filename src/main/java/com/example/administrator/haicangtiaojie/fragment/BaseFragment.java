/*
 * Base fragment that releases the subclass's ButterKnife binding when its view is destroyed, hides
 * its root view whenever menu visibility is switched off, and runs delayed tasks only while the
 * fragment is still attached.
 */
package com.example.administrator.haicangtiaojie.fragment;

import android.os.Handler;
import android.view.View;

import butterknife.Unbinder;

public abstract class BaseFragment extends EaseBaseFragment {
    /**
     * Subclasses must assign this in onCreateView, because onDestroyView unbinds it without a null
     * check.
     */
    public Unbinder bind;
    private static final Handler handler = new Handler();

    @Override
    public void onDestroyView() {
        bind.unbind();
        super.onDestroyView();
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (getView() != null) {
            getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        }
    }
    protected <T extends View> T findView(int resId) {
        return getView().findViewById(resId);
    }

    protected final void postDelayed(final Runnable runnable, long delay) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    runnable.run();
                }
            }
        }, delay);
    }
}
