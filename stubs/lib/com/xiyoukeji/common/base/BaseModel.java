// Replacement written for this project of the private helper library's BaseModel: a Gson reply bean holding "data".
package com.xiyoukeji.common.base;

public class BaseModel<T> {
    private T data;

    public T getData() {
        return data;
    }
}
