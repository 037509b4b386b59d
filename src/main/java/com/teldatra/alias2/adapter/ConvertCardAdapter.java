/*
 * Shows the picture of each doll card, and an empty image for entries whose id is 0.
 */
package com.teldatra.alias2.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldatra.alias2.R;
import com.teldatra.api.bean.MyDollEntity;
import com.xiyoukeji.common.image.ImageLoader;

import java.util.List;

public class ConvertCardAdapter extends BaseQuickAdapter<MyDollEntity, BaseViewHolder> {
    public ConvertCardAdapter(@Nullable List<MyDollEntity> data) {
        super(R.layout.item_convert_card, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyDollEntity item) {
        bindCard(helper, item);
    }

    protected void bindCard(BaseViewHolder helper, MyDollEntity item) {
        // Clearing the drawable for id 0 keeps a recycled view from showing a previous item's
        // picture. Any other id needs getPicture() to be non-null.
        if (item.getId() != 0) {
            ImageLoader.load(this.mContext, item.getPicture().getUrl(), helper.getView(R.id.doll_pic));
        } else {
            ((ImageView) helper.getView(R.id.doll_pic)).setImageDrawable(null);
        }
    }
}
