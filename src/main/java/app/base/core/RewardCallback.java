/*
 * Callback that RewardDialog.show runs when the user confirms the claim.
 */
package app.base.core;

public interface RewardCallback {
    void onClaim();
}
