/*
 * Turns an Observable of ResponseBean envelopes into a Single of the payload. The request runs on
 * the io scheduler and results arrive on the Android main thread. The envelope's state decides
 * whether the payload or a MyException goes downstream. Upstream errors are logged and passed on
 * unchanged.
 */
package com.teldatra.api.net;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import android.util.Log;

import com.teldatra.api.bean.ResponseBean;

import java.util.concurrent.Callable;

/**
 * 统一处理RxJava
 */

public class RxUtils {

    public static <T> Single<T> wrapRestCall(Observable<ResponseBean<T>> observable) {
        // observeOn comes before flatMap, so the state check and the error logging run on the main
        // thread.
        return observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<ResponseBean<T>, ObservableSource<? extends T>>() {

                    @Override
                    public ObservableSource<? extends T> apply(ResponseBean<T> responseBean) throws Exception {
                        // Only state "0" counts as success; any other state, such as "1", becomes
                        // a MyException built from the envelope's msg and state.
                        if (responseBean.getState().equals("0")) {
                            return Observable.just(responseBean.getResult());
                        } else {
                            return Observable.error(new MyException(responseBean.getMsg(), responseBean.getState()));
                        }
                    }
                }, new Function<Throwable, ObservableSource<? extends T>>() {

                    @Override
                    public ObservableSource<? extends T> apply(Throwable throwable) throws Exception {
                        Log.e("API ERROR", throwable.toString());
                        return Observable.error(throwable);
                    }
                }, new Callable<ObservableSource<? extends T>>() {

                    @Override
                    public ObservableSource<? extends T> call() throws Exception {
                        // Completion maps to an empty source, so singleOrError emits the one
                        // payload, or NoSuchElementException if no envelope arrived.
                        return Observable.empty();
                    }

                })
                .singleOrError();
    }


}
