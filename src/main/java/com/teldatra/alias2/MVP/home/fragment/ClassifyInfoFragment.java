/*
 * Shows one category of goods as a two-column grid with pull-to-refresh, plus a rotating banner
 * that is hidden for any category id other than 0. It acts as the HomeView for a HomePresenter:
 * initViews creates the presenter and finds the views, initEvents wires the adapter and asks for
 * the first load, and the presenter answers through showBanners and showSkus, while showSkus,
 * showEmpty and showDolls stop the refresh spinner. The other view callbacks it overrides are
 * empty. Tapping a grid item opens GameTXActivity with that item, throttled by a click timer
 * shared across instances.
 */
package com.teldatra.alias2.MVP.home.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.teldatra.alias2.MVP.gametx.GameTXActivity;
import com.teldatra.alias2.MVP.home.MyInviteCodeActivity;
import com.teldatra.alias2.MVP.home.presenter.HomePresenter;
import com.teldatra.alias2.MVP.home.view.HomeView;
import com.teldatra.alias2.MVP.web.WebActivity;
import com.teldatra.alias2.R;
import com.teldatra.alias2.adapter.HomeDeviceAdapter;
import com.teldatra.alias2.base.BaseFragment;
import com.teldatra.api.bean.BannerEntity;
import com.teldatra.api.bean.DollEntity;
import com.teldatra.api.bean.GoodsType;
import com.teldatra.api.bean.LoginEntity;
import com.teldatra.api.bean.SkuEntity;
import com.xiyoukeji.common.image.ImageLoader;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class ClassifyInfoFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, HomeView {
    private HomePresenter presenter;
    private HomeDeviceAdapter adapter;
    MZBannerView bannerView;
    RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    /**
     * The category to load; 0 keeps the banner visible. initViews reads it back from the
     * arguments, which overrides any value set directly.
     */
    public int classifyId;

    /**
     * classifyId is also kept in the arguments bundle, so a fragment the system recreates gets it
     * back.
     */
    public static ClassifyInfoFragment newInstance(int classifyId) {
        ClassifyInfoFragment classifyInfoFragment = new ClassifyInfoFragment(classifyId);
        return classifyInfoFragment;
    }
    /**
     * No-argument constructor for when the system recreates the fragment; classifyId then comes
     * only from the saved arguments.
     */
    public ClassifyInfoFragment() {
    }
    @SuppressLint("ValidFragment")
    public ClassifyInfoFragment(int classifyId) {
        this.classifyId = classifyId;
        Bundle bundle = new Bundle();
        bundle.putInt("classifyId", classifyId);
        setArguments(bundle);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_classify_info;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        // Needs the arguments to be set, as the int constructor does; with the no-argument
        // constructor the caller must supply a bundle holding classifyId.
        classifyId = getArguments().getInt("classifyId");
        presenter = new HomePresenter(this);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.home_rv);
        bannerView = (MZBannerView) rootView.findViewById(R.id.mz_banner);
        // Example: newInstance(0) keeps the banner, while newInstance(3) hides it, although
        // onRefresh still asks the presenter for banners.
        if (classifyId != 0) {
                bannerView.setVisibility(View.GONE);
        }
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.home_refresh_layout);

    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // Once started, banner pages advance every 5000 ms.
        bannerView.setDelayedTime(5000);
        List<SkuEntity> skuEntityList = new ArrayList<>();
        adapter = new HomeDeviceAdapter(skuEntityList);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                // A true result lets the tap through, and because the timer is static it is shared
                // with every instance of this fragment.
                if (isFastClick()) {
                    Intent intent = new Intent(getContext(), GameTXActivity.class);
                    Bundle bundle = new Bundle();
                    // The item goes in as Serializable under the key "data", so the item type must
                    // implement Serializable or this cast fails at run time.
                    bundle.putSerializable("data", (Serializable) adapter.getItem(position));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        // onResume runs after this and calls onRefresh, so a first display asks for this
        // category's items again, together with the banners.
        presenter.loadDolls(classifyId);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(Color.parseColor("#FF4081"),
                Color.parseColor("#643ac1"));
    }

    @Override
    public void showBanners(List<BannerEntity> bannerList) {
        // setPages replaces every page, and each page gets a fresh BannerViewHolder from this
        // creator.
        bannerView.setPages(bannerList,
                new MZHolderCreator() {
                    @Override
                    public MZViewHolder createViewHolder() {
                        return createHolder();
                    }

                    public BannerViewHolder createHolder() {
                        return new BannerViewHolder();
                    }
                });
        bannerView.start();
    }

    /**
     * Static, so it holds no reference to the fragment. There is one instance per banner page, and
     * it keeps the ImageView from createView for use in onBind.
     */
    public static class BannerViewHolder implements MZViewHolder<BannerEntity> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
            imageView = (ImageView) view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(final Context context, int position, final BannerEntity entity) {
            ImageLoader.load(context, entity.getPicture().getUrl(), imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    // A fixed message text opens the invite-code screen; otherwise a non-empty url
                    // opens in WebActivity, and a banner with neither does nothing when tapped.
                    if ("邀请好友".equals(entity.getMessage())) {
                        context.startActivity(new Intent(context, MyInviteCodeActivity.class));
                    } else if (!TextUtils.isEmpty(entity.getUrl())) {
                        WebActivity.start(context, "详情", entity.getUrl());
                    }
                }
            });
        }
    }

    @Override
    public void showSkus(List<SkuEntity> data) {
        // replaceData swaps the whole list, so each load replaces the grid rather than adding to
        // it.
        adapter.replaceData(data);
        adapter.notifyDataSetChanged();
        if (null != refreshLayout) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showEmpty() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void showSkuTypes(List<GoodsType> data) {
    }

    @Override
    public void showUserInfo(String userName, String phone, String userAddress, int shoppingBagNum) {

    }

    @Override
    public void updateUser(LoginEntity loginEntity) {

    }

    @Override
    public void showUser(LoginEntity userEntity) {

    }

    @Override
    public void logout() {

    }

    @Override
    public void showVipCard(String count) {

    }

    @Override
    public void forceUpdate() {

    }

    @Override
    public void showUserLevel() {
    }

    @Override
    public void showDolls(List<DollEntity> dollEntityList, int totalCount) {
        // Only stops the spinner; neither the doll list nor totalCount is shown here.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads the banners and the SKUs and shows the spinner again.
        onRefresh();
        bannerView.start();
    }

    @Override
    public void onRefresh() {
        presenter.loadBanners();
        // The spinner is turned on here by code as well as by the user's pull, so each resume
        // shows it too; the show callbacks turn it off.
        refreshLayout.setRefreshing(true);
        presenter.loadDolls(classifyId);
    }

    /**
     * Starts at 0, so the first click is always accepted.
     */
    private static long lastClickTime;

    // Returns false when the previous accepted click was less than 1.5 s ago.
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // Example: with the last accepted click at 10000 ms, a click at 11000 gives timeD 1000 and
        // is refused, while one at 11600 is accepted and becomes the new lastClickTime. A timeD of
        // 0 or less also passes.
        if (0 < timeD && timeD < 1500) {
            return false;
        }
        lastClickTime = time;
        return true;
    }
}
