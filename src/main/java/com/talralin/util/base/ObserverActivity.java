package com.talralin.util.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.talralin.util.tool.EventNotifier;
import com.talralin.util.tool.ToastUtil;

import java.util.Observable;
import java.util.Observer;

/**
 * Base screen: observes EventNotifier while it lives and is tracked in AppApplication.activities,
 * so finishAll closes it.
 */
public class ObserverActivity extends Activity implements Observer {

    private long lastBackTime;

    /**
     * Looks up the views and binds their listeners; subclasses call it after setContentView.
     */
    public void findViewAndSetListeners() {
    }

    protected void initUI() {
    }

    /**
     * Redraws the screen from its current data.
     */
    public void refreshUI() {
    }

    /**
     * Posted, so the focused view has been laid out before the keyboard is asked for.
     */
    public void showKeyboard() {
        getWindow().getDecorView().postDelayed(new ShowKeyboardTask(this), 300);
    }

    /**
     * The title bar's back button.
     */
    public void onBackButtonClick(View view) {
        onBackPressed();
    }

    protected ClickMode getExitMode() {
        return ClickMode.Normal;
    }

    /**
     * DoubleClick asks for a second back press within two seconds and then closes every screen;
     * Dialog asks the application.
     */
    @Override
    public void onBackPressed() {
        if (getExitMode() == ClickMode.DoubleClick) {
            long now = System.currentTimeMillis();
            if (now - lastBackTime > 2000) {
                lastBackTime = now;
                ToastUtil.showBottomShort(this, "再按一次退出");
                return;
            }
            new FinishAllTask(this).run();
            return;
        }
        if (getExitMode() == ClickMode.Dialog) {
            ((AppApplication) getApplication()).showExitDialog(this);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppApplication.activities.add(this);
        EventNotifier.getInstance().addObserver(this);
    }

    @Override
    protected void onDestroy() {
        EventNotifier.getInstance().deleteObserver(this);
        AppApplication.activities.remove(this);
        super.onDestroy();
    }

    /**
     * Every event redraws the screen; subclasses handle their own events first.
     */
    @Override
    public void update(Observable observable, Object data) {
        if (!isFinishing()) new RefreshUiTask(this).run();
    }
}
