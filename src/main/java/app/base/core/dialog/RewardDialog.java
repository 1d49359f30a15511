/*
 * Builds dialogs on an activity. The constructor inflates a layout, lets the callback bind it,
 * then shows it, while show builds a confirm dialog with two buttons.
 */
package app.base.core.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import app.base.core.RewardCallback;
import app.base.core.app.ApplicationHolder;

/**
 * A dialog whose view the given callback binds.
 */
public class RewardDialog {
    public final Dialog dialog;

    public interface RewardDialogCallback {
        void bindView(RewardDialog dialog, View v);
    }

    public RewardDialog(Activity activity, int layoutId, RewardDialogCallback callback) {
        View view = activity.getLayoutInflater().inflate(layoutId, null);
        dialog = new Dialog(activity);
        dialog.setContentView(view);
        // dialog is assigned before bindView, so the callback can already use it, for example to
        // dismiss it from a button; binding also comes before show.
        callback.bindView(this, view);
        dialog.show();
    }

    /**
     * Asks to claim the doubled reward; confirming runs the callback.
     */
    public static AlertDialog show(RewardCallback callback) {
        // Reads ApplicationHolder.activity, so that field must hold a live activity before this is
        // called.
        return new AlertDialog.Builder(ApplicationHolder.activity)
                .setMessage("领取翻倍奖励")
                .setPositiveButton("领取", (d, which) -> callback.onClaim())
                .setNegativeButton("取消", null)
                .show();
    }
}
