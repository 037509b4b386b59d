/*
 * Pops up a short-lived card for one SKU, showing its animated image, its doll name and a random
 * line from the skuDescribe string array. When Glide delivers the image, the view starts an
 * endless back-and-forth shake. Separately, a Timer closes the dialog two seconds after setupViews
 * runs. The timer thread cannot touch views, so the close is posted to the Activity's UI thread,
 * which means the context passed in must be an Activity.
 */
package com.teldatra.alias2.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.teldatra.alias2.R;
import com.teldatra.api.bean.SkuRoomEntity;

import java.util.Timer;
import java.util.TimerTask;

public class SkuPicDialog extends Dialog{

    private TextView skuNameView;
    private Context context;
    private SkuRoomEntity sku;
    private ImageView skuImage;
    private TextView descriptionView;


    /**
     * setupViews reads sku's gif URL and doll name during onCreate, so sku must carry both before
     * show().
     */
    public SkuPicDialog(@NonNull Context context, int themeResId, SkuRoomEntity sku) {
        super(context, themeResId);
        this.context = context;
        this.sku = sku;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sku_pic);
        setCanceledOnTouchOutside(false);
        setupViews();
    }

    private void setupViews() {
        skuImage = findViewById(R.id.skuImg);
        skuNameView = findViewById(R.id.skuName);
        descriptionView = findViewById(R.id.description);
        // shakeImage runs only after super.onResourceReady inside the override, so the shaking starts once the
        // loaded resource has arrived.
        Glide.with(context).load(sku.getGif().getUrl())
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .dontAnimate()
                .into(new GlideDrawableImageViewTarget(skuImage){

                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> transition) {
                        super.onResourceReady(resource, transition);
                        shakeImage();
                    }
                });
        skuNameView.setText(sku.getDoll_name());
        String[] describes = context.getResources().getStringArray(R.array.skuDescribe);
        // Math.random() lies in [0, 1), so the index runs from 0 to length-1. For example, with 5
        // entries a draw of 0.99 gives (int) 4.95 = 4.
        int index = (int) (Math.random()*describes.length);
        descriptionView.setText(describes[index]);
        // timer is final so the anonymous task can reach it. The task cancels it on its single
        // run, which ends the Timer's background thread after this one-shot schedule.
        final Timer timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The isShowing check skips dismiss when the dialog was already closed
                        // within the two seconds.
                        if (isShowing()) {
                            dismiss();
                        }
                    }
                });
            }
        };
        // The 2000 ms delay counts from setupViews, not from the image arriving, so a slow load
        // can be closed before the shake starts.
        timer.schedule(timerTask, 2000);
    }

    /**
     * Runs from the Glide callback, loading img_shake again each time a resource is delivered.
     */
    private void shakeImage() {
        Animation shakeAnimation = AnimationUtils.loadAnimation(context, R.anim.img_shake);
        //无限重复
        shakeAnimation.setRepeatCount(Animation.INFINITE);
        //设置反复晃动动画，不然就是晃动一次后，回到原始位置了，而我们想要的效果应该是一直晃动
        shakeAnimation.setRepeatMode(Animation.REVERSE);
        //启动动画
        skuImage.startAnimation(shakeAnimation);
    }
}
