/*
 * Binds each exchangeable doll's name, its picture, and a line saying what it takes to exchange
 * it.
 */
package com.teldatra.alias2.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldatra.alias2.R;
import com.teldatra.api.bean.MyDollEntity;
import com.xiyoukeji.common.image.ImageLoader;

import java.util.List;

public class ConvertDollAdapter extends BaseQuickAdapter<MyDollEntity, BaseViewHolder> {
    public ConvertDollAdapter(@Nullable List<MyDollEntity> data) {
        super(R.layout.item_convert_dolls, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyDollEntity item) {
        bindDoll(helper, item);
    }

    protected void bindDoll(BaseViewHolder helper, MyDollEntity item) {
        helper.setText(R.id.doll_name, item.getDoll_name());
        // Id 211 gets a fixed line meaning "collect all five to exchange". Other ids put
        // getChange_number() before the suffix, so 3 becomes "3个19币及以上的娃娃兑换".
        if (item.getId() == 211) {
            helper.setText(R.id.convert_num, "集齐五种即可兑换");
        } else {
            helper.setText(R.id.convert_num, item.getChange_number() + "个19币及以上的娃娃兑换");
        }
        ImageLoader.load(this.mContext, item.getPicture().getUrl(), helper.getView(R.id.doll_pic));
    }
}
