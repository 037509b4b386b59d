/*
 * Lists dolls in the dollother_item layout with name, formatted time and picture, plus a marker
 * for invalid dolls. convert casts the untyped item to MyDollEntity and delegates to bindItem.
 */
package com.teldatra.alias2.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldatra.alias2.R;
import com.teldatra.alias2.utils.DateUtils;
import com.teldatra.api.bean.MyDollEntity;
import com.xiyoukeji.common.image.ImageLoader;

import java.util.List;

/**
 * 娃娃列表适配器，失效的娃娃显示标记
 */

public class OtherDollAdapter extends BaseQuickAdapter {
    /**
     * bindItem never reads this flag, so rows render the same whatever its value.
     */
    public boolean editMode = false;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (MyDollEntity) item);
    }

    public OtherDollAdapter(@Nullable List data) {
        super(R.layout.dollother_item, data);
    }

    protected void bindItem(BaseViewHolder helper, MyDollEntity item) {
        helper.setText(R.id.my_doll_name, item.getName())
                .setText(R.id.my_doll_time, DateUtils.formatTime(item.getCreateTime(), null));
        ImageView imageView=helper.getView(R.id.other_statr);
        // The marker is set visible or gone on every bind, so a recycled row never keeps another
        // doll's marker.
        if (item.isIn_invalid()){
            imageView.setVisibility(View.VISIBLE);
        }else {
            imageView.setVisibility(View.GONE);
        }

        ImageLoader.load(mContext, item.getPicture().getUrl(), helper.getView(R.id.Iv_bollurl));
    }
}
