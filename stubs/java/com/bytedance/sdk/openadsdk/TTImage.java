// Stand-in for the ad SDK (not served by any registry): just what this app calls, answering on the main looper.
package com.bytedance.sdk.openadsdk;

public class TTImage {
    public final String imageUrl;

    public TTImage(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
