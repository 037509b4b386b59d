package com.teldatra.alias2.MVP.home.presenter;

import com.teldatra.alias2.MVP.home.model.GameRecordModel;
import com.teldatra.alias2.MVP.home.view.GameRecordView;
import com.teldatra.alias2.constant.RequestCallback;
import com.teldatra.api.bean.GameRecordEntity;

import java.util.List;

/**
 * Presenter for game records. onSuccess(records) and onFailure act on results.
 */
public class GameRecordPresenter implements RequestCallback<Object, String> {

    GameRecordView view;
    GameRecordModel model;

    public GameRecordPresenter(GameRecordView view) {
        this.view= view;
        model=new GameRecordModel();
    }

    public void loadRecords() {
        // The indicator is switched on before the request and switched off in onSuccess or onFailure.
        view.showLoading(true);
        model.loadGameRecords(this);
    }

    @Override
    public void onSuccess(Object s, String tag) {
    }

    @Override
    public void onFailure(Throwable throwable) {
        view.showLoading(false);
    }

    @Override
    public void onSuccess(Object records) {
       view.showLoading(false);
        // Unchecked cast. The model must pass a List of GameRecordEntity.
        List<GameRecordEntity> mRecords= (List<GameRecordEntity>) records;
       view.showGameRecords(mRecords);

    }
}
