package com.teldatra.api.net;

import a.a.a.b.a_2;
import a.a.ab;
import a.a.ag;
import a.a.ak;
import a.a.f.h;
import a.a.m.b_2;

import android.util.Log;

import com.teldatra.api.bean.ResponseBean;

import java.util.concurrent.Callable;

/**
 * 统一处理RxJava
 */

public class RxUtils {

    /**
     * Resolves to the result only when state is exactly "0"; any other state fails with
     * MyException carrying the server's msg and state.
     */
    public static <T> ak<T> wrapRestCall(ab<ResponseBean<T>> observable) {
        return observable
                .subscribeOn(b_2.b())
                .observeOn(a_2.a())
                .flatMap(new h<ResponseBean<T>, ag<? extends T>>() {

                    @Override
                    public ag<? extends T> apply(ResponseBean<T> responseBean) throws Exception {
                        // A null state throws NullPointerException here, which fails the call
                        // instead of taking the MyException path.
                        if (responseBean.getState().equals("0")) {
                            return ab.just(responseBean.getResult());
                        } else {
                            return ab.error(new MyException(responseBean.getMsg(), responseBean.getState()));
                        }
                    }
                }, new h<Throwable, ag<? extends T>>() {

                    @Override
                    public ag<? extends T> apply(Throwable throwable) throws Exception {
                        // Logs under the "API ERROR" tag, then passes the same throwable on
                        // unchanged.
                        Log.e("API ERROR", throwable.toString());
                        return ab.error(throwable);
                    }
                }, new Callable<ag<? extends T>>() {

                    @Override
                    public ag<? extends T> call() throws Exception {
                        return ab.empty();
                    }

                })
                .singleOrError();
    }


}
