package app.base.core.page;

import android.view.LayoutInflater;
import android.view.View;

import app.base.core.app.ApplicationHolder;

/**
 * A page of the activity in front: its view is inflated from getLayoutId() once.
 */
public abstract class BasePage {
    public View view;

    public abstract int getLayoutId();

    public abstract void initPage();

    public View createView() {
        if (view == null) {
            view = LayoutInflater.from(ApplicationHolder.activity).inflate(getLayoutId(), null);
            initPage();
        }
        return view;
    }

    public View findViewById(int id) {
        return view.findViewById(id);
    }

    /**
     * Once this page's view is shown, the activity shows content instead.
     */
    public void setContentView(View content) {
        view.post(() -> ApplicationHolder.activity.setContentView(content));
    }
}
