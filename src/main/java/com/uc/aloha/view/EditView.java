/*
 * Builds a frame holding the picture with the sticker panel over it, plus a done button outside
 * that frame. The presenter renders only the frame, so the button never appears in the saved
 * image. Each press saves through the presenter and, while pictures remain, loads the next one
 * into the same ImageView.
 */
package com.uc.aloha.view;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.uc.aloha.framework.base.Params;
import com.uc.aloha.framework.base.MessageListener;
import com.uc.aloha.presenter.EditPresenter;
import com.uc.aloha.view.edit.sticker.StickerContainerPanel;

/**
 * The picture editor: the picture with the sticker panel over it, and a done button that saves it
 * and shows the next one.
 */
public class EditView extends FrameLayout implements MessageListener {
    private final EditPresenter presenter;
    private final FrameLayout canvas;
    private final ImageView picture;
    /**
     * Created with this view as its message listener, so the panel's messages arrive at
     * handleMessage below.
     */
    public final StickerContainerPanel stickerPanel;

    public EditView(Activity activity, final EditPresenter presenter) {
        super(activity);
        this.presenter = presenter;
        canvas = new FrameLayout(activity);
        picture = new ImageView(activity);
        picture.setScaleType(ImageView.ScaleType.FIT_CENTER);
        canvas.addView(picture, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        stickerPanel = new StickerContainerPanel(activity, this);
        canvas.addView(stickerPanel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(canvas, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        Button done = new Button(activity);
        done.setText("OK");
        done.setOnClickListener(v -> {
            if (presenter.saveCurrent(canvas)) {
                showPicture();
            }
        });
        addView(done, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Shows the first picture straight away, because the presenter's index starts at 0.
        showPicture();
    }

    private void showPicture() {
        // Decoded at full size from the path. If decodeFile returns null for an unreadable file,
        // the image is simply cleared.
        picture.setImageBitmap(BitmapFactory.decodeFile(presenter.currentPicture()));
    }

    /** The sticker panel's messages (a sticker picked or moved) change nothing here. */
    @Override
    public boolean handleMessage(int type, Params args, Params result) {
        return false;
    }
}
