// Replacement written for this project of the private helper library's ImageLoader: loads a URL or file path into an ImageView with Glide 3.
package com.xiyoukeji.common.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoader {

    public static void load(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    // Avatars often sit in a CircleImageView, which cannot show Glide's cross-fade drawable.
    public static void loadAvatar(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).dontAnimate().into(imageView);
    }
}
