/*
 * Drives the address list screen. loadAddresses turns on the view's refresh indicator,
 * AddressRepository fetches the list, and the untagged onSuccess or onFailure hands over the
 * result and turns the indicator off.
 */
package com.teldatra.alias2.MVP.dolltome.presenter;

import com.teldatra.alias2.MVP.dolltome.callback.AddressCallback;
import com.teldatra.alias2.MVP.dolltome.model.AddressRepository;
import com.teldatra.alias2.constant.RequestCallback;
import com.teldatra.api.bean.AddressEntity;

import java.util.List;

public class AddressPresenter implements RequestCallback<Object, String> {
    AddressRepository model;
    AddressCallback view;

    public AddressPresenter(AddressCallback view) {
        this.view = view;
        model = new AddressRepository();
    }

    public void loadAddresses() {
        // The flag is raised before the request and lowered in onSuccess, or in onFailure after a
        // failed load.
        view.setRefresh(true);
        model.loadAddresses(this);
    }

    @Override
    public void onSuccess(Object result) {
        // The unchecked cast matches the List<AddressEntity> that AddressRepository sends to the
        // untagged onSuccess.
        List<AddressEntity> addresses = (List<AddressEntity>) result;

        // The addresses reach the view before the refresh indicator is turned off.
        view.onAddressesLoaded(addresses);
        view.setRefresh(false);
    }

    /**
     * AddressRepository calls only the untagged form, so this overload stays empty.
     */
    @Override
    public void onSuccess(Object result, String type) {

    }

    @Override
    public void onFailure(Throwable error) {
        view.setRefresh(false);
    }
}
