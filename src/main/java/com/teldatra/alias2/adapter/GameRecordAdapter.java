/*
 * Binds each grab record to an item_game_record row with the machine's doll name, the formatted
 * creation time, a success or failure label and a picture. convert casts the untyped item to
 * GameRecordEntity before bindItem fills the views.
 */
package com.teldatra.alias2.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldatra.alias2.R;
import com.teldatra.alias2.utils.DateUtils;
import com.teldatra.api.bean.GameRecordEntity;
import com.xiyoukeji.common.image.ImageLoader;

import java.util.List;

/**
 * 抓取记录适配器
 */

public class GameRecordAdapter extends BaseQuickAdapter {
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (GameRecordEntity) item);
    }

    public GameRecordAdapter(@Nullable List data) {
        super(R.layout.item_game_record, data);
    }

    protected void bindItem(BaseViewHolder helper, GameRecordEntity item) {
        helper.setText(R.id.game_record_title, item.getDollDeviceEntity().getDollName())
                .setText(R.id.game_record_time, DateUtils.formatTime(item.getCreateTime(), null));
        TextView statusTextView=helper.getView(R.id.game_record_is_success);
        // Both branches set the text and the color, so a recycled row drops the previous record's
        // styling. Success uses the accent color and failure uses the gray text color.
        if(item.isSuccess()){
            statusTextView.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
            statusTextView.setText("抓取成功");
        }else {
            statusTextView.setText("抓取失败");
            statusTextView.setTextColor(mContext.getResources().getColor(R.color.gray_text));
        }
        // The goods picture is preferred. When the goods has no picture, the doll device's picture
        // is loaded into the same view.
        if (item.getmGoods().getPicture()==null){
            ImageLoader.load(mContext, item.getDollDeviceEntity().getPicture().getUrl(), helper.getView(R.id.Iv_recordurl));
        }else {
            ImageLoader.load(mContext, item.getmGoods().getPicture().getUrl(), helper.getView(R.id.Iv_recordurl));
        }
    }
}
