/*
 * Connects the address edit screen to AddressEditRepository. It passes itself as the callback for
 * every request and routes each tagged result to the view. A ResponseBean state of "0" counts as
 * success and triggers the view's add or edit callback, while any other state shows the server
 * message as a toast. The province list is passed to the view unchanged.
 */
package com.teldatra.alias2.MVP.dolltome.presenter;

import cn.qqtheme.framework.entity.Province;

import com.teldatra.alias2.MVP.dolltome.callback.ProvinceCallback;
import com.teldatra.alias2.MVP.dolltome.model.AddressEditRepository;
import com.teldatra.alias2.constant.RequestCallback;
import com.teldatra.api.bean.AddressEntity;
import com.teldatra.api.bean.ResponseBean;
import com.xiyoukeji.common.util.ToastUtil;

import java.util.ArrayList;

public class AddressEditPresenter implements RequestCallback<Object, String> {
    AddressEditRepository model;
    ProvinceCallback view;

    public AddressEditPresenter(ProvinceCallback view) {
        this.view = view;
        model = new AddressEditRepository();
    }

    public void addAddress(AddressEntity addressModel) {
        model.addAddress(addressModel, this);
    }

    public void editAddress(AddressEntity addressModel) {
        model.editAddress(addressModel, this);
    }

    public void loadCities() {
        model.loadCities(this);
    }

    /**
     * AddressEditRepository uses only the tagged form, so this overload is never reached by it.
     */
    @Override
    public void onSuccess(Object result) {

    }

    @Override
    public void onSuccess(Object result, String type) {
        // Each case string must match its tag in AddressEditRepository exactly, and an unmatched
        // tag falls through with no effect.
        switch (type) {
            case "addAddress":
                ResponseBean responseBean1 = (ResponseBean) result;
                // Comparing against the "0" literal avoids a NullPointerException when the state
                // is null, which takes the toast branch.
                if ("0".equals(responseBean1.getState())){
                    // A successful add calls onAddressAdded, while a successful edit calls
                    // onAddressEdited.
                    view.onAddressAdded();
                } else {
                    ToastUtil.show(responseBean1.getMsg());
                }
                break;
            case "editAddress":
                ResponseBean responseBean2 = (ResponseBean) result;
                if ("0".equals(responseBean2.getState())){
                    view.onAddressEdited();
                } else {
                    ToastUtil.show(responseBean2.getMsg());
                }
                break;
            case "getCities":
                // The cast needs the delivered list to be an ArrayList, and any other List
                // implementation would throw ClassCastException here.
                ArrayList<Province> provinces = (ArrayList<Province>) result;

                view.onProvincesLoaded(provinces);
                break;
        }
    }

    /**
     * Address failures are already toasted in the repository, so nothing more happens here.
     */
    @Override
    public void onFailure(Throwable error) {

    }

}
