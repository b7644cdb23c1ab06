/*
 * Binds one article, parsed by Gson from feed JSON, into three card-part bindings and looks for
 * the expected texts in each inflated view. It then checks that inflating the four-image part with
 * attachToParent set to true puts its root inside the given parent. Each part is inflated without
 * a parent and passed to its binding class's constructor. executePendingBindings runs before any
 * text lookup, because data binding holds back view updates until then.
 */
package com.uc.platform.home.databinding;

import static com.uapp.chihuo.host.TestHost.findText;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.uc.platform.home.R;
import com.uc.platform.home.feeds.data.bean.Article;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The feed card's parts of the other version bind an article from the feed server's JSON into their
 * layouts: the author part shows the author and status, the checklist part its shops, the video
 * part its play count. A part inflated to be attached is in its parent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CardPartsBindingTest {

    /**
     * With a null root the view is not attached, and its layout params come from the layout file
     * alone.
     */
    private static View inflate(int layout) {
        return LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(layout, null);
    }

    @Test
    public void cardPartsShowTheArticle() {
        Article article = new Gson().fromJson("{\"itemType\":56,\"id\":\"a1\",\"userInfo\":{\"nickName\":\"Lin\",\"auth\":\"chef\"},"
                + "\"check_list\":[{\"shop_info\":{\"name\":\"Noodle House\"}},{\"shop_info\":{\"name\":\"Dumpling Bar\"}}],"
                + "\"videos\":[{\"url\":\"http://v/1\",\"viewCnt\":1234,\"length\":60}]}", Article.class);

        View author = inflate(R.layout.card_author_info);
        // The null first argument is the binding component, which these layouts don't need.
        CardAuthorInfoBindingImpl authorPart = new CardAuthorInfoBindingImpl(null, author);
        authorPart.setArticle(article);
        authorPart.executePendingBindings();
        assertNotNull(findText(author, "Lin"));
        assertNotNull(findText(author, "chef"));

        View checklist = inflate(R.layout.card_checklist_info);
        CardChecklistInfoBindingImpl checklistPart = new CardChecklistInfoBindingImpl(null, checklist);
        checklistPart.setItem(article);
        checklistPart.executePendingBindings();
        assertNotNull(findText(checklist, "Dumpling Bar"));
        // The expected 2 matches the number of check_list entries in the JSON.
        assertNotNull(findText(checklist, "2"));

        View video = inflate(R.layout.card_video_content_info);
        CardVideoContentInfoBindingImpl videoPart = new CardVideoContentInfoBindingImpl(null, video);
        videoPart.setItem(article);
        videoPart.executePendingBindings();
        // viewCnt 1234 is expected to show as plain digits, with no grouping.
        assertNotNull(findText(video, "1234"));
    }

    @Test
    public void aFourPictureContentInflatedToBeAttachedIsInItsParent() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        CardFourImageContentInfoBinding four = CardFourImageContentInfoBinding.inflate(
                LayoutInflater.from(RuntimeEnvironment.getApplication()), parent, true);
        // attachToParent true means the binding's root, and not some wrapper, is the parent's
        // child.
        assertSame(parent, four.getRoot().getParent());
    }
}
