package app.main.ui.game;

import app.base.core.page.BasePage;

import com.game988.R;

/**
 * The game tabs; GameTabsClassifyView in the layout builds them.
 */
public class GamePage extends BasePage {
    @Override
    public int getLayoutId() {
        return R.layout.app_page_game;
    }

    @Override
    public void initPage() {
    }
}
