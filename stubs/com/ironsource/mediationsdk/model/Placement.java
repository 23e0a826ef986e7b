// Stand-in for the IronSource mediation SDK 7.x (com.ironsource.sdk:mediationsdk), which is not served
// here. Only the members this app calls. Ads load once init got an app key (its unit id) and fail
// without one; a show reports opened and then closed, and a rewarded show grants its reward first.
package com.ironsource.mediationsdk.model;

public class Placement {
    private final String placementName;
    private final String rewardName;
    private final int rewardAmount;

    public Placement(String placementName, String rewardName, int rewardAmount) {
        this.placementName = placementName;
        this.rewardName = rewardName;
        this.rewardAmount = rewardAmount;
    }

    public String getPlacementName() {
        return placementName;
    }

    public String getRewardName() {
        return rewardName;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }
}
