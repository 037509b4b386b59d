// Replacement written for this project of ImagePicker: the picker's settings and result keys; ImageGridActivity does the picking.
package com.lzy.imagepicker;

import com.lzy.imagepicker.view.CropImageView;

public class ImagePicker {
    public static final int RESULT_CODE_ITEMS = 1004;
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    private static final ImagePicker INSTANCE = new ImagePicker();
    // The settings are kept as given; this replacement has no camera, crop or multi-select step.
    private boolean showCamera;
    private boolean crop;
    private CropImageView.Style style;
    private int focusWidth;
    private int focusHeight;
    private boolean multiMode;

    public static ImagePicker getInstance() {
        return INSTANCE;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public void setStyle(CropImageView.Style style) {
        this.style = style;
    }

    public void setFocusWidth(int focusWidth) {
        this.focusWidth = focusWidth;
    }

    public void setFocusHeight(int focusHeight) {
        this.focusHeight = focusHeight;
    }

    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }
}
