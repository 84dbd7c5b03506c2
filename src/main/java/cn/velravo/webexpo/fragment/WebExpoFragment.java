/*
 * Base fragment with empty init, view and event hooks that routes toasts through
 * WebExpoApplication's custom toast.
 */
package cn.velravo.webexpo.fragment;

import android.pattern.BaseFragment;

import cn.velravo.webexpo.WebExpoApplication;

public class WebExpoFragment extends BaseFragment {

    @Override
    protected void init() {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    public void showCustomToast(String msg) {
        WebExpoApplication.showCustomToast(msg);
    }
}
