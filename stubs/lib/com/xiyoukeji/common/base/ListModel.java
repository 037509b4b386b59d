// Replacement written for this project of the private helper library's ListModel: a Gson reply bean holding the list "data".
package com.xiyoukeji.common.base;

import java.util.List;

public class ListModel<T> {
    private List<T> data;

    public List<T> getData() {
        return data;
    }
}
