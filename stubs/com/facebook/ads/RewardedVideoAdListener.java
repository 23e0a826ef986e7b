// Stand-in for Meta Audience Network (com.facebook.android:audience-network-sdk), which is not served
// here. Only the members this app calls. A load with a placement id reports loaded, one without
// fails; a show reports shown and then closed, and a rewarded show grants its reward first.
package com.facebook.ads;

public interface RewardedVideoAdListener extends AdListener {
    void onRewardedVideoCompleted();

    void onRewardedVideoClosed();
}
