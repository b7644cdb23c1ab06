/*
 * Builds a banner view with a title, the author's avatar, nickname, an optional mark icon and a
 * subscribe button, and fills it in. The constructor inflates the layout and caches each child
 * once. bind writes the text and starts the Glide image loads, and the subscribe methods toggle
 * the button and attach its handler. Callers add mRoot to their own hierarchy.
 */
package com.uc.platform.home.web.banner;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.uc.platform.home.R;
import com.uc.platform.home.ui.RoundImageView;

public final class AuthorInfoView {
    private TextView mTitleView;
    private ImageView markIcon;
    private TextView nicknameView;
    private RoundImageView avatarView;
    private TextView subscribeView;

    public View mRoot;

    public AuthorInfoView(Context context) {
        // Inflated without a parent, so the layout root's own layout parameters are dropped;
        // whoever adds mRoot to a container supplies them.
        mRoot = LayoutInflater.from(context).inflate(R.layout.video_top_banner, null);
        mTitleView = mRoot.findViewById(R.id.video_title);
        avatarView = mRoot.findViewById(R.id.video_info_avatar);
        markIcon = mRoot.findViewById(R.id.video_info_mark_icon);
        nicknameView = mRoot.findViewById(R.id.video_info_nickname);
        subscribeView = mRoot.findViewById(R.id.video_info_subscribe);
    }

    public final void bind(int titleMaxLines, String title, String nickName, String avatarUrl, String markIconUrl) {
        mTitleView.setMaxLines(titleMaxLines);
        mTitleView.setText(title);
        nicknameView.setText(nickName);
        Glide.with(avatarView).load(avatarUrl).into(avatarView);
        // A null or empty mark URL hides the icon with GONE so it takes no space; otherwise the
        // icon is made visible before its load starts.
        if (!TextUtils.isEmpty(markIconUrl)) {
            markIcon.setVisibility(View.VISIBLE);
            Glide.with(markIcon).load(markIconUrl).into(markIcon);
        } else {
            markIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Passing false still attaches the listener; a GONE view just cannot receive the tap.
     */
    public final void setSubscribeAction(boolean show, View.OnClickListener listener) {
        setSubscribeVisible(show);
        subscribeView.setOnClickListener(listener);
    }

    public final void setSubscribeVisible(boolean visible) {
        subscribeView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
