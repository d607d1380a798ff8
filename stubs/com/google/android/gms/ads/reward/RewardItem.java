// Stand-in for Google Mobile Ads (not served by Maven Central): the reward a video earns.
package com.google.android.gms.ads.reward;

/**
 * Declares no getType or getAmount, unlike the SDK's RewardItem.
 */
public interface RewardItem {
}
