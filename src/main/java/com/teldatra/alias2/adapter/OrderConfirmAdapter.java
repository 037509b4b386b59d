/*
 * Lists the dolls being confirmed for an order. Each item_order_confirm row shows the picture, the
 * name and the formatted creation time. convert casts the untyped item to MyDollEntity, and
 * bindItem fills the three views.
 */
package com.teldatra.alias2.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldatra.alias2.R;
import com.teldatra.alias2.utils.DateUtils;
import com.teldatra.api.bean.MyDollEntity;
import com.xiyoukeji.common.image.ImageLoader;

import java.util.List;

public class OrderConfirmAdapter extends BaseQuickAdapter {
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (MyDollEntity) item);
    }

    public OrderConfirmAdapter(@Nullable List data) {
        super(R.layout.item_order_confirm, data);
    }

    protected void bindItem(BaseViewHolder helper, MyDollEntity item) {
        ImageView iv = helper.getView(R.id.order_confirm_pic);
        ImageLoader.load(mContext, item.getPicture().getUrl(), iv);
        helper.setText(R.id.order_confirm_title, item.getName());
        // DateUtils.formatTime receives null as its second argument, as in the other adapters that
        // show a time.
        helper.setText(R.id.order_confirm_time, DateUtils.formatTime(item.getCreateTime(), null));
    }
}
