/*
 * Shows recent records, each as the user's nickname, the formatted creation time and the user's
 * avatar in an item_recently_record row. convert casts the untyped item to RecentlyRecordEntity
 * before bindItem.
 */
package com.teldatra.alias2.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldatra.alias2.R;
import com.teldatra.alias2.utils.DateUtils;
import com.teldatra.api.bean.RecentlyRecordEntity;
import com.xiyoukeji.common.image.ImageLoader;

import java.util.List;

public class RecentRecordAdapter extends BaseQuickAdapter {
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (RecentlyRecordEntity) item);
    }

    public RecentRecordAdapter(@Nullable List data) {
        super(R.layout.item_recently_record, data);
    }

    protected void bindItem(BaseViewHolder helper, RecentlyRecordEntity item) {
        helper.setText(R.id.item_recently_record_name, item.getUser().getNickname())
                .setText(R.id.item_recently_record_time, DateUtils.formatTime(item.getCreateTime(), null));

        ImageView iv = helper.getView(R.id.item_recently_record_avatar);
        // The name and the avatar both come from the record's nested user, so every record must
        // carry one. The avatar is loaded with loadAvatar rather than load.
        ImageLoader.loadAvatar(mContext, item.getUser().getAvatar_picture().getUrl(), iv);
    }
}
