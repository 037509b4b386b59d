/*
 * Shows each user as an avatar in an item_game_user row. convert casts the untyped item to
 * UserEntity, and bindItem passes the avatar picture's URL to ImageLoader.loadAvatar.
 */
package com.teldatra.alias2.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldatra.alias2.R;
import com.teldatra.api.bean.UserEntity;
import com.xiyoukeji.common.image.ImageLoader;

import java.util.List;

public class GameUserAdapter extends BaseQuickAdapter {
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (UserEntity) item);
    }

    /**
     * The row layout is always item_game_user, and the given list becomes the adapter's data.
     */
    public GameUserAdapter(@Nullable List data) {
        super(R.layout.item_game_user, data);
    }

    protected void bindItem(BaseViewHolder helper, UserEntity item) {
        ImageView iv = helper.getView(R.id.item_game_user_avatar);

        ImageLoader.loadAvatar(mContext, item.getAvatar_picture().getUrl(), iv);
    }
}
