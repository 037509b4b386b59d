/*
 * Carries what the address editing screen is opened with: whether this is the first address, the
 * mode string and the address itself. firstAdd has a setter but no getter in this class.
 */
package com.teldatra.api.bean;

import java.io.Serializable;

/**
 * 编辑地址页面参数, editType "add" / "edit"
 */
public class AddressEditorEntity implements Serializable {
    private boolean firstAdd;
    private String editType;
    private AddressEntity addressEntity;

    public void setFirstAdd(boolean firstAdd) {
        this.firstAdd = firstAdd;
    }

    public String getEditType() {
        return editType;
    }

    public void setEditType(String editType) {
        this.editType = editType;
    }

    public AddressEntity getAddressEntity() {
        return addressEntity;
    }

    public void setAddressEntity(AddressEntity addressEntity) {
        this.addressEntity = addressEntity;
    }
}
