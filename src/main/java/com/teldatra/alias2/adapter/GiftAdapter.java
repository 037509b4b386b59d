/*
 * Lists SKUs as gift rows with a name, a picture and a checkbox. Single selection is held as a row
 * position in selectedPosition, which callers set.
 */
package com.teldatra.alias2.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldatra.alias2.R;
import com.teldatra.api.bean.SkuEntity;
import com.xiyoukeji.common.image.ImageLoader;

import java.util.List;

//赠送适配器
public class GiftAdapter extends BaseQuickAdapter<SkuEntity, BaseViewHolder> {
    /**
     * Layout position of the checked row. Positions start at 0, so -1 matches no row and nothing
     * is checked.
     */
    public int selectedPosition = -1;

    @Override
    protected void convert(BaseViewHolder helper, SkuEntity item) {
        bindItem(helper, item);
    }

    public GiftAdapter(@Nullable List<SkuEntity> data) {
        super(R.layout.item_gift, data);
    }

    protected void bindItem(BaseViewHolder helper, SkuEntity item) {
        helper.setText(R.id.doll_name, item.getDoll_name());
        ImageView pic = helper.getView(R.id.my_doll_pic);
        ImageLoader.load(mContext, item.getPicture().getUrl(), pic);
        // Both branches set the checkbox, so a recycled view shows only whether its current
        // position equals selectedPosition.
        if (helper.getLayoutPosition() == selectedPosition) {
            helper.setChecked(R.id.checkbox, true);
        } else {
            helper.setChecked(R.id.checkbox, false);
        }
    }
}
