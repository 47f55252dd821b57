/*
 * Stand-in for what the ad SDK's loaders share: the slot's tag id.
 */
package com.xiaomi.ad.mediation;

public abstract class StandInLoader {

    protected final String tagId;

    protected StandInLoader(String tagId) {
        this.tagId = tagId;
    }

    public void onCreate() {
    }
}
