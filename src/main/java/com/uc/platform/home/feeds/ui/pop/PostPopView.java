package com.uc.platform.home.feeds.ui.pop;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * The publish popup shown above the bottom bar: the picture from the CMS "publish_topic_bubble"
 * entry, right-aligned; a tap on it goes to the given listener.
 */
public class PostPopView extends FrameLayout {

    public PostPopView(Context context, String imageUrl, View.OnClickListener listener) {
        super(context);
        ImageView image = new ImageView(context);
        image.setAdjustViewBounds(true);
        // The bottom-right gravity pins the picture to the popup's lower right corner.
        // adjustViewBounds keeps its aspect ratio.
        addView(image, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.BOTTOM));
        // When the context is an activity, Glide ties the load to that activity's lifecycle.
        Glide.with(context).load(imageUrl).into(image);
        setOnClickListener(listener);
    }
}
