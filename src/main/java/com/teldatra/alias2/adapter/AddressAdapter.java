/*
 * Lists delivery addresses and lets the user edit one, delete one or make one the default. Deletes
 * and default changes go to AddressService, and the list and selection change only after the
 * server answers. selectedPosition is the adapter position of the default row, and bindAddress
 * checks that row's box and writes the default flag into every bound item. uploadDefaultAddress
 * sends all ids with the chosen one first, and deleteAddressAt keeps the selection on the same or
 * a replacement row. showProgress and dismissProgress bracket each request and share one modal
 * spinner in progressDialog.
 */
package com.teldatra.alias2.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.teldatra.alias2.MVP.dolltome.PersonalAddressActivity;
import com.teldatra.alias2.R;
import com.teldatra.alias2.base.BaseActivity;
import com.teldatra.alias2.dialog.CommonDialog;
import com.teldatra.api.bean.AddressEditorEntity;
import com.teldatra.api.bean.AddressEntity;
import com.teldatra.api.bean.AddressSortEntity;
import com.teldatra.api.bean.ResponseBean;
import com.teldatra.api.service.AddressService;
import com.teldatra.net.ServiceFactory;
import com.xiyoukeji.common.utils.LogUtil;
import com.xiyoukeji.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AddressAdapter extends BaseQuickAdapter<AddressEntity, BaseViewHolder> {
    private AlertDialog dialog;
    /**
     * Kept while it is showing. showProgress replaces it with a new dialog when none is showing.
     */
    protected ProgressDialog progressDialog;
    /**
     * A layout position, not an id, so it has to move when rows above it are removed. It starts at
     * 0, so the first row is marked default until setSelectedPosition is called.
     */
    private int selectedPosition = 0;

    @Override
    protected void convert(BaseViewHolder helper, AddressEntity item) {
        bindAddress(helper, item);
    }

    public AddressAdapter(@Nullable List<AddressEntity> data) {
        super(R.layout.item_delivery_address, data);
    }

    /**
     * Only stores the position; rows are not rebound until the caller notifies the adapter.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    protected void bindAddress(final BaseViewHolder helper, final AddressEntity address) {
        LogUtil.e("selectedPosition:" + this.selectedPosition + "position:" + helper.getLayoutPosition());
        CheckBox chk = helper.getView(R.id.delivery_address_chk);
        LinearLayout defaultLayout = helper.getView(R.id.delivery_address_default_ll);
        // The address line joins province, city, county and detail with nothing between them.
        // getCounty, getCity and getProvince must therefore all return non-null.
        helper.setText(R.id.delivery_address_receiver, address.getName()).setText(R.id.delivery_address_phone, "(" + address.getPhone() + ")").setText(R.id.delivery_address_address, address.getCounty().getCity().getProvince().getName() + address.getCounty().getCity().getName() + address.getCounty().getName() + address.getDetailAddress()).setOnClickListener(R.id.delivery_address_edit_ll, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The editor gets this row's entity with firstAdd false and editType "edit".
                // mContext must be a BaseActivity for the navigateTo cast.
                AddressEditorEntity entity = new AddressEditorEntity();
                entity.setFirstAdd(false);
                entity.setEditType("edit");
                entity.setAddressEntity(address);
                ((BaseActivity) AddressAdapter.this.mContext).navigateTo(PersonalAddressActivity.class, entity);
            }
        }).setOnClickListener(R.id.delivery_address_default_ll, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Tapping the current default does nothing. Otherwise the selection moves once the
                // server accepts, and stays put if the request fails.
                if (helper.getLayoutPosition() != AddressAdapter.this.selectedPosition) {
                    AddressAdapter.this.uploadDefaultAddress(helper.getLayoutPosition());
                }
            }
        }).setOnClickListener(R.id.delivery_address_delete_ll, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The row's position is read again when the user confirms, so it is the row's
                // place at that moment rather than at bind time.
                new CommonDialog(mContext, R.style.dialog, "确认删除该地址么？", new CommonDialog.CommonButtonListener() {
                    @Override
                    public void onButtonClick(Dialog dialog, boolean isPositive) {
                        if (isPositive) {
                            deleteAddressAt(helper.getLayoutPosition());
                            dialog.dismiss();
                        }
                    }
                }).setTitle("").show();
            }
        });
        // The flag goes into the entity as well as the checkbox, so the data matches what is
        // shown. After notifyDataSetChanged, only the row at selectedPosition carries it.
        if (this.selectedPosition == helper.getLayoutPosition()) {
            chk.setChecked(true);
            address.setDefaultAddress(true);
        } else {
            chk.setChecked(false);
            address.setDefaultAddress(false);
        }
    }

    /**
     * ids holds the chosen address first, then every other id in list order, skipping the one
     * already added. For ids 5, 8 and 9 with position 2, the body lists 9, 5, 8.
     */
    private void uploadDefaultAddress(final int position) {
        showProgress();
        List<Integer> ids = new ArrayList<>();
        ids.add(this.mData.get(position).getId());
        for (AddressEntity address : this.mData) {
            if (!ids.contains(address.getId())) {
                ids.add(address.getId());
            }
        }
        AddressSortEntity sortEntity = new AddressSortEntity();
        sortEntity.setIds(ids);
        // The AddressSortEntity goes out as a JSON body with a UTF-8 JSON content type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(sortEntity));
        // The request runs on Schedulers.io() and results arrive on the main thread. Success
        // moves the selection and rebinds every row; an error closes the progress dialog and
        // shows its message.
        ServiceFactory.ApiClient.create(AddressService.class).setDefaultAddress(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ResponseBean>() {
            @Override
            public void accept(ResponseBean responseBean) throws Exception {
                AddressAdapter.this.dismissProgress();
                AddressAdapter.this.setSelectedPosition(position);
                ToastUtil.show("设置默认地址成功");
                AddressAdapter.this.notifyDataSetChanged();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                AddressAdapter.this.dismissProgress();
                ToastUtil.show(String.valueOf(throwable.getMessage()));
            }
        });
    }

    /**
     * Removes the row only after the server confirms. If the deleted row was the default, it then
     * moves the default to the row that took its place, or to the new last row; a row deleted above
     * the default moves the selection up with it.
     */
    private void deleteAddressAt(final int position) {
        showProgress();
        ServiceFactory.ApiClient.create(AddressService.class).deleteAddress(this.mData.get(position).getId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ResponseBean>() {
            @Override
            public void accept(ResponseBean responseBean) throws Exception {
                AddressAdapter.this.dismissProgress();
                // Any state other than "0" shows the server's message and leaves the list and
                // selection unchanged.
                if (!"0".equals(responseBean.getState())) {
                    ToastUtil.show(responseBean.getMsg());
                    return;
                }
                LogUtil.e("selectedPosition:" + AddressAdapter.this.selectedPosition + "position:" + position);
                AddressAdapter.this.remove(position);
                // With selection 3, deleting row 1 moves it to 2, and deleting row 4 leaves it at
                // 3. Deleting the selected row 2 of three rows leaves two, so min(2, 1) makes row
                // 1, the new last row, the default. If the only row is deleted, the list is empty
                // and selectedPosition keeps its old value.
                if (position < AddressAdapter.this.selectedPosition) {
                    AddressAdapter.this.setSelectedPosition(AddressAdapter.this.selectedPosition - 1);
                } else if (position == AddressAdapter.this.selectedPosition && AddressAdapter.this.mData.size() >= 1) {
                    int next = Math.min(position, AddressAdapter.this.mData.size() - 1);
                    AddressAdapter.this.setSelectedPosition(next);
                    // dismissProgress has already run above, so this call opens a fresh spinner
                    // for the follow-up request. The selection set just before is set again when
                    // that request succeeds.
                    AddressAdapter.this.uploadDefaultAddress(next);
                }
                LogUtil.e("selectedPosition:" + AddressAdapter.this.selectedPosition + "position:" + position);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                AddressAdapter.this.dismissProgress();
                ToastUtil.show(String.valueOf(throwable.getMessage()));
            }
        });
    }

    /**
     * A new dialog is built only when none is showing, so overlapping requests share a single
     * spinner. After show(), at most one VdsAgent call runs, picked by the first isRightClass
     * check that matches.
     */
    public void showProgress() {
        boolean shown = false;
        if (this.progressDialog == null || !this.progressDialog.isShowing()) {
            this.progressDialog = new ProgressDialog(this.mContext, R.style.ProgressDialogStyle);
            // Window.FEATURE_NO_TITLE must be requested before show().
            this.progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.progressDialog.setCanceledOnTouchOutside(false);
            this.progressDialog.setCancelable(false);
            this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            this.progressDialog.setMessage("正在提交...");
            ProgressDialog dialogToShow = this.progressDialog;
            dialogToShow.show();
            if (VdsAgent.isRightClass("android/app/ProgressDialog", "show", "()V", "android/app/Dialog")) {
                VdsAgent.showDialog((Dialog) dialogToShow);
                shown = true;
            }
            if (!shown && VdsAgent.isRightClass("android/app/ProgressDialog", "show", "()V", "android/widget/Toast")) {
                VdsAgent.showToast((Toast) (Object) dialogToShow);
                shown = true;
            }
            if (!shown && VdsAgent.isRightClass("android/app/ProgressDialog", "show", "()V",
                    "android/app/TimePickerDialog")) {
                VdsAgent.showDialog((TimePickerDialog) (Object) dialogToShow);
                shown = true;
            }
            if (!shown && VdsAgent.isRightClass("android/app/ProgressDialog", "show", "()V", "android/widget/PopupMenu")) {
                VdsAgent.showPopupMenu((PopupMenu) (Object) dialogToShow);
            }
        }
    }

    /**
     * Works like showProgress() but with the caller's text. If a dialog is already showing, its
     * message is not changed.
     */
    public void showProgress(String message) {
        boolean shown = false;
        if (this.progressDialog == null || !this.progressDialog.isShowing()) {
            this.progressDialog = new ProgressDialog(this.mContext, R.style.ProgressDialogStyle);
            this.progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.progressDialog.setCanceledOnTouchOutside(false);
            this.progressDialog.setCancelable(false);
            this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            this.progressDialog.setMessage(message);
            ProgressDialog dialogToShow = this.progressDialog;
            dialogToShow.show();
            if (VdsAgent.isRightClass("android/app/ProgressDialog", "show", "()V", "android/app/Dialog")) {
                VdsAgent.showDialog((Dialog) dialogToShow);
                shown = true;
            }
            if (!shown && VdsAgent.isRightClass("android/app/ProgressDialog", "show", "()V", "android/widget/Toast")) {
                VdsAgent.showToast((Toast) (Object) dialogToShow);
                shown = true;
            }
            if (!shown && VdsAgent.isRightClass("android/app/ProgressDialog", "show", "()V",
                    "android/app/TimePickerDialog")) {
                VdsAgent.showDialog((TimePickerDialog) (Object) dialogToShow);
                shown = true;
            }
            if (!shown && VdsAgent.isRightClass("android/app/ProgressDialog", "show", "()V", "android/widget/PopupMenu")) {
                VdsAgent.showPopupMenu((PopupMenu) (Object) dialogToShow);
            }
        }
    }

    /**
     * Does nothing unless a dialog is showing, so the success and error paths call it without
     * checking first.
     */
    public void dismissProgress() {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }
}
