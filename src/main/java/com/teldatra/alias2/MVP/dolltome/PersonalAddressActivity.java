/*
 * Shows a form for adding a new address or editing an existing one, chosen by the
 * AddressEditorEntity passed in the launching intent's "data" extra. initView sets up the
 * title-bar back and submit actions and the delete row, then reads that entity; initData reads it
 * too, so it relies on initView having run first. The region is chosen in an AddressPicker built
 * only after the presenter hands the province list back through the ProvinceCallback methods. The
 * pick writes countyId and the region text, which submit then reads. Add and edit go through the
 * presenter, while delete calls AddressService directly and closes the screen on state "0".
 */
package com.teldatra.alias2.MVP.dolltome;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.AddressPicker;

import com.teldatra.alias2.MVP.dolltome.callback.ProvinceCallback;
import com.teldatra.alias2.MVP.dolltome.presenter.AddressEditPresenter;
import com.teldatra.alias2.R;
import com.teldatra.alias2.base.BaseActivity;
import com.teldatra.alias2.dialog.CommonDialog;
import com.teldatra.api.bean.AddressEditorEntity;
import com.teldatra.api.bean.AddressEntity;
import com.teldatra.api.bean.ResponseBean;
import com.teldatra.api.service.AddressService;
import com.teldatra.net.ServiceFactory;
import com.xiyoukeji.common.utils.LogUtil;
import com.xiyoukeji.common.util.ToastUtil;

import java.util.ArrayList;

public class PersonalAddressActivity extends BaseActivity implements ProvinceCallback {

    @BindView(R.id.dell_address_ll)
    LinearLayout dellAddress;
    @BindView(R.id.personal_address_city_tv)
    TextView mCityTv;
    @BindView(R.id.personal_address_name)
    EditText mPersonalAddressName;
    @BindView(R.id.personal_address_phone)
    EditText mPersonalAddressPhone;
    @BindView(R.id.personal_address_detail)
    EditText mPersonalAddressDetail;
    @BindView(R.id.add_address_default_ll)
    LinearLayout mAddAddressDefaultLl;
    @BindView(R.id.add_address_default_switch)
    Switch mAddAddressDefaultSwitch;
    private AddressPicker addressPicker; //地址选择器
    /**
     * An empty list means the provinces are not loaded yet, and onViewClicked uses that to decide
     * whether to fetch them.
     */
    private ArrayList<Province> provinces = new ArrayList<>();
    /**
     * Filled by a picker selection or, in edit mode, by initData; submit sends whatever it holds,
     * even an empty string.
     */
    private String countyId = "";
    /**
     * Stays null until the end of initView; the click handlers and initData read it only after
     * that point.
     */
    private AddressEditorEntity editorEntity = null;

    /**
     * Built with this activity as its callback, so its results come back through onAddressAdded,
     * onAddressEdited and onProvincesLoaded.
     */
    private AddressEditPresenter presenter;

