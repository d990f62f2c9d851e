/*
 * Loads images into ImageViews through Glide, bound to either a Context or a Fragment chosen at
 * creation. Each display method builds its request from the same RequestManager, mostly with
 * default_img_1 as the placeholder and error image. The methods differ in transforms, caching and
 * scaling. display2 first loads the image as a bitmap to choose a layout by aspect ratio, and
 * displayAdImage rescales the decoded bitmap before showing it.
 */
package com.cn.garreren.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.cn.garreren.R;

public class FinalBitmap {

    protected FinalBitmap(Context ctx) {

        mContext = ctx;
        mFragment = null;
    }

    private FinalBitmap(Fragment fragment) {
        this.mFragment = fragment;
        this.mContext = null;
    }

    public static FinalBitmap create(Context ctx) {

        return new FinalBitmap(ctx);
    }

    public synchronized static FinalBitmap create(Fragment fragment) {
        return new FinalBitmap(fragment);
    }

    private Context mContext;
    private Fragment mFragment;

    /**
     * Prefers the fragment so that loads follow its lifecycle, and falls back to the context
     * otherwise.
     */
    private RequestManager requestManager() {
        if (mFragment != null) {
            return Glide.with(mFragment);
        } else {
            return Glide.with(mContext);
        }
    }

    public void display0(ImageView imageView, String uri) {

        RequestManager requestManager = requestManager();

        // RESULT disk caching stores the transformed output, so the cached copy is the one already
        // passed through GlideRoundTransform with 5.
        requestManager.load(uri).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESULT)
                .placeholder(R.drawable.default_img_1).error(R.drawable.default_img_1)
                .crossFade().transform(new GlideRoundTransform(mContext, 5)).into(imageView);
    }

    public void display(ImageView imageView, String uri) {

        RequestManager requestManager = requestManager();

        requestManager.load(uri).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESULT)
                .placeholder(R.drawable.default_img_1).error(R.drawable.default_img_1)
                .crossFade().into(imageView);
    }

    public void display2(final ImageView imageView, final String uri) {

        final RequestManager requestManager = requestManager();

        // This first pass decodes only to read the bitmap's dimensions; the view is filled by a
        // second request from onResourceReady.
        requestManager.load(uri).asBitmap().placeholder(R.drawable.default_img_1)
                .error(R.drawable.default_img_1).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                int imageWidth = resource.getWidth();
                int imageHeight = resource.getHeight();
                // Example: an 800x600 image is wider than tall and takes the FIT_XY branch, while
                // a 600x800 or square image takes the bounded branch.
                if (imageWidth > imageHeight) {
                    // Skips the memory cache, so the image is decoded again instead of being
                    // served from memory.
                    requestManager.load(uri).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESULT)
                            .placeholder(R.drawable.default_img_1).error(R.drawable.default_img_1)
                            .crossFade().into(imageView);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                } else {
                    // Caps decoding at 500x700 and fits the image inside that box, keeping its
                    // aspect ratio.
                    requestManager.load(uri).diskCacheStrategy(DiskCacheStrategy.RESULT).skipMemoryCache(true)
                            .override(500,700).fitCenter()
                            .placeholder(R.drawable.default_img_1).error(R.drawable.default_img_1)
                            .crossFade().into(imageView);
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }
            }
        });

    }

    public void display3(ImageView imageView, String uri) {

        RequestManager requestManager = requestManager();

        // No placeholder, so the view keeps its previous drawable until the load finishes or
        // fails.
        requestManager.load(uri).diskCacheStrategy(DiskCacheStrategy.RESULT)
                .error(R.drawable.default_img_1).crossFade().into(imageView);
    }

    public void displayAdImage(final ImageView imageView, String url, final float height) {
        // Forces ARGB_8888 decoding and shows the splash image while loading or on error.
        requestManager().load(url).asBitmap().format(DecodeFormat.PREFER_ARGB_8888).placeholder(R.mipmap.splash_image).error(R.mipmap.splash_image).into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // Replaces Glide's default handling with the result of bitmapZoomByHeight for the
                // requested height, stretched to the view with FIT_XY.
                imageView.setImageBitmap(BitmapUtil.bitmapZoomByHeight(resource, height));
            }
        });
    }
}
