/*
 * Shows the user's dolls split across three tabs and lets the user pick dolls from the first tab
 * to send to OrderConfirmActivity. On each resume or pull, onRefresh asks MyDollPresenter to load.
 * onMyDollsLoaded sorts the result into three lists with categorizeDolls and pushes the list for
 * the selected tab into its adapter. The first tab uses MyDollAdapter, whose editMode flag turns
 * taps into check toggles. The other two tabs share OtherDollAdapter. Tabs are tied to lists by
 * tags "1", "2" and "3" when selected, and by positions 0, 1 and 2 when data loads.
 */
package com.teldatra.alias2.MVP.dolltome;

import android.content.Intent;
import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.teldatra.alias2.MVP.dolltome.presenter.MyDollPresenter;
import com.teldatra.alias2.MVP.dolltome.callback.MyDollCallback;
import com.teldatra.alias2.MVP.web.WebActivity;
import com.teldatra.alias2.R;
import com.teldatra.alias2.adapter.MyDollAdapter;
import com.teldatra.alias2.adapter.OtherDollAdapter;
import com.teldatra.alias2.base.BaseActivity;
import com.teldatra.alias2.util.SpUtils;
import com.teldatra.api.bean.MyDollEntity;
import com.xiyoukeji.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MyDollActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, MyDollCallback {

    MyDollPresenter presenter;

    @BindView(R.id.my_doll_rv)
    RecyclerView mMyDollRv;
    @BindView(R.id.Rb_all)
    RadioButton mRball;
    @BindView(R.id.my_doll_swipe)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.my_doll_order_btn)
    Button mOrderButton;
    @BindView(R.id.Ll_send)
    LinearLayout LlSend;
    @BindView(R.id.tvAddFunction)
    TextView tvAddFunction;
    @BindView(R.id.Iv_break)
    LinearLayout mIvreak;
    @BindView(R.id.Tv_all)
    TextView mTvAll;
    @BindView(R.id.The_wit)
    TabLayout dollStateTb;

    Unbinder unbinder2;
    @BindView(R.id.userLevelTips)
    TextView userLevelTips;


    /**
     * Flipped by the tvAddFunction tap, and pushed into the adapter by setEditMode.
     */
    private boolean editMode = false;

    private MyDollAdapter selectableAdapter;
    private OtherDollAdapter stateAdapter;


    /**
     * All three lists are rebuilt from scratch by categorizeDolls on every load, and tab switches
     * read whichever list matches the new tab.
     */
    private List<MyDollEntity> normalDolls = new ArrayList<>();
    private List<MyDollEntity> appliedDolls = new ArrayList<>();
    private List<MyDollEntity> expiredDolls = new ArrayList<>();

    public MyDollActivity() {
        super(R.layout.activity_my_doll);
    }

    @Override
    protected void initData() {
        super.initData();
    }


    @Override
    protected void initView(View view) {
        super.initView(view);
        setSlidingEnabled(true);
        presenter = new MyDollPresenter(this);
        tvAddFunction.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Each tap flips edit mode. setEditMode then updates the adapter flag, the order
                // button, the label and the select-all controls.
                editMode = !editMode;
                setEditMode(editMode);
            }
        });

        // An anonymous listener cannot reassign a captured local, so this holder keeps the
        // select-all state. It starts as false.
        final SelectionState selectionState = new SelectionState();

        mRball.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                boolean checked = true;
                VdsAgent.onClick(this, v);
                // A tap toggles select-all. If it was on, the radio is unchecked and everything is
                // deselected; otherwise the radio is checked and everything is selected. The radio
                // is set by hand because tapping a checked RadioButton does not uncheck it.
                boolean wasChecked = selectionState.getChecked();
                if (wasChecked){

                    if (v == mRball)
                        mRball.setChecked(false);
                    selectableAdapter.deselectAll();

                }else{

                    if (v == mRball)
                        mRball.setChecked(true);
                    selectableAdapter.selectAll();
                }
                // The stored value ends up as the inverse of wasChecked: true becomes false, and
                // false becomes true.
                if (wasChecked){
                    checked = false;
                }
                selectionState.setChecked(checked);
            }
        });
        mIvreak.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finishWithSlideAnim();
            }
        });

        // The tags are matched in onTabSelected. Adding the tabs in this order gives positions 0,
        // 1 and 2, which onMyDollsLoaded relies on.
        dollStateTb.addTab(dollStateTb.newTab().setText("未寄出").setTag("1"));
        dollStateTb.addTab(dollStateTb.newTab().setText("已过期").setTag("2"));
        dollStateTb.addTab(dollStateTb.newTab().setText("已申请").setTag("3"));
        dollStateTb.setSelected(true);
        dollStateTb.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Tag "1" shows normalDolls in the selectable adapter, makes the select button,
                // order button and send bar visible, and turns edit mode off in the adapter.
                if (tab.getTag().equals("1")){
                    mMyDollRv.setLayoutManager(new LinearLayoutManager(MyDollActivity.this));
                    mMyDollRv.setAdapter(selectableAdapter);
                    selectableAdapter.setNewData(normalDolls);
                    setEditMode(false);
                    tvAddFunction.setVisibility(View.VISIBLE);
                    mOrderButton.setVisibility(View.VISIBLE);
                    LlSend.setVisibility(View.VISIBLE);


                }
                // Tags "2" and "3" reuse stateAdapter with expiredDolls or appliedDolls. They hide
                // the select and order controls and clear edit mode.
                if (tab.getTag().equals("2")){
                    mMyDollRv.setLayoutManager(new LinearLayoutManager(MyDollActivity.this));
                    mMyDollRv.setAdapter(stateAdapter);
                    stateAdapter.setNewData(expiredDolls);
                    editMode = false;
                    setEditMode(false);
                    mOrderButton.setVisibility(View.GONE);
                    tvAddFunction.setVisibility(View.GONE);
                    LlSend.setVisibility(View.GONE);


                }
                if (tab.getTag().equals("3")){
                    mMyDollRv.setLayoutManager(new LinearLayoutManager(MyDollActivity.this));
                    mMyDollRv.setAdapter(stateAdapter);

                    stateAdapter.setNewData(appliedDolls);
                    editMode = false;
                    setEditMode(false);
                    mOrderButton.setVisibility(View.GONE);
                    tvAddFunction.setVisibility(View.GONE);

                    LlSend.setVisibility(View.GONE);

                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Both adapters are created over the same empty list, and real data arrives through
        // onMyDollsLoaded or a tab switch.
        mMyDollRv.setLayoutManager(new LinearLayoutManager(context));
        List<MyDollEntity> list = new ArrayList<>();
        selectableAdapter = new MyDollAdapter(list);
        selectableAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Items flagged invalid ignore taps entirely.
                if (  adapter.getItem(position)!=null && ((MyDollEntity) adapter.getItem(position)).isIn_invalid()){
                    return;
                }
                // In edit mode, a tap toggles the item's check unless the item is already in an
                // order. Otherwise the tap opens a detail web page built from the goods id.
                if (selectableAdapter.editMode) {
                    MyDollEntity entity = (MyDollEntity) adapter.getItem(position);
                    if (entity.isInOrder()) {
                        return;
                    }
                    entity.setChecked(!entity.isChecked());
                    adapter.notifyItemChanged(position);
                } else {
                    String url = "https://api.dollshop.example/webview/#/skuPage?id=" + ((MyDollEntity) adapter.getItem(position)).getGoods().getId();
                    WebActivity.start(context, "娃娃详情", url);
                }
            }
        });
        stateAdapter = new OtherDollAdapter(list);
        stateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if ( adapter.getItem(position)!=null &&((MyDollEntity) adapter.getItem(position)).isIn_invalid()){
                    return;
                }

                // This listener reads selectableAdapter's editMode, which switching to tag "2" or
                // "3" sets to false. Outside edit mode it opens a detail page built from the
                // device entity id.
                if (selectableAdapter.editMode) {
                    MyDollEntity entity = (MyDollEntity) adapter.getItem(position);
                    if (entity.isInOrder()) {
                        return;
                    }
                    entity.setChecked(!entity.isChecked());
                    adapter.notifyItemChanged(position);
                } else {
                    String url = "https://api.dollshop.example/webview/#/homePage?id=" + ((MyDollEntity) adapter.getItem(position)).getDollDeviceEntity().getId();
                    WebActivity.start(context, "娃娃详情", url);
                }
            }
        });
        mMyDollRv.setAdapter(selectableAdapter);
        mRefreshLayout.setOnRefreshListener(this);

        // The label text comes from the stored "USER_TRANSPORT" string.
        userLevelTips.setText(SpUtils.getString("USER_TRANSPORT"));

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume means the lists reflect the current data after returning from
        // the order or detail screens.
        onRefresh();
    }

    @Override
    public void onMyDollsLoaded(List<MyDollEntity> dolls) {
        categorizeDolls(dolls);
        // Only the visible tab's adapter is refreshed here. The other tabs pick up their new lists
        // when onTabSelected runs. The default case covers position -1, when no tab is selected.
        switch (dollStateTb.getSelectedTabPosition()) {
            case 0:
                selectableAdapter.setNewData(normalDolls);
                break;
            case 1:
                stateAdapter.setNewData(expiredDolls);
                break;
            case 2:
                stateAdapter.setNewData(appliedDolls);
                break;
            default:

        }
        mRefreshLayout.setRefreshing(false);
    }

    /**
     * The inOrder and invalid flags are checked independently, so a doll with both lands in
     * appliedDolls and expiredDolls. normalDolls gets only dolls with neither flag: inOrder true
     * and invalid false gives appliedDolls only, while both false gives normalDolls only.
     */
    private void categorizeDolls(List<MyDollEntity> dolls) {
        normalDolls.clear();
        appliedDolls.clear();
        expiredDolls.clear();
        for (MyDollEntity entity : dolls) {
            if (entity.isInOrder()) {
                appliedDolls.add(entity);
            }
            if (entity.isIn_invalid()) {
                expiredDolls.add(entity);
            }
            if (!entity.isInOrder() && !entity.isIn_invalid()) {
                normalDolls.add(entity);
            }
        }
    }
    @Override
    public void onRefreshComplete() {
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRefresh() {

        presenter.loadMyDolls();

    }

    @Override
    public void showProgress(String value) {
    }

    @Override
    public void hideProgress2() {
    }

    @OnClick(R.id.my_doll_order_btn)
    public void onViewClicked() {
        // Only dolls checked in selectableAdapter are sent. An empty selection shows a toast and
        // stops.
        List<MyDollEntity> data = selectableAdapter.getCheckedDolls();
        if (data.size() == 0) {
            ToastUtil.show("您还没有选择要寄送的娃娃");
            return;
        }
        Intent intent = new Intent(context, OrderConfirmActivity.class);
        // The checked dolls travel to OrderConfirmActivity as a parcelable list under the key
        // "data".
        intent.putParcelableArrayListExtra("data", (ArrayList<? extends Parcelable>) data);
        startActivity(intent);
    }

    /**
     * While selectableAdapter is null the adapter part is skipped, but the label and select-all
     * visibility always update. The order button is enabled only in edit mode.
     */
    public void setEditMode(boolean on) {
        if (selectableAdapter != null) {
            selectableAdapter.editMode = on;
            selectableAdapter.notifyDataSetChanged();
            mOrderButton.setEnabled(on);
        }
        if (on) {
            tvAddFunction.setText("取消");
            mTvAll.setVisibility(View.VISIBLE);
            mRball.setVisibility(View.VISIBLE);
        } else {
            tvAddFunction.setText("选择");
            mTvAll.setVisibility(View.INVISIBLE);
            mRball.setVisibility(View.INVISIBLE);

        }

    }


    /**
     * A mutable holder for the select-all state, shared with the radio button's click listener.
     */
    public class SelectionState {
        private boolean checked;

        public boolean getChecked() {
            return checked;
        }

        public void setChecked(boolean isChecked) {
            checked = isChecked;
        }
    }
}
