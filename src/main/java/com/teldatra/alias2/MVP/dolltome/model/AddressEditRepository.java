/*
 * Sends address add and edit requests as JSON bodies and fetches the province list. The address
 * requests run on the io scheduler and deliver results on the Android main thread. Every result
 * goes to the caller's two-argument onSuccess with a tag ("addAddress", "editAddress" or
 * "getCities"), and the receiving presenter switches on that tag. Both address methods post to the
 * same addOrEditAddress endpoint and differ only in their tag.
 */
package com.teldatra.alias2.MVP.dolltome.model;

import io.reactivex.functions.Consumer;

import cn.qqtheme.framework.entity.Province;

import com.google.gson.Gson;
import com.teldatra.alias2.constant.RequestCallback;
import com.teldatra.api.bean.AddressEntity;
import com.teldatra.api.bean.ResponseBean;
import com.teldatra.api.net.RxUtils;
import com.teldatra.api.service.AddressService;
import com.teldatra.api.service.ClipDollService;
import com.teldatra.net.ServiceFactory;
import com.xiyoukeji.common.util.ToastUtil;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AddressEditRepository {
    public void addAddress(AddressEntity addressModel, final RequestCallback callback) {
        // Gson serializes the whole entity, so every field it holds, including any id, goes to the
        // server as is; nothing here separates an add from an edit except the callback tag.
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(addressModel));
        ServiceFactory.ApiClient.create(AddressService.class)
                .addOrEditAddress(requestBody)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBean>() {
                    @Override
                    public void accept(ResponseBean re) throws Exception {
                        // The ResponseBean is passed on whatever its state, so the presenter must
                        // check the state to tell a rejected request from an accepted one.
                        callback.onSuccess(re, "addAddress");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // String.valueOf keeps a null message from throwing, so the toast shows
                        // "null" and onFailure still runs.
                        ToastUtil.show(String.valueOf(throwable.getMessage()));
                        callback.onFailure(throwable);
                    }
                });
    }

    public void editAddress(AddressEntity addressModel, final RequestCallback callback) {
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(addressModel));
        ServiceFactory.ApiClient.create(AddressService.class)
                .addOrEditAddress(requestBody)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBean>() {
                    @Override
                    public void accept(ResponseBean re) throws Exception {
                        // This tag must match the "editAddress" case in the presenter's switch, or
                        // the result is dropped.
                        callback.onSuccess(re, "editAddress");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtil.show(String.valueOf(throwable.getMessage()));
                        callback.onFailure(throwable);
                    }
                });
    }

    public void loadCities(final RequestCallback callback) {
        // This call sets no schedulers itself and leaves threading to RxUtils.wrapRestCall, while
        // the address methods above set subscribeOn and observeOn inline.
        RxUtils.wrapRestCall(ServiceFactory.ApiClient.create(ClipDollService.class).getCities())
                .subscribe(new Consumer<List<Province>>() {
                    @Override
                    public void accept(List<Province> re) throws Exception {
                        // The provinces arrive as a List, and the presenter casts them on to the
                        // view under the "getCities" tag.
                        callback.onSuccess(re, "getCities");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtil.show(throwable.getMessage().toString());
                    }
                });
    }


}
