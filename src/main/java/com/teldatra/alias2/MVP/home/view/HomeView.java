/*
 * Home screen callbacks. HomePresenter's tag switch calls them for user and banner display,
 * product types and lists, the VIP card, the user level, forced update, logout and refreshed user
 * data.
 */
package com.teldatra.alias2.MVP.home.view;

import com.teldatra.api.bean.BannerEntity;
import com.teldatra.api.bean.DollEntity;
import com.teldatra.api.bean.GoodsType;
import com.teldatra.api.bean.LoginEntity;
import com.teldatra.api.bean.SkuEntity;

import java.util.List;

public interface HomeView {

    void showUser(LoginEntity info);

    void showBanners(List<BannerEntity>banners);

    void showUserInfo(String url, String name, String userId, int balance);

    void showSkuTypes(List<GoodsType> skuTypes);

    void showSkus(List<SkuEntity> dolls);

    void showVipCard(String vipCard);

    /**
     * Takes no data; HomePresenter writes USER_LEVEL and USER_TRANSPORT to SpUtils before calling
     * it.
     */
    void showUserLevel();

    void showEmpty();

    void forceUpdate();

    void logout();

    void updateUser(LoginEntity data);

    void showDolls(List<DollEntity> dolls, int page);
}
