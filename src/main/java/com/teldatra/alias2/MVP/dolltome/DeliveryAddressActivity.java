/*
 * Lists the user's delivery addresses in a pull-to-refresh list. A tapped address is either
 * returned to the caller or opened for editing in PersonalAddressActivity. initView creates the
 * AddressPresenter and wires up the adapter. onResume and the swipe gesture both go through
 * onRefresh, which asks the presenter to load, and the presenter answers through onAddressesLoaded
 * and setRefresh. The boolean "data" extra, read once during setup, decides which tap behaviour
 * applies for the life of the screen.
 */
package com.teldatra.alias2.MVP.dolltome;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.teldatra.alias2.MVP.dolltome.presenter.AddressPresenter;
import com.teldatra.alias2.MVP.dolltome.callback.AddressCallback;
import com.teldatra.alias2.R;
import com.teldatra.alias2.adapter.AddressAdapter;
import com.teldatra.alias2.base.BaseActivity;
import com.teldatra.api.bean.AddressEditorEntity;
import com.teldatra.api.bean.AddressEntity;

import java.util.ArrayList;
import java.util.List;

public class DeliveryAddressActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, AddressCallback {

    @BindView(R.id.deliver_address_rv)
    RecyclerView mDeliverAddressRv;
    @BindView(R.id.delivery_address_swipe)
    SwipeRefreshLayout mDeliveryAddressSwipe;
    private AddressAdapter addressAdapter;
    private AddressPresenter presenter;
    /**
     * True when the launching Intent carried a "data" extra set to true. In that case a tap hands
     * the address back instead of opening the editor.
     */
    private boolean selectMode;//看谁点击了该页

    public DeliveryAddressActivity() {
        super(R.layout.activity_delivery_address);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        // onRefresh calls the presenter without a null check, so the presenter has to be created
        // here before any refresh runs.
        presenter = new AddressPresenter(this);

        showLoading("收货地址", R.color.colorAccent, R.color.white);
        // The title bar's back button closes the screen with the same slide animation used after a
        // selection.
        loadingDialog.setLeftButton(R.mipmap.back_btn, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finishWithSlideAnim();
            }
        });
        setSlidingEnabled(true);
        mDeliveryAddressSwipe.setOnRefreshListener(this);
        mDeliverAddressRv.setLayoutManager(new LinearLayoutManager(context));

        // The adapter starts on an empty list, and real rows arrive only through
        // onAddressesLoaded.
        List<AddressEntity> addressEntities = new ArrayList<>();
        addressAdapter = new AddressAdapter(addressEntities);
        mDeliverAddressRv.setAdapter(addressAdapter);
        // A missing extra defaults to false, which means edit behaviour.
        selectMode = getIntent().getBooleanExtra("data", false);
        addressAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (selectMode) {
                    //跳转选择该地址理论上是返回结果即可
                    Intent intent = new Intent();
                    intent.putExtra("data", addressAdapter.getItem(position));
                    // The result code is the literal 4 rather than RESULT_OK, and the chosen
                    // address goes under the key "data".
                    setResult(4, intent);
                    finishWithSlideAnim();
                } else {
                    //跳转地址编辑
                    AddressEntity entity = (AddressEntity) adapter.getItem(position);
                    // The tapped entity is wrapped with firstAdd false and edit type "edit" before
                    // it is passed to PersonalAddressActivity.
                    AddressEditorEntity addressEditorEntity = new AddressEditorEntity();
                    addressEditorEntity.setFirstAdd(false);
                    addressEditorEntity.setEditType("edit");
                    addressEditorEntity.setAddressEntity(entity);
                    navigateTo(PersonalAddressActivity.class, addressEditorEntity);
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @OnClick(R.id.deliver_address_add_btn)
    public void onViewClicked() {
        // When there are no rows yet, or the adapter does not exist, the new address is flagged as
        // the first one. With two existing rows, for example, firstAdd is false. Both paths use
        // edit type "add".
        if (addressAdapter == null || addressAdapter.getData().size() == 0) {
            AddressEditorEntity addressEditorEntity = new AddressEditorEntity();
            addressEditorEntity.setFirstAdd(true);
            addressEditorEntity.setEditType("add");
            navigateTo(PersonalAddressActivity.class, addressEditorEntity);
            return;
        }
        AddressEditorEntity addressEditorEntity = new AddressEditorEntity();
        addressEditorEntity.setFirstAdd(false);
        addressEditorEntity.setEditType("add");
        navigateTo(PersonalAddressActivity.class, addressEditorEntity);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means addresses added or edited elsewhere appear on return
        // without a manual pull.
        onRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        presenter.loadAddresses();
    }

    @Override
    public void onAddressesLoaded(List<AddressEntity> addressEntities) {
        // The selected position is reset to 0 before the new list is applied, so each load starts
        // with the first row selected.
        addressAdapter.setSelectedPosition(0);
        addressAdapter.setNewData(addressEntities);
    }

    @Override
    public void setRefresh(boolean refreshing) {
        // The null check lets the presenter call this even after the bound views have been
        // cleared.
        if (mDeliveryAddressSwipe != null)
            mDeliveryAddressSwipe.setRefreshing(refreshing);
    }


}
