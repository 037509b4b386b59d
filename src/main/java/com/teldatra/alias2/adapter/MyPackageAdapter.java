/*
 * Shows each owned doll as a picture and a price label in an item_my_package row. convert casts
 * the untyped item to MyDollEntity.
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

public class MyPackageAdapter extends BaseQuickAdapter {
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (MyDollEntity) item);
    }

    public MyPackageAdapter(@Nullable List data) {
        super(R.layout.item_my_package, data);
    }

    protected void bindItem(BaseViewHolder helper, MyDollEntity item) {
        ImageView pic = helper.getView(R.id.doll_pic);
        ImageLoader.load(mContext, item.getPicture().getUrl(), pic);
        // The goods price is divided by ten before 币 is appended, so a stored price of 50 becomes
        // 5.
        helper.setText(R.id.doll_price, item.getGoods().getPrice()/10+"币");
    }
}
