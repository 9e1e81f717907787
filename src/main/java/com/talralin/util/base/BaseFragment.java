/*
 * Gives fragments a shared lifecycle: registration with the EventNotifier singleton in onCreate,
 * removal in onDestroy, and a clearSelection hook run each time the fragment is shown again.
 * Messages reach the host only if it implements FragmentCallback; otherwise they are dropped.
 */
package com.talralin.util.base;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

import com.talralin.util.tool.EventNotifier;

import java.util.Observable;
import java.util.Observer;

/**
 * Observes EventNotifier when observesEvents says so, and relays string messages to its host
 * activity.
 */
public class BaseFragment extends Fragment implements Observer {

    public void clearSelection() {

    }

    /**
     * Forwards msg with a null Bundle, so receivers must accept null data.
     */
    public void createLoadTask(String msg) {
        sendToHost(msg, null);
    }

    public void sendToHost(String msg, Bundle b) {
        if (getActivity() instanceof FragmentCallback)
            ((FragmentCallback) getActivity()).onFragmentMessage(msg, b);
    }

    protected boolean observesEvents() {
        return true;
    }

    protected void initView(View view) {
    }

    protected void initData() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Subclasses returning false are never added, so their update is never called.
        if (observesEvents()) EventNotifier.getInstance().addObserver(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Runs unconditionally; for a fragment never added, deleteObserver has nothing to remove.
        EventNotifier.getInstance().deleteObserver(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) clearSelection();
    }

    @Override
    public void update(final Observable o, final Object data) {
    }
}
