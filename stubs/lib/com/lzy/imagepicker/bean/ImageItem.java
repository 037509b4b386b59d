// Replacement written for this project of ImagePicker's ImageItem: one picked image, by its file path.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    public String path;
}
