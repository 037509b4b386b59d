/*
 * Fragment base where subclasses supply only getLayoutId. By the time initViews runs the bound
 * fields are set, and initEvents runs after it to attach listeners.
 */
package com.teldatra.alias2.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Base of the app's fragments: inflates getLayoutId(), binds the ButterKnife fields, then calls
 * initViews and initEvents.
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        View root = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, root);
        initViews(root);
        initEvents();
        return root;
    }

    protected abstract int getLayoutId();

    protected void initViews(View root) {
    }

    protected void initEvents() {
    }
}
