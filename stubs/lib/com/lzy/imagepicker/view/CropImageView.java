// Replacement written for this project of ImagePicker's CropImageView: only its crop frame style, which callers pass to ImagePicker.
package com.lzy.imagepicker.view;

public class CropImageView {
    public enum Style {
        RECTANGLE
    }
}
