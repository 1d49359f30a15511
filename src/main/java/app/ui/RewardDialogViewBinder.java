/*
 * Fills the reward dialog's views from a VmRewardInfo. It shows the gold amount with a highlighted
 * number and the maximum multiple. It also wires the claim and double buttons to listeners that
 * keep this binder, which gives them the activity and reward info.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import app.base.core.dialog.RewardDialog;
import app.base.core.util.SpannableBuilder;
import app.base.lang.text.StringBuilderHelper;
import app.main.config.ThemeColors;

import com.android.base.view.ColorfulButton;
import com.game988.R;
import com.game988.controller.RewardDuringGameAct;
import com.game988.remote.model.VmRewardInfo;

import java.util.Locale;

public class RewardDialogViewBinder implements RewardDialog.RewardDialogCallback {
    public final RewardDuringGameAct activity;
    public final VmRewardInfo rewardInfo;

    public RewardDialogViewBinder(RewardDuringGameAct activity, VmRewardInfo rewardInfo) {
        this.activity = activity;
        this.rewardInfo = rewardInfo;
    }

    @Override
    public void bindView(RewardDialog dialog, View v) {
        // For example, gold 100 gives "恭喜您获得100金币".
        String rewardText = StringBuilderHelper.create("恭喜您获得").append(rewardInfo.gold).append("金币").toString();
        TextView rewardView = v.findViewById(R.id.tv_reward);
        SpannableBuilder spanned = SpannableBuilder.of(rewardText)
                .setColor(ThemeColors.highlightColor, 5, rewardText.length());
        rewardView.setText(spanned.spanned);

        ColorfulButton tvDouble = v.findViewById(R.id.btn_double);
        TextView claim = v.findViewById(R.id.btn_claim);
        TextView rewardMultipleView = v.findViewById(R.id.tv_reward_double_count);
        // For example, multiple 3 gives "最高3倍". The %d format needs multiple to be an integer
        // type.
        rewardMultipleView.setText(String.format(Locale.CHINA,"最高%d倍",rewardInfo.multiple));

        claim.setOnClickListener(new ClaimRewardClickListener(this));
        tvDouble.setOnClickListener(new DoubleRewardClickListener(this));
    }

}
