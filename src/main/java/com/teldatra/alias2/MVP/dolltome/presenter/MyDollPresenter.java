/*
 * Loads the user's dolls through MyDollRepository and passes the list to the view when both are
 * present.
 */
package com.teldatra.alias2.MVP.dolltome.presenter;

import com.teldatra.alias2.MVP.dolltome.callback.MyDollCallback;
import com.teldatra.alias2.MVP.dolltome.model.MyDollRepository;
import com.teldatra.alias2.constant.RequestCallback;
import com.teldatra.api.bean.MyDollEntity;

import java.util.List;

public class MyDollPresenter implements RequestCallback<List<MyDollEntity>, String> {
    MyDollRepository model;
    MyDollCallback view;

    public MyDollPresenter(MyDollCallback view) {
        this.view = view;
        model = new MyDollRepository();
    }

    public void loadMyDolls() {
        model.loadMyDolls(this);
    }

    @Override
    public void onSuccess(List<MyDollEntity> result) {
        // If the view is null or the result is null, nothing is shown, and neither case throws.
        if (view != null && result != null){
            view.onMyDollsLoaded(result);
        }
    }

    @Override
    public void onSuccess(List<MyDollEntity> result, String type) {
    }

    /**
     * MyDollRepository never calls onFailure, so this stays empty.
     */
    @Override
    public void onFailure(Throwable error) {

    }

}
