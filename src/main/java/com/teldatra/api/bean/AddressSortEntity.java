/*
 * Wraps a list of integer ids in a single field named ids; it has a setter but no getter.
 */
package com.teldatra.api.bean;

import java.util.List;

/**
 * id 列表请求体: {"ids":[...]}
 */
public class AddressSortEntity {
    private List<Integer> ids;

    public void setIds(List<Integer> ids) {
        this.ids = ids;
    }
}