    public PersonalAddressActivity() {
        super(R.layout.activity_personal_address);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        presenter = new AddressEditPresenter(this);
        setSlidingEnabled(true);
        showLoading("编辑地址", R.color.colorAccent, R.color.white);
        // loadingDialog comes from the base class and is only used after showLoading has been
        // called above.
        loadingDialog.setLeftButton(R.mipmap.back_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithSlideAnim();
            }
        });
        loadingDialog.setRightText("提交", R.color.white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = mPersonalAddressName.getText().toString();
                String phone = mPersonalAddressPhone.getText().toString();
                // Reads the field, which the picker listener or initData last wrote, rather than a
                // value captured when the listener was created.
                String countyId = PersonalAddressActivity.this.countyId;
                String cityName = mCityTv.getText().toString(); //地址名称
                String detailAddress = mPersonalAddressDetail.getText().toString(); //具体地址
                // countyId itself is not part of this check; only the four visible texts must be
                // non-empty.
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(cityName) && !TextUtils.isEmpty(detailAddress)) {
                    if (isValidPhone(phone)) {
                        AddressEntity entity = new AddressEntity();
                        entity.setName(name);
                        entity.setPhone(phone);
                        entity.setCountyId(countyId);
                        entity.setDetailAddress(detailAddress);
                        // Only "add" and "edit" lead to a request; any other edit type does
                        // nothing after validation.
                        if ("add".equals(editorEntity.getEditType())) {
                            //点击添加地址,隐藏底部删除按钮
                            dellAddress.setVisibility(View.GONE);
                            presenter.addAddress(entity);
                        } else if ("edit".equals(editorEntity.getEditType())) {
                            // Edit reuses the id of the address being edited, so the request
                            // targets that record instead of creating a new one.
                            entity.setId(editorEntity.getAddressEntity().getId());
                            presenter.editAddress(entity);
                        }

                    } else {
                        ToastUtil.show("请输入正确手机号");

                    }
                } else {
                    ToastUtil.show("请补全信息重试");
                }
            }
        });
        dellAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In add mode there is usually no existing address entity, so there is nothing to
                // delete.
                if (editorEntity.getAddressEntity() == null) {
                    ToastUtil.show("没有可以删除的地址");
                } else {
                    CommonDialog saveDialog = new CommonDialog(context, R.style.dialog, "确认删除该地址么？",
                            new CommonDialog.CommonButtonListener() {
                                @Override
                                public void onButtonClick(Dialog dialog, boolean isPositive) {
                                    // Only a positive answer deletes; the id comes from the entity
                                    // passed in at launch.
                                    if (isPositive) {
                                        deleteAddress(editorEntity.getAddressEntity().getId());
                                        dialog.dismiss();
                                    }
                                }
                            }).setTitle("");
                    saveDialog.show();
                }
            }
        });
        // Assigned after the listeners are registered, which is fine because they only run on
        // later clicks.
        editorEntity = (AddressEditorEntity) getIntent().getSerializableExtra("data");
        if ("add".equals(editorEntity.getEditType())) {

        } else if ("edit".equals(editorEntity.getEditType())) {

        }

    }

    //删除地址
    private void deleteAddress(int id) {
        // The progress indicator is hidden in both the success and the error callback, so it never
        // stays visible after the call ends.
        showProgress2();
        ServiceFactory.ApiClient
                .create(AddressService.class).deleteAddress(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBean>() {
                    @Override
                    public void accept(ResponseBean commonResponseForJavaBean) throws Exception {
                        // The screen closes only when the server accepts; a refusal shows its
                        // message.
                        hideProgress2();
                        // A state of "0" counts as success; any other state shows the server's
                        // message.
                        if ("0".equals(commonResponseForJavaBean.getState())) {
                            finishWithFade();
                        } else {
                            ToastUtil.show(commonResponseForJavaBean.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideProgress2();
                        // String.valueOf turns a null exception message into the text "null"
                        // instead of passing null to the toast.
                        ToastUtil.show(String.valueOf(throwable.getMessage()));
                    }
                });

    }

    @Override
    protected void initData() {
        super.initData();
        if ("add".equals(editorEntity.getEditType())) {

        } else if ("edit".equals(editorEntity.getEditType())) {
            // Only edit mode prefills the fields; add mode leaves the form as the layout defines
            // it.
            AddressEntity addressEntity = editorEntity.getAddressEntity();
            mPersonalAddressName.setText(addressEntity.getName());
            // Moves the cursor to the end of the prefilled text; the same is done for phone and
            // detail.
            mPersonalAddressName.setSelection(addressEntity.getName().length());
            mPersonalAddressPhone.setText(addressEntity.getPhone());
            mPersonalAddressPhone.setSelection(addressEntity.getPhone().length());
            // Province, city and county names are joined with no separator, the same format the
            // picker listener produces.
            mCityTv.setText(addressEntity.getCounty().getCity().getProvince().getName() + addressEntity.getCounty().getCity().getName() + addressEntity.getCounty().getName());
            mPersonalAddressDetail.setText(editorEntity.getAddressEntity().getDetailAddress());
            mPersonalAddressDetail.setSelection(addressEntity.getDetailAddress().length());
            // Uses the county's id from the saved address, while a picker selection stores the
            // county's areaId instead.
            countyId = addressEntity.getCounty().getId() + "";
        }
    }

    @OnClick(R.id.personal_address_city)
    public void onViewClicked() {
        // The first tap only starts loading, and the picker opens from onProvincesLoaded. If the
        // load returned an empty list, provinces stays empty, so the next tap loads again.
        if (provinces.size() == 0) {
            presenter.loadCities();
        } else {
            if (addressPicker != null) {
                addressPicker.show();
            }
        }
    }

    @Override
    public void onAddressAdded() {
        ToastUtil.show("添加新地址成功");
        // Result code 6 tells the caller a new address exists; onAddressEdited sets no result.
        setResult(6);
        finishWithSlideAnim();
    }

    @Override
    public void onAddressEdited() {
        ToastUtil.show("修改地址成功");
        finishWithSlideAnim();
    }

    @Override
    public void onProvincesLoaded(ArrayList<Province> provinces) {
        this.provinces = provinces;
        // An empty list builds no picker and shows a failure toast instead.
        if (this.provinces.size() > 0) {
            addressPicker = new AddressPicker((Activity) context, this.provinces);
            addressPicker.setLineSpaceMultiplier(3.0F);
            // Column widths are 0.25 + 0.375 + 0.375 = 1.0, giving the city and county columns
            // more space than the province column.
            addressPicker.setColumnWeight(0.25f, 0.375f, 0.375f);
            addressPicker.setSelectedItem("北京", "北京", "东城");
            addressPicker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
                @Override
                public void onAddressPicked(Province province, City city, County county) {
                    // A pick without a county is ignored, so countyId and the region text stay
                    // unchanged.
                    if (county != null) {
                        LogUtil.e("地址区号:" + county.getAreaId());
                        PersonalAddressActivity.this.countyId = String.valueOf(county.getAreaId());
                        mCityTv.setText(province.getAreaName() + city.getAreaName() + county.getAreaName());
                    }
                }
            });
            addressPicker.show();
        } else {
            ToastUtil.show("获取地址列表失败");
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
