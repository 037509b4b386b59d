// Replacement written for this project of MZBannerView's MZHolderCreator: makes one MZViewHolder per banner page.
package com.zhouwei.mzbanner.holder;

public interface MZHolderCreator<VH extends MZViewHolder> {
    VH createViewHolder();
}
