package com.lorletia.util;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;

/**
 * A helper class to dynamically render an image into a {@link android.view.View} that takes
 * advantage of animations defined as resources and Glide's animation support.
 *
 * @param <Z> The type of resource that will be shown in this view.
 */
public abstract class ViewGroupTarget<Z> extends ViewTarget<ViewGroup, Z> implements GlideAnimation.ViewAdapter {

    /**
     * Constructor for using a custom {@link android.view.View} subclass.
     *
     * @param view The view to wrap.
     */
    public ViewGroupTarget(ViewGroup view) {
        super(view);
    }

    /**
     * Glide's animations read and write the container's background, not a child image view.
     */
    @Override
    public Drawable getCurrentDrawable() {
        return view.getBackground();
    }

    @Override
    public void setDrawable(Drawable drawable) {
        view.setBackground(drawable);
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        view.setBackground(placeholder);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        view.setBackground(errorDrawable);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        view.setBackground(placeholder);
    }

    /**
     * When there is no animation, or animate returns false because it did not set the drawable,
     * the resource is applied directly.
     */
    @Override
    public void onResourceReady(Z resource, GlideAnimation<? super Z> glideAnimation) {
        if (glideAnimation == null || !glideAnimation.animate(resource, this)) {
            setResource(resource);
        }
    }

    /**
     * Subclasses decide how a loaded resource is shown on the view group.
     */
    protected abstract void setResource(Z resource);
}
