/*
 * Binds each SKU to an item_home_device row with the doll name, the price formatted by the
 * application's formatTenths, a state icon chosen from the grab machine's status string, and the
 * doll picture. convert casts the untyped item to SkuEntity before bindItem.
 */
package com.teldatra.alias2.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldatra.alias2.AliasClipDollApplication;
import com.teldatra.alias2.R;
import com.teldatra.api.bean.SkuEntity;
import com.xiyoukeji.common.image.ImageLoader;

import java.util.List;

//场次 适配器
public class HomeDeviceAdapter extends BaseQuickAdapter {
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (SkuEntity) item);
    }

    public HomeDeviceAdapter(@Nullable List data) {
        super(R.layout.item_home_device, data);
    }

    protected void bindItem(BaseViewHolder helper, SkuEntity item) {
        helper.setText(R.id.doll_name, item.getDoll_name());
        // The price is formatted through AliasClipDollApplication.instance, so that instance must
        // be set before any row binds.
        helper.setText(R.id.doll_gold, AliasClipDollApplication.instance.formatTenths(item.getPrice()));
        // Only "busy", "idle" and "error" map to a state icon; any other status clears Iv_state, so a
        // reused row keeps no earlier icon.
        switch (item.getGrab_doll_machine().getStatus()){
            case "busy":
                helper.setImageResource(R.id.Iv_state,R.mipmap.home_icon_syz_nor);
                break;
            case "idle":
                helper.setImageResource(R.id.Iv_state,R.mipmap.home_icon_kxz_nor);
                break;
            case "error":
                helper.setImageResource(R.id.Iv_state,R.mipmap.home_icon_wxz_nor);
                break;
            default:
                helper.setImageResource(R.id.Iv_state,0);
                break;

        }
        // The picture is loaded after the state icon is set, using the SKU picture's URL and the
        // doll_pic view.
        ImageView pic = helper.getView(R.id.doll_pic);
        ImageLoader.load(mContext, item.getPicture().getUrl(), pic);

    }
}
