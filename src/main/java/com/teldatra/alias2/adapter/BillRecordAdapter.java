/*
 * Binds each delivery record to an item_bill row, showing the date and first doll name, the
 * shipping state with its tracking number, the doll count and the first doll's picture. The base
 * adapter calls convert for each row. convert casts the untyped item to DeliveryRecordEntity and
 * hands it to bindItem.
 */
package com.teldatra.alias2.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldatra.alias2.R;
import com.teldatra.alias2.utils.DateUtils;
import com.teldatra.api.bean.DeliveryRecordEntity;

import java.util.List;

/**
 * （发货）账单适配器
 */

public class BillRecordAdapter extends BaseQuickAdapter {
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (DeliveryRecordEntity) item);
    }

    public BillRecordAdapter(@Nullable List data) {
        super(R.layout.item_bill, data);
    }

    protected void bindItem(BaseViewHolder helper, DeliveryRecordEntity item) {
        // Time and title are written only when the record has at least one doll. The title is the
        // first doll's name followed by 等.
        if(item.getDolls().size()>0) {
            helper.setText(R.id.bill_item_time, DateUtils.formatTime(item.getCreate_time(),null))
                    .setText(R.id.bill_item_title, item.getDolls().get(0).getName()+"等");
        }
        // A non-empty tracking number shows 已发货 and reveals the tracking layout. An empty or null
        // one shows 待发货 and hides it, so a recycled row never keeps another record's tracking
        // line.
        if (!TextUtils.isEmpty(item.getTracking_no())){
            helper.setText(R.id.Tv_status, "已发货");
            helper.setText(R.id.bill_item_track, item.getTracking_no()==null?"您订单号不存在请联系客服~":item.getTracking_no());
            helper.getView(R.id.bill_track_layout).setVisibility(View.VISIBLE);
        }else {
            helper.setText(R.id.Tv_status, "待发货");
            helper.getView(R.id.bill_track_layout).setVisibility(View.GONE);
        }

        // The count is "x" plus the number of dolls, so three dolls give "x3".
        TextView tv = helper.getView(R.id.bill_item_value);
        tv.setText("x"+item.getDolls().size());
        tv.setTextColor(mContext.getResources().getColor(R.color.gray_text));

       if (item.getDolls().size()>0) {
           Glide.with(mContext).load(item.getDolls().get(0).getPicture().getUrl()).into((ImageView) helper.getView(R.id.Iv_billUrl));
       }
    }


}
