/*
 * Shows the user's dolls with name, time, picture and an invalid marker, plus a shipping label and
 * a checkbox in edit mode. Selection lives on each MyDollEntity's checked flag, not in the views.
 * selectAll and deselectAll rewrite that flag on every item and rebind, and getCheckedDolls
 * collects the flagged items. bindItem reads editMode at bind time, so rows change only when a
 * rebind follows a change.
 */
package com.teldatra.alias2.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldatra.alias2.R;
import com.teldatra.alias2.utils.DateUtils;
import com.teldatra.api.bean.MyDollEntity;
import com.xiyoukeji.common.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MyDollAdapter extends BaseQuickAdapter {

    /**
     * While false, bindItem hides both the checkbox and the shipping label on every row.
     */
    public boolean editMode = false;

    public MyDollAdapter(@Nullable List data) {
        super(R.layout.item_my_doll, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (MyDollEntity) item);
    }

    /**
     * 设置item的数据绑定
     *
     * @param helper   The helper
     * @param myDollEntity The item
     */
    protected void bindItem(BaseViewHolder helper, MyDollEntity myDollEntity) {
        helper.setText(R.id.my_doll_name, myDollEntity.getName())
                .setText(R.id.my_doll_time, DateUtils.formatTime(myDollEntity.getCreateTime(), null));

        ImageView dollIv = helper.getView(R.id.my_doll_pic);
        ImageLoader.load(mContext, myDollEntity.getPicture().getUrl(), dollIv);
        TextView inOrderTv = helper.getView(R.id.my_doll_in_order);
        CheckBox checkBox = helper.getView(R.id.my_doll_chk);
        ImageView imageView=helper.getView(R.id.outdataIv);
        if (myDollEntity.isIn_invalid()){
            imageView.setVisibility(View.VISIBLE);
        }else {
            imageView.setVisibility(View.GONE);
        }
        if (editMode) {
            checkBox.setVisibility(View.VISIBLE);
            inOrderTv.setVisibility(View.VISIBLE);
            // Dolls already in an order show 已发货 and hide their checkbox, so they cannot be ticked
            // from the row. Other dolls show 未发货 with the checkbox visible.
            if (myDollEntity.isInOrder()) {
                inOrderTv.setText("已发货");
                inOrderTv.setTextColor(mContext.getResources().getColor(R.color.text_time));
                checkBox.setVisibility(View.GONE);
            } else {
                inOrderTv.setText("未发货");
                inOrderTv.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                checkBox.setVisibility(View.VISIBLE);
            }

        } else {
            checkBox.setVisibility(View.GONE);
            inOrderTv.setVisibility(View.GONE);
        }
        // The checkbox always mirrors the entity's flag, even when hidden, so a recycled row never
        // keeps a stale tick.
        checkBox.setChecked(myDollEntity.isChecked());
    }

    /**
     * 封装被选中的Doll
     *
     * @return List
     */
    public List<MyDollEntity> getCheckedDolls() {
        // Filters only on the checked flag and returns a new list in data order. An empty adapter
        // yields an empty list.
        List<MyDollEntity> datas = new ArrayList<>();
        for (Object item : mData) {
            MyDollEntity o = (MyDollEntity) item;
            if (o.isChecked()) {
                datas.add(o);
            }
        }
        return datas;
    }

    /**
     * Marks every item, including those whose checkbox is hidden. notifyDataSetChanged then
     * rebinds all rows so the boxes match the flags.
     */
    public void selectAll() {
        for (Object entity : getData()) {
            ((MyDollEntity) entity).setChecked(true);
        }
        notifyDataSetChanged();
    }

    public void deselectAll() {
        for (Object entity : getData()) {
            ((MyDollEntity) entity).setChecked(false);
        }
        notifyDataSetChanged();
    }
}
