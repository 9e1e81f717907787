/*
 * Shows one fragment at a time in a single content container, switching by tag. onFragmentMessage
 * hides the fragment whose tag tops a private tag stack, finds or creates the fragment for the new
 * tag, shows or adds it in one transaction, and pushes the tag. onBackPressed pops that tag after
 * the platform pops its own back stack, so the two stay in step.
 */
package cn.com.syvodor.plain;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;

import cn.com.syvodor.R;
import cn.com.syvodor.base.PsdLockActivity;
import cn.com.syvodor.util.EventType;
import cn.com.syvodor.media.ImageFolderFragment;
import cn.com.syvodor.media.PlainListFragment;
import cn.com.syvodor.media.PlainRefreshClickListener;
import cn.com.syvodor.media.PlainTotalFragment;

import com.talralin.util.base.BaseFragment;
import com.talralin.util.base.FragmentCallback;

import java.util.Observable;
import java.util.Stack;

public class PlainActivity extends PsdLockActivity implements FragmentCallback {

    /**
     * Raw stack of tag strings whose top is the last requested tag; a tag reopened later is pushed
     * again, so duplicates can occur.
     */
    final Stack backStack = new Stack();
    /**
     * Static, so it is shared by every instance and rewritten on each onCreate; a missing extra
     * counts as true.
     */
    public static boolean fromSm;

    @Override
    public void onFragmentMessage(String tag, Bundle args) {

        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // On the first call the stack is empty and nothing is hidden.
        if (!backStack.empty()) {
            Fragment shown = fm.findFragmentByTag((String) backStack.peek());
            ft.hide(shown);
        }

        // Reusing a fragment already registered under the tag keeps repeated requests from adding
        // a second copy.
        Fragment fragment = fm.findFragmentByTag(tag);
        if (fragment == null) {
            if (tag.equals("tag_plain_image")) {
                fragment = new PlainListFragment();
            } else if (tag.equals("tag_plain_image_sort")) {
                fragment = new ImageFolderFragment();
            } else if (tag.equals("tag_plain_music")) {
                fragment = new PlainListFragment();
            } else if (tag.equals("tag_plain_file")) {
                fragment = new PlainListFragment();
            } else if (tag.equals("tag_plain_total")) {
                fragment = new PlainTotalFragment();
            } else if (tag.equals("tag_plain_video")) {
                fragment = new PlainListFragment();
            } else {
                // An unknown tag throws before commit, so the hide above is never applied and the
                // stack is unchanged.
                throw new NullPointerException("tag is null : " + tag);
            }
        }

        // A list reads its category from the tag, as MediaActivity hands it on.
        if (fragment instanceof PlainListFragment) {
            if (args == null) {
                args = new Bundle();
            }
            args.putString("type", tag);
        }
        fragment.setArguments(args);

        if (fragment.isAdded()) {
            ft.show(fragment);
            // Back undoes the show, as it pops the tag pushed below
            ft.addToBackStack(null);
        } else {
            ft.add(R.id.ap_lyt_content, fragment, tag);

            // The first fragment gets no back-stack entry, so back from it closes the activity;
            // later ones record hide and add together, so back removes, say, the image list and
            // reshows the total.
            if (!backStack.empty()) {
                ft.addToBackStack(null);
            }
        }

        ft.commit();
        // Pushed right after commit, which the platform runs later, so the stack follows requests
        // rather than finished transactions.
        backStack.push(tag);
    }

    @Override
    public void onBackPressed() {
        // Example: with stack total, image, back pops the platform entry and this pop leaves total
        // on top.
        super.onBackPressed();
        if (!backStack.empty()) {
            backStack.pop();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);

        Intent intent = getIntent();
        fromSm = intent.getBooleanExtra("from_sm", true);

        String current = intent.getStringExtra("plain_current");
        if (current == null) {
            current = "tag_plain_total";
        }

        onFragmentMessage(current, null);
        findViewById(R.id.ipt_imb_refresh).setOnClickListener(new PlainRefreshClickListener(this));
    }

    @Override
    public void update(Observable observable, Object data) {
        super.update(observable, data);

        // The cast assumes every notification carries an EventType; any other object throws
        // ClassCastException.
        EventType type = (EventType) data;
        switch (type) {
            // Refresh redraws the fragment shown (the total its counts), as in MediaActivity.
            case Refresh:
                // Tags absent from the manager yield null and are skipped; a tag pushed twice can
                // clear the same visible fragment twice.
                for (Object tag : backStack) {
                    BaseFragment fragment = (BaseFragment) getFragmentManager().findFragmentByTag((String) tag);
                    if (fragment != null && fragment.isVisible()) {
                        fragment.clearSelection();
                    }
                }
                break;
            case Make:
            case Encrypt:
            case Decrypt:
                finish();
                break;
            default:
                break;
        }

    }

}
