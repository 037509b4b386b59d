/*
 * Shows the user's coin balance and recharge options, with data arriving from RechargePresenter
 * through the RechargeView callbacks. showRecharges sorts the full list: week and month cards go
 * to the VIP row through showVipCards, and a newbie gift goes to the time button. Entries priced
 * 1880 and 2880 go to the two gift images, and everything else fills a three-column grid. Each
 * purchase tap opens rechargeAdapter.showPayDialog with a price and a type. onResume hides the
 * gift views and clears hasNewbieGift before reloading, so only items in the newest response are
 * shown.
 */
package com.teldatra.alias2.MVP.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.teldatra.alias2.AliasClipDollApplication;
import com.teldatra.alias2.MVP.dolltome.BillActivity;
import com.teldatra.alias2.MVP.home.presenter.RechargePresenter;
import com.teldatra.alias2.MVP.home.view.RechargeView;
import com.teldatra.alias2.R;
import com.teldatra.alias2.adapter.RechargeAdapter;
import com.teldatra.alias2.base.BaseActivity;
import com.teldatra.api.bean.LoginEntity;
import com.teldatra.api.bean.RechargeEntity;
import com.xiyoukeji.common.image.ImageLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MyMoneyActivity extends BaseActivity implements RechargeView {


    /**
     * Injected by MyMoneyActivity_ViewBinding from the layout given to the constructor.
     */
    @BindView(R.id.my_money_rv)
    RecyclerView mMyMoneyRv;
    @BindView(R.id.my_money_balance)
    TextView mBalanceTv;
    @BindView(R.id.vipCardLine)
    TextView vipCardLine;

    @BindView(R.id.commonRechargeLayout)
    TextView commonRechargeLayout;
    @BindView(R.id.mymoney_activity)
    LinearLayout mymoney_activity;
    @BindView(R.id.gift_18)
    ImageView gift_18;
    @BindView(R.id.gift_29)
    ImageView gift_29;

    @BindView(R.id.time_recharge)
    TextView timeRecharge;

    private RechargeAdapter rechargeAdapter;
    public RechargePresenter presenter;

    @BindView(R.id.week)
    ImageView week;
    @BindView(R.id.month)
    ImageView month;
    @BindView(R.id.time)
    ImageView time;
    @BindView(R.id.vipRechargeLayout)
    LinearLayout vipRechargeLayout;

    /**
     * Zero until showVipCards sees a week or month card. The VIP listeners read these fields at
     * tap time, so they use the latest price.
     */
    long weekPrice = 0;
    long monthPrice = 0;
    /**
     * Cleared in onResume and set in showRecharges when the list holds a newbie gift entry. It
     * decides whether the time views are shown.
     */
    public boolean hasNewbieGift;// 是否有新手礼包


    public MyMoneyActivity() {
        super(R.layout.activity_my_money);
    }

    @Override
    protected void initView(View view) {
        setSlidingEnabled(true);
        presenter = new RechargePresenter(this);
        applyStatusBarColor(getResources().getColor(R.color.colorAccent));
        // Sets up loadingDialog as the title bar. It must run before setLeftButton and setRightText.
        showLoading("", R.color.colorPrimary, R.color.white);
        loadingDialog.setLeftButton(R.mipmap.back_btn, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finishWithSlideAnim();
            }
        });
        loadingDialog.setRightText("账单", R.color.white, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent(MyMoneyActivity.this, BillActivity.class);
                Bundle bundle = new Bundle();
                // Hands the balance to BillActivity under the key account, as the displayed text
                // with the coin suffix included.
                bundle.putString("account", mBalanceTv.getText().toString());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // These requests go out before the adapter is created below. The adapter starts empty and
        // gets its items from showRecharges.
        presenter.loadRecharge();
        presenter.loadRechargeList();
        mMyMoneyRv.setLayoutManager(new GridLayoutManager(context, 3));
        List<RechargeEntity> list = new ArrayList<>();
        rechargeAdapter = new RechargeAdapter(list);
        mMyMoneyRv.setAdapter(rechargeAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting first makes the gift views disappear when a fresh response no longer lists
        // them; showRecharges shows them again if it does.
        gift_18.setVisibility(View.GONE);
        gift_29.setVisibility(View.GONE);
        hasNewbieGift = false;
        mymoney_activity.setVisibility(View.GONE);
        presenter.loadRechargeList();
        presenter.loadRecharge();
        presenter.loadRechargeMore();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showUser(LoginEntity userEntity) {
        // The raw balance is formatted by formatTenths, and the coin character is appended.
        mBalanceTv.setText(AliasClipDollApplication.instance.formatTenths(userEntity.getUser().getBalance()) + "币");
    }

    /**
     * 将双卡送到头部
     */
    @Override
    public void showRecharges(List<RechargeEntity> list) {
        // Receives the whole list, before anything is removed for the grid.
        showVipCards(list);
        // Removals happen on this copy, so the list passed in is left unchanged.
        List<RechargeEntity> clonedList = new ArrayList<>();
        clonedList.addAll(list); // 将元素存入另一个arraylist（）
        Iterator<RechargeEntity> it = clonedList.iterator(); // 迭代器（删除不会出现异常）
        while (it.hasNext()) {
            final RechargeEntity entity = it.next();
            // Week and month cards are dropped from the grid because showVipCards has already
            // placed them in the VIP row. Calling equals on the constant copes with a null
            // message.
            if ("周卡".equals(entity.getMessage()) || "月卡".equals(entity.getMessage())) {
                it.remove();
            }
            // Unlike the checks above, this throws NullPointerException when the message is null.
            // The checks are chained, so an entry matching two of them is handled (and removed)
            // only by the first.
            else if (entity.getMessage().equals("新手礼包")) {
                it.remove();
                bindNewbieGift(entity);
                hasNewbieGift = true;
            }
            else if (entity.getPrice() == 1880) {
                gift_18.setVisibility(View.VISIBLE);
                mymoney_activity.setVisibility(View.VISIBLE);
                it.remove();
                gift_18.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        rechargeAdapter.showPayDialog(entity.getPrice(), "");
                    }
                });
            }
            else if (entity.getPrice() == 2880) {
                gift_29.setVisibility(View.VISIBLE);
                mymoney_activity.setVisibility(View.VISIBLE);
                it.remove();
                gift_29.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        rechargeAdapter.showPayDialog(entity.getPrice(), "");
                    }
                });
            }
        }
        // hasNewbieGift was cleared in onResume, so the time views show only when this response
        // held a newbie gift.
        if (hasNewbieGift) {
            this.time.setVisibility(View.VISIBLE);
            this.timeRecharge.setVisibility(View.VISIBLE);
        } else {
            this.time.setVisibility(View.GONE);
            this.timeRecharge.setVisibility(View.GONE);
        }

        // The grid gets only the entries left after the removals above.
        rechargeAdapter.setNewData(clonedList);
        rechargeAdapter.notifyItemRangeChanged(0, rechargeAdapter.getItemCount());
        rechargeAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces any earlier listener on the time view, so a tap pays for the most recently bound
     * newbie gift.
     */
    public void bindNewbieGift(final RechargeEntity entity) {
        time.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                rechargeAdapter.showPayDialog(entity.getPrice(), "");

            }
        });
    }

    /**
     * Takes prices and images from every week and month entry, and the last match of each kind
     * wins. getPicture() must return an object for such entries; an empty URL only skips loading
     * the image. The VIP line and row show when at least one card is found. The listeners are
     * bound on each call whether or not the row shows, with the week and month types taken from
     * the adapter.
     */
    public void showVipCards(List<RechargeEntity> list) {
        boolean showVip = false;
        for (RechargeEntity entity : list) {
            if ("周卡".equals(entity.getMessage())) {
                weekPrice = entity.getPrice();
                if (!TextUtils.isEmpty(entity.getPicture().getUrl())) {
                    ImageLoader.load(context, entity.getPicture().getUrl(), week);
                }
                showVip = true;
            }
            if ("月卡".equals(entity.getMessage())) {
                monthPrice = entity.getPrice();
                if (!TextUtils.isEmpty(entity.getPicture().getUrl())) {
                    ImageLoader.load(context, entity.getPicture().getUrl(), month);
                }
                showVip = true;
            }

        }
        if (showVip) {
            vipCardLine.setVisibility(View.VISIBLE);
            vipRechargeLayout.setVisibility(View.VISIBLE);
        } else {
            vipCardLine.setVisibility(View.GONE);
            vipRechargeLayout.setVisibility(View.GONE);
        }
        week.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                rechargeAdapter.showPayDialog(weekPrice, rechargeAdapter.weekType);
            }
        });
        month.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                rechargeAdapter.showPayDialog(monthPrice, rechargeAdapter.monthType);
            }
        });
    }

}
