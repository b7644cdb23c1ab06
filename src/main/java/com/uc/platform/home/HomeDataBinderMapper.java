/*
 * Turns this module's layout resource ids and root-view tags into generated data binding objects.
 * A static SparseIntArray maps each R.layout id to a local number from 1 to 56. getDataBinder
 * switches on that number, checks the root view's tag string and constructs the matching
 * BindingImpl. getLayoutId goes the other way, from tag string to resource id, through
 * InnerLayoutIdLookup, and convertBrIdToString names binding variable ids through InnerBrLookup.
 * collectDependencies returns the mappers of the other modules. Every table is filled in a static
 * initializer when its class loads, and nothing in this class writes to them after that.
 */
package com.uc.platform.home;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import com.uc.platform.account.AccountDataBinderMapper;
import com.uc.platform.home.databinding.CardArticleAnswerInfoBindingImpl;
import com.uc.platform.home.databinding.CardAuthorInfoBindingImpl;
import com.uc.platform.home.databinding.CardFourImageContentInfoBindingImpl;
import com.uc.platform.home.databinding.CardArticleForwardInfoBindingImpl;
import com.uc.platform.home.databinding.FeedsTopicCardBindingImpl;
import com.uc.platform.home.databinding.FeedsBannerCardBindingImpl;
import com.uc.platform.home.databinding.BannerCardItemBindingImpl;
import com.uc.platform.home.databinding.CardArticleShopInfoBindingImpl;
import com.uc.platform.home.databinding.CardArticleYangmaoInfoBindingImpl;
import com.uc.platform.home.databinding.CardAuthorTopicInfoBindingImpl;
import com.uc.platform.home.databinding.CardCommentInfoBindingImpl;
import com.uc.platform.home.databinding.CardEightImageContentInfoBindingImpl;
import com.uc.platform.home.databinding.CardFiveImageContentInfoBindingImpl;
import com.uc.platform.home.databinding.CardInteractiveInfoBindingImpl;
import com.uc.platform.home.databinding.CardDescInfoBindingImpl;
import com.uc.platform.home.databinding.CardOneImageContentInfoVBindingImpl;
import com.uc.platform.home.databinding.CardNineImageContentInfoBindingImpl;
import com.uc.platform.home.databinding.CardOneImageContentInfoSBindingImpl;
import com.uc.platform.home.databinding.CardOneImageContentInfoBindingImpl;
import com.uc.platform.home.databinding.CardOneImageContentInfoHBindingImpl;
import com.uc.platform.home.databinding.CardSevenImageContentInfoBindingImpl;
import com.uc.platform.home.databinding.CardSixImageContentInfoBindingImpl;
import com.uc.platform.home.databinding.CardThreeImageContentInfoBindingImpl;
import com.uc.platform.home.databinding.CardVideoContentInfoBindingImpl;
import com.uc.platform.home.databinding.CardChecklistInfoBindingImpl;
import com.uc.platform.home.databinding.ActivityHomeBindingImpl;
import com.uc.platform.home.databinding.ActivityFeedWebviewBindingImpl;
import com.uc.platform.home.databinding.PublisherPublishFaqLayoutBindingImpl;
import com.uc.platform.home.databinding.CardTitleInfoBindingImpl;
import com.uc.platform.home.databinding.FeedsArticleCardBindingImpl;
import com.uc.platform.home.databinding.StaggerCardAuthorInfoBindingImpl;
import com.uc.platform.home.databinding.FeedsChannelBindingImpl;
import com.uc.platform.home.databinding.FeedsCommonLoadingViewBindingImpl;
import com.uc.platform.home.databinding.FeedsFindChannelEmptyViewBindingImpl;
import com.uc.platform.home.databinding.FeedsStaggerTopicCardBindingImpl;
import com.uc.platform.home.databinding.FragmentFeedDetailBindingImpl;
import com.uc.platform.home.databinding.FragmentFeedTopicBindingImpl;
import com.uc.platform.home.databinding.FragmentFeedTopicSuqareBindingImpl;
import com.uc.platform.home.databinding.FragmentHomeBindingImpl;
import com.uc.platform.home.databinding.FragmentSettingBindingImpl;
import com.uc.platform.home.databinding.BannerCardImageItemBindingImpl;
import com.uc.platform.home.databinding.ActivityMainBindingImpl;
import com.uc.platform.home.databinding.HomeNavigatorBindingImpl;
import com.uc.platform.home.databinding.ItemCaseBindingImpl;
import com.uc.platform.home.databinding.ItemHomeBindingImpl;
import com.uc.platform.home.databinding.PublishPreviewChecklistInfoBindingImpl;
import com.uc.platform.home.databinding.FeedsStaggerArticleCardBindingImpl;
import com.uc.platform.home.databinding.StaggerCardInteractiveInfoBindingImpl;
import com.uc.platform.home.databinding.StaggerCardTitleInfoBindingImpl;
import com.uc.platform.home.databinding.StaggerCardTopicInfoBindingImpl;
import com.uc.platform.home.databinding.StaggerCardTopicWatchingInfoBindingImpl;
import com.uc.platform.home.databinding.StaggerCardImageContentInfoBindingImpl;
import com.uc.platform.home.databinding.StaggerCardVideoContentInfoBindingImpl;
import com.uc.platform.home.databinding.BannerCardItemMoreBindingImpl;
import com.uc.platform.home.databinding.UserCenterFragmentBindingImpl;
import com.uc.platform.home.databinding.CardTwoImageContentInfoBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The class is final and keeps no instance state, so any number of instances behave alike. For any
 * layout id or tag outside this module's 56 layouts, each lookup method answers null or 0 instead
 * of throwing.
 */
public final class HomeDataBinderMapper extends DataBinderMapper {
    /**
     * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key. That leaves
     * 0 free to mean "not one of these layouts" in both getDataBinder overloads.
     */
    private static final int LAYOUT_ACTIVITYFEEDWEBVIEW = 1;

    /**
     * The numbers only need to be distinct and positive to serve as switch labels. They follow the
     * alphabetical order of the layout names and carry no meaning beyond that.
     */
    private static final int LAYOUT_ACTIVITYHOME = 2;

    private static final int LAYOUT_ACTIVITYMAIN = 3;

    private static final int LAYOUT_BANNERCARDIMAGEITEM = 4;

    private static final int LAYOUT_BANNERCARDITEM = 5;

    /**
     * banner_card_item_more gets its own number, separate from banner_card_item at 5, so the two
     * layouts reach different cases and different binding classes.
     */
    private static final int LAYOUT_BANNERCARDITEMMORE = 6;

    private static final int LAYOUT_CARDARTICLEANSWERINFO = 7;

    private static final int LAYOUT_CARDARTICLEFORWARDINFO = 8;

    private static final int LAYOUT_CARDARTICLESHOPINFO = 9;

    private static final int LAYOUT_CARDARTICLEYANGMAOINFO = 10;

    private static final int LAYOUT_CARDAUTHORINFO = 11;

    private static final int LAYOUT_CARDAUTHORTOPICINFO = 12;

    /**
     * card_checklist_info is numbered 13 here, while publish_preview_checklist_info has its own
     * number 47 and its own binding class.
     */
    private static final int LAYOUT_CARDCHECKLISTINFO = 13;

    private static final int LAYOUT_CARDCOMMENTINFO = 14;

    private static final int LAYOUT_CARDDESCINFO = 15;

    private static final int LAYOUT_CARDEIGHTIMAGECONTENTINFO = 16;

    private static final int LAYOUT_CARDFIVEIMAGECONTENTINFO = 17;

    private static final int LAYOUT_CARDFOURIMAGECONTENTINFO = 18;

    private static final int LAYOUT_CARDINTERACTIVEINFO = 19;

    private static final int LAYOUT_CARDNINEIMAGECONTENTINFO = 20;

    /**
     * The plain one-image layout and its _h, _s and _v forms take four separate numbers, 21 to 24.
     * Each has its own tag string and its own binding class.
     */
    private static final int LAYOUT_CARDONEIMAGECONTENTINFO = 21;

    private static final int LAYOUT_CARDONEIMAGECONTENTINFOH = 22;

    private static final int LAYOUT_CARDONEIMAGECONTENTINFOS = 23;

    private static final int LAYOUT_CARDONEIMAGECONTENTINFOV = 24;

    private static final int LAYOUT_CARDSEVENIMAGECONTENTINFO = 25;

    private static final int LAYOUT_CARDSIXIMAGECONTENTINFO = 26;

    private static final int LAYOUT_CARDTHREEIMAGECONTENTINFO = 27;

    private static final int LAYOUT_CARDTITLEINFO = 28;

    private static final int LAYOUT_CARDTWOIMAGECONTENTINFO = 29;

    /**
     * Changing any of these values is harmless as long as the same constant is used in both the
     * static block and the switch, because every use goes through the constant name.
     */
    private static final int LAYOUT_CARDVIDEOCONTENTINFO = 30;

    /**
     * The feeds_ layouts take 31 to 38, after all the card_ layouts, in keeping with the
     * alphabetical numbering.
     */
    private static final int LAYOUT_FEEDSARTICLECARD = 31;

    private static final int LAYOUT_FEEDSBANNERCARD = 32;

    private static final int LAYOUT_FEEDSCHANNEL = 33;

    private static final int LAYOUT_FEEDSCOMMONLOADINGVIEW = 34;

    private static final int LAYOUT_FEEDSFINDCHANNELEMPTYVIEW = 35;

    /**
     * The stagger feed cards (36, 37) and the stagger_card_ parts (49 to 55) each get their own
     * numbers, apart from the non-stagger card and card_ layouts.
     */
    private static final int LAYOUT_FEEDSSTAGGERARTICLECARD = 36;

    private static final int LAYOUT_FEEDSSTAGGERTOPICCARD = 37;

    private static final int LAYOUT_FEEDSTOPICCARD = 38;

    private static final int LAYOUT_FRAGMENTFEEDDETAIL = 39;

    private static final int LAYOUT_FRAGMENTFEEDTOPIC = 40;

    private static final int LAYOUT_FRAGMENTFEEDTOPICSUQARE = 41;

    /**
     * fragment_home (42) and item_home (46) are different layouts with different binding classes,
     * even though both names end in home.
     */
    private static final int LAYOUT_FRAGMENTHOME = 42;

    private static final int LAYOUT_FRAGMENTSETTING = 43;

    private static final int LAYOUT_HOMENAVIGATOR = 44;

    private static final int LAYOUT_ITEMCASE = 45;

    private static final int LAYOUT_ITEMHOME = 46;

    private static final int LAYOUT_PUBLISHPREVIEWCHECKLISTINFO = 47;

    private static final int LAYOUT_PUBLISHERPUBLISHFAQLAYOUT = 48;

    private static final int LAYOUT_STAGGERCARDAUTHORINFO = 49;

    private static final int LAYOUT_STAGGERCARDIMAGECONTENTINFO = 50;

    private static final int LAYOUT_STAGGERCARDINTERACTIVEINFO = 51;

    private static final int LAYOUT_STAGGERCARDTITLEINFO = 52;

    private static final int LAYOUT_STAGGERCARDTOPICINFO = 53;

    private static final int LAYOUT_STAGGERCARDTOPICWATCHINGINFO = 54;

    private static final int LAYOUT_STAGGERCARDVIDEOCONTENTINFO = 55;

    /**
     * 56 is the highest number and equals the count of layouts. A new layout would take 57 and
     * needs a put in the static block, a case in getDataBinder and a tag entry in
     * InnerLayoutIdLookup. If the case is left out, the lookup succeeds but the switch falls
     * through and null comes back.
     */
    private static final int LAYOUT_USERCENTERFRAGMENT = 56;

    /**
     * The 56 passed to the constructor is only an initial capacity that matches the entry count.
     * The array would still grow if more entries were put.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(56);

    static {
        // Keys are resource ids from R.layout, and values are the local numbers
        // above. Every local number appears exactly once. If one resource id were put twice, the
        // later put would replace the earlier one.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feed_webview, LAYOUT_ACTIVITYFEEDWEBVIEW);
        // Resource ids are generated at build time and are large and scattered. Storing them as
        // keys of a sparse map keeps this table at one entry per layout, rather than an array
        // indexed by resource id.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home, LAYOUT_ACTIVITYHOME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.banner_card_image_item, LAYOUT_BANNERCARDIMAGEITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.banner_card_item, LAYOUT_BANNERCARDITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.banner_card_item_more, LAYOUT_BANNERCARDITEMMORE);
        // The card_article_ layouts (7 to 10) are each registered one by one. The lookup is an
        // exact key match on the resource id, not a match on a name prefix.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_article_answer_info, LAYOUT_CARDARTICLEANSWERINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_article_forward_info, LAYOUT_CARDARTICLEFORWARDINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_article_shop_info, LAYOUT_CARDARTICLESHOPINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_article_yangmao_info, LAYOUT_CARDARTICLEYANGMAOINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_author_info, LAYOUT_CARDAUTHORINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_author_topic_info, LAYOUT_CARDAUTHORTOPICINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_checklist_info, LAYOUT_CARDCHECKLISTINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_comment_info, LAYOUT_CARDCOMMENTINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_desc_info, LAYOUT_CARDDESCINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_eight_image_content_info, LAYOUT_CARDEIGHTIMAGECONTENTINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_five_image_content_info, LAYOUT_CARDFIVEIMAGECONTENTINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_four_image_content_info, LAYOUT_CARDFOURIMAGECONTENTINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_interactive_info, LAYOUT_CARDINTERACTIVEINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_nine_image_content_info, LAYOUT_CARDNINEIMAGECONTENTINFO);
        // If two lines here paired different resource ids with the same constant, both ids would
        // reach the same case. Only the view whose tag matches that case's string would then get a
        // binding, and the other would throw.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_one_image_content_info, LAYOUT_CARDONEIMAGECONTENTINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_one_image_content_info_h, LAYOUT_CARDONEIMAGECONTENTINFOH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_one_image_content_info_s, LAYOUT_CARDONEIMAGECONTENTINFOS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_one_image_content_info_v, LAYOUT_CARDONEIMAGECONTENTINFOV);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_seven_image_content_info, LAYOUT_CARDSEVENIMAGECONTENTINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_six_image_content_info, LAYOUT_CARDSIXIMAGECONTENTINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_three_image_content_info, LAYOUT_CARDTHREEIMAGECONTENTINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_title_info, LAYOUT_CARDTITLEINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_two_image_content_info, LAYOUT_CARDTWOIMAGECONTENTINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_video_content_info, LAYOUT_CARDVIDEOCONTENTINFO);
        // These lines must stay in step with the tag strings in InnerLayoutIdLookup, so that a
        // resource id found there by getLayoutId also has a number here.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.feeds_article_card, LAYOUT_FEEDSARTICLECARD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.feeds_banner_card, LAYOUT_FEEDSBANNERCARD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.feeds_channel, LAYOUT_FEEDSCHANNEL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.feeds_common_loading_view, LAYOUT_FEEDSCOMMONLOADINGVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.feeds_find_channel_empty_view, LAYOUT_FEEDSFINDCHANNELEMPTYVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.feeds_stagger_article_card, LAYOUT_FEEDSSTAGGERARTICLECARD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.feeds_stagger_topic_card, LAYOUT_FEEDSSTAGGERTOPICCARD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.feeds_topic_card, LAYOUT_FEEDSTOPICCARD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_feed_detail, LAYOUT_FRAGMENTFEEDDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_feed_topic, LAYOUT_FRAGMENTFEEDTOPIC);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_feed_topic_suqare, LAYOUT_FRAGMENTFEEDTOPICSUQARE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_setting, LAYOUT_FRAGMENTSETTING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_navigator, LAYOUT_HOMENAVIGATOR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_case, LAYOUT_ITEMCASE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home, LAYOUT_ITEMHOME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.publish_preview_checklist_info, LAYOUT_PUBLISHPREVIEWCHECKLISTINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.publisher_publish_faq_layout, LAYOUT_PUBLISHERPUBLISHFAQLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stagger_card_author_info, LAYOUT_STAGGERCARDAUTHORINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stagger_card_image_content_info, LAYOUT_STAGGERCARDIMAGECONTENTINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stagger_card_interactive_info, LAYOUT_STAGGERCARDINTERACTIVEINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stagger_card_title_info, LAYOUT_STAGGERCARDTITLEINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stagger_card_topic_info, LAYOUT_STAGGERCARDTOPICINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stagger_card_topic_watching_info, LAYOUT_STAGGERCARDTOPICWATCHINGINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stagger_card_video_content_info, LAYOUT_STAGGERCARDVIDEOCONTENTINFO);
        // This is the last of the 56 puts. After the class is initialised, the lookup holds
        // exactly one entry per constant above.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_center_fragment, LAYOUT_USERCENTERFRAGMENT);
    }

    /**
     * Builds the binding for a single root view. The framework passes the layout id it inflated
     * and the inflated root view.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For example, R.layout.fragment_home gives 42. A resource id from another module, or any
        // id never put above, gives 0, so the method skips straight to returning null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // Every value stored is between 1 and 56, so a positive result always has a matching case
        // below.
        if(localizedLayoutId > 0) {
            // The tag is read only after the layout is known to be one of this module's. Views
            // from other modules are never asked for their tag here.
            final Object tag = view.getTag();
            if(tag == null) {
                // A missing tag is reported with an unchecked RuntimeException before the switch.
                // No case is ever reached with a null tag.
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts only the exact tag string for its own layout; a tag from a
            // different layout throws IllegalArgumentException. Several cases build a binding
            // class whose name differs from the layout name, for example activity_main
            // builds ActivityMainBindingImpl. Keep each pairing as written when editing a case.
            switch(localizedLayoutId) {
                // Each case follows the same pattern: compare the tag with one literal of the form
                // layout/<name>_0, then return a new binding built on the component and view, or
                // throw. The comparison is literal.equals(tag), so a tag that is not a String,
                // such as an Integer, fails the check and throws as well.
                case  LAYOUT_ACTIVITYFEEDWEBVIEW: {
                    // For activity_feed_webview, a view tagged "layout/activity_feed_webview_0"
                    // gets a new ActivityFeedWebviewBindingImpl. A view tagged
                    // "layout/activity_home_0" passed with this layout id throws instead.
                    if("layout/activity_feed_webview_0".equals(tag)) {
                        return new ActivityFeedWebviewBindingImpl(component, view);
                    }
                    // The message includes the received tag, so a view inflated from a different
                    // layout shows its real layout name in the exception text.
                    throw new IllegalArgumentException("The tag for activity_feed_webview is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYHOME: {
                    if("layout/activity_home_0".equals(tag)) {
                        return new ActivityHomeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
                }
                // activity_main is number 3. Its binding is built only when the tag matches
                // exactly, with the _0 suffix included.
                case  LAYOUT_ACTIVITYMAIN: {
                    if("layout/activity_main_0".equals(tag)) {
                        return new ActivityMainBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
                }
                case  LAYOUT_BANNERCARDIMAGEITEM: {
                    if("layout/banner_card_image_item_0".equals(tag)) {
                        return new BannerCardImageItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for banner_card_image_item is invalid. Received: " + tag);
                }
                case  LAYOUT_BANNERCARDITEM: {
                    if("layout/banner_card_item_0".equals(tag)) {
                        return new BannerCardItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for banner_card_item is invalid. Received: " + tag);
                }
                case  LAYOUT_BANNERCARDITEMMORE: {
                    if("layout/banner_card_item_more_0".equals(tag)) {
                        return new BannerCardItemMoreBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for banner_card_item_more is invalid. Received: " + tag);
                }
                // A worked mismatch: a view tagged "layout/card_title_info_0" passed with
                // R.layout.card_desc_info maps to 15. That case compares against
                // "layout/card_desc_info_0", fails, and throws IllegalArgumentException with the
                // card_title_info tag in the message.
                case  LAYOUT_CARDARTICLEANSWERINFO: {
                    if("layout/card_article_answer_info_0".equals(tag)) {
                        return new CardArticleAnswerInfoBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for card_article_answer_info is invalid. Received: " + tag);
                }
                case  LAYOUT_CARDARTICLEFORWARDINFO: {
                    if("layout/card_article_forward_info_0".equals(tag)) {
                        return new CardArticleForwardInfoBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for card_article_forward_info is invalid. Received: " + tag);
                }
                case  LAYOUT_CARDARTICLESHOPINFO: {
                    if("layout/card_article_shop_info_0".equals(tag)) {
                        return new CardArticleShopInfoBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for card_article_shop_info is invalid. Received: " + tag);
                }
                // card_article_yangmao_info (10) pairs with CardArticleYangmaoInfoBindingImpl. Its
                // tag literal and its binding class both follow the layout name as written.
                case  LAYOUT_CARDARTICLEYANGMAOINFO: {
                    if("layout/card_article_yangmao_info_0".equals(tag)) {
                        return new CardArticleYangmaoInfoBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for card_article_yangmao_info is invalid. Received: " + tag);
                }
                case  LAYOUT_CARDAUTHORINFO: {
                    if("layout/card_author_info_0".equals(tag)) {
                        return new CardAuthorInfoBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for card_author_info is invalid. Received: " + tag);
                }
                case  LAYOUT_CARDAUTHORTOPICINFO: {
                    if("layout/card_author_topic_info_0".equals(tag)) {
                        return new CardAuthorTopicInfoBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for card_author_topic_info is invalid. Received: " + tag);
                }
                case  LAYOUT_CARDCHECKLISTINFO: {
                    if("layout/card_checklist_info_0".equals(tag)) {
                        return new CardChecklistInfoBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for card_checklist_info is invalid. Received: " + tag);
                }
                // Every case returns a new binding object on each call. Nothing is cached here, so
                // two calls with the same view give two distinct objects.
                case  LAYOUT_CARDCOMMENTINFO: {
                    if("layout/card_comment_info_0".equals(tag)) {
                        return new CardCommentInfoBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for card_comment_info is invalid. Received: " + tag);
                }
                case  LAYOUT_CARDDESCINFO: {
                    if("layout/card_desc_info_0".equals(tag)) {
                        return new CardDescInfoBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for card_desc_info is invalid. Received: " + tag);
                }
                case  LAYOUT_CARDEIGHTIMAGECONTENTINFO: {
                    if("layout/card_eight_image_content_info_0".equals(tag)) {
                        return new CardEightImageContentInfoBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for card_eight_image_content_info is invalid. Received: " + tag);
                }
                case  LAYOUT_CARDFIVEIMAGECONTENTINFO: {
                    if("layout/card_five_image_content_info_0".equals(tag)) {
                        return new CardFiveImageContentInfoBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for card_five_image_content_info is invalid. Received: " + tag);
                }
                case  LAYOUT_CARDFOURIMAGECONTENTINFO: {
                    if("layout/card_four_image_content_info_0".equals(tag)) {
                        return new CardFourImageContentInfoBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for card_four_image_content_info is invalid. Received: " + tag);
                }
                case  LAYOUT_CARDINTERACTIVEINFO: {
                    if("layout/card_interactive_info_0".equals(tag)) {
                        return new CardInteractiveInfoBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for card_interactive_info is invalid. Received: " + tag);
                }
                case  LAYOUT_CARDNINEIMAGECONTENTINFO: {
                    if("layout/card_nine_image_content_info_0".equals(tag)) {
                        return new CardNineImageContentInfoBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for card_nine_image_content_info is invalid. Received: " + tag);
                }
                // The four one-image cases (21 to 24) differ only by the _h, _s or _v part of the
                // tag. A view from card_one_image_content_info_h therefore fails the plain case
                // and must be passed with its own layout id.
                case  LAYOUT_CARDONEIMAGECONTENTINFO: {
                    if("layout/card_one_image_content_info_0".equals(tag)) {
                        return new CardOneImageContentInfoBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for card_one_image_content_info is invalid. Received: " + tag);
                }
                case  LAYOUT_CARDONEIMAGECONTENTINFOH: {
                    if("layout/card_one_image_content_info_h_0".equals(tag)) {
                        return new CardOneImageContentInfoHBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for card_one_image_content_info_h is invalid. Received: " + tag);
                }
                case  LAYOUT_CARDONEIMAGECONTENTINFOS: {
                    if("layout/card_one_image_content_info_s_0".equals(tag)) {
                        return new CardOneImageContentInfoSBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for card_one_image_content_info_s is invalid. Received: " + tag);
                }
                // The _v variant builds CardOneImageContentInfoVBindingImpl, the last of the four
                // one-image binding classes.
                case  LAYOUT_CARDONEIMAGECONTENTINFOV: {
                    if("layout/card_one_image_content_info_v_0".equals(tag)) {
                        return new CardOneImageContentInfoVBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for card_one_image_content_info_v is invalid. Received: " + tag);
                }
                case  LAYOUT_CARDSEVENIMAGECONTENTINFO: {
                    if("layout/card_seven_image_content_info_0".equals(tag)) {
                        return new CardSevenImageContentInfoBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for card_seven_image_content_info is invalid. Received: " + tag);
                }
                case  LAYOUT_CARDSIXIMAGECONTENTINFO: {
                    if("layout/card_six_image_content_info_0".equals(tag)) {
                        return new CardSixImageContentInfoBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for card_six_image_content_info is invalid. Received: " + tag);
                }
                case  LAYOUT_CARDTHREEIMAGECONTENTINFO: {
                    if("layout/card_three_image_content_info_0".equals(tag)) {
                        return new CardThreeImageContentInfoBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for card_three_image_content_info is invalid. Received: " + tag);
                }
                case  LAYOUT_CARDTITLEINFO: {
                    if("layout/card_title_info_0".equals(tag)) {
                        return new CardTitleInfoBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for card_title_info is invalid. Received: " + tag);
                }
                // card_two_image_content_info builds CardTwoImageContentInfoBindingImpl, while
                // card_video_content_info builds CardVideoContentInfoBindingImpl in the next case.
                case  LAYOUT_CARDTWOIMAGECONTENTINFO: {
                    if("layout/card_two_image_content_info_0".equals(tag)) {
                        return new CardTwoImageContentInfoBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for card_two_image_content_info is invalid. Received: " + tag);
                }
                case  LAYOUT_CARDVIDEOCONTENTINFO: {
                    if("layout/card_video_content_info_0".equals(tag)) {
                        return new CardVideoContentInfoBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for card_video_content_info is invalid. Received: " + tag);
                }
                // The feeds_ cases build bindings for whole feed cards, while the card_ cases
                // above build bindings for the parts of those cards. Both groups go through the
                // same tag check.
                case  LAYOUT_FEEDSARTICLECARD: {
                    if("layout/feeds_article_card_0".equals(tag)) {
                        return new FeedsArticleCardBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for feeds_article_card is invalid. Received: " + tag);
                }
                case  LAYOUT_FEEDSBANNERCARD: {
                    if("layout/feeds_banner_card_0".equals(tag)) {
                        return new FeedsBannerCardBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for feeds_banner_card is invalid. Received: " + tag);
                }
                case  LAYOUT_FEEDSCHANNEL: {
                    if("layout/feeds_channel_0".equals(tag)) {
                        return new FeedsChannelBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for feeds_channel is invalid. Received: " + tag);
                }
                case  LAYOUT_FEEDSCOMMONLOADINGVIEW: {
                    if("layout/feeds_common_loading_view_0".equals(tag)) {
                        return new FeedsCommonLoadingViewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for feeds_common_loading_view is invalid. Received: " + tag);
                }
                case  LAYOUT_FEEDSFINDCHANNELEMPTYVIEW: {
                    if("layout/feeds_find_channel_empty_view_0".equals(tag)) {
                        return new FeedsFindChannelEmptyViewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for feeds_find_channel_empty_view is invalid. Received: " + tag);
                }
                // feeds_stagger_article_card (36) and feeds_article_card (31) are separate cases
                // with distinct tag strings, so one layout's view cannot be bound through the
                // other's id.
                case  LAYOUT_FEEDSSTAGGERARTICLECARD: {
                    if("layout/feeds_stagger_article_card_0".equals(tag)) {
                        return new FeedsStaggerArticleCardBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for feeds_stagger_article_card is invalid. Received: " + tag);
                }
                case  LAYOUT_FEEDSSTAGGERTOPICCARD: {
                    if("layout/feeds_stagger_topic_card_0".equals(tag)) {
                        return new FeedsStaggerTopicCardBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for feeds_stagger_topic_card is invalid. Received: " + tag);
                }
                case  LAYOUT_FEEDSTOPICCARD: {
                    if("layout/feeds_topic_card_0".equals(tag)) {
                        return new FeedsTopicCardBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for feeds_topic_card is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTFEEDDETAIL: {
                    if("layout/fragment_feed_detail_0".equals(tag)) {
                        return new FragmentFeedDetailBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_feed_detail is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTFEEDTOPIC: {
                    if("layout/fragment_feed_topic_0".equals(tag)) {
                        return new FragmentFeedTopicBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_feed_topic is invalid. Received: " + tag);
                }
                // The tag literal here repeats the layout name exactly as spelled in R.layout. If
                // the layout file were renamed, both the literal and the InnerLayoutIdLookup key
                // would need the same new spelling.
                case  LAYOUT_FRAGMENTFEEDTOPICSUQARE: {
                    if("layout/fragment_feed_topic_suqare_0".equals(tag)) {
                        return new FragmentFeedTopicSuqareBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_feed_topic_suqare is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTHOME: {
                    if("layout/fragment_home_0".equals(tag)) {
                        return new FragmentHomeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSETTING: {
                    if("layout/fragment_setting_0".equals(tag)) {
                        return new FragmentSettingBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_setting is invalid. Received: " + tag);
                }
                // home_navigator is 44 and builds HomeNavigatorBindingImpl.
                case  LAYOUT_HOMENAVIGATOR: {
                    if("layout/home_navigator_0".equals(tag)) {
                        return new HomeNavigatorBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for home_navigator is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMCASE: {
                    if("layout/item_case_0".equals(tag)) {
                        return new ItemCaseBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_case is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMHOME: {
                    if("layout/item_home_0".equals(tag)) {
                        return new ItemHomeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_home is invalid. Received: " + tag);
                }
                case  LAYOUT_PUBLISHPREVIEWCHECKLISTINFO: {
                    if("layout/publish_preview_checklist_info_0".equals(tag)) {
                        return new PublishPreviewChecklistInfoBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for publish_preview_checklist_info is invalid. Received: " + tag);
                }
                // publisher_publish_faq_layout (48) sorts after publish_preview_checklist_info
                // (47) by name, which is why the two numbers are in this order.
                case  LAYOUT_PUBLISHERPUBLISHFAQLAYOUT: {
                    if("layout/publisher_publish_faq_layout_0".equals(tag)) {
                        return new PublisherPublishFaqLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for publisher_publish_faq_layout is invalid. Received: " + tag);
                }
                // The stagger_card_ cases (49 to 55) each check their own tag. The stagger author,
                // interactive and title parts have binding classes separate from the card_ ones
                // with similar names.
                case  LAYOUT_STAGGERCARDAUTHORINFO: {
                    if("layout/stagger_card_author_info_0".equals(tag)) {
                        return new StaggerCardAuthorInfoBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for stagger_card_author_info is invalid. Received: " + tag);
                }
                case  LAYOUT_STAGGERCARDIMAGECONTENTINFO: {
                    if("layout/stagger_card_image_content_info_0".equals(tag)) {
                        return new StaggerCardImageContentInfoBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for stagger_card_image_content_info is invalid. Received: " + tag);
                }
                case  LAYOUT_STAGGERCARDINTERACTIVEINFO: {
                    if("layout/stagger_card_interactive_info_0".equals(tag)) {
                        return new StaggerCardInteractiveInfoBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for stagger_card_interactive_info is invalid. Received: " + tag);
                }
                case  LAYOUT_STAGGERCARDTITLEINFO: {
                    if("layout/stagger_card_title_info_0".equals(tag)) {
                        return new StaggerCardTitleInfoBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for stagger_card_title_info is invalid. Received: " + tag);
                }
                case  LAYOUT_STAGGERCARDTOPICINFO: {
                    if("layout/stagger_card_topic_info_0".equals(tag)) {
                        return new StaggerCardTopicInfoBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for stagger_card_topic_info is invalid. Received: " + tag);
                }
                case  LAYOUT_STAGGERCARDTOPICWATCHINGINFO: {
                    if("layout/stagger_card_topic_watching_info_0".equals(tag)) {
                        return new StaggerCardTopicWatchingInfoBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for stagger_card_topic_watching_info is invalid. Received: " + tag);
                }
                case  LAYOUT_STAGGERCARDVIDEOCONTENTINFO: {
                    if("layout/stagger_card_video_content_info_0".equals(tag)) {
                        return new StaggerCardVideoContentInfoBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for stagger_card_video_content_info is invalid. Received: " + tag);
                }
                // This is the last case, number 56. With cases for 1 through 56 and every case
                // returning or throwing, no path inside the if reaches the switch's end.
                case  LAYOUT_USERCENTERFRAGMENT: {
                    if("layout/user_center_fragment_0".equals(tag)) {
                        return new UserCenterFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for user_center_fragment is invalid. Received: " + tag);
                }
            }
        }
        // null is reached only when the layout id is not in the lookup, which lets the caller try
        // other mappers for that id.
        return null;
    }

    /**
     * The overload for a layout inflated into several root views. It has no case for any layout:
     * it only checks the first view's tag and then returns null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null before views[0] is read, so that read cannot go out
        // of bounds.
        if(views == null || views.length == 0) {
            return null;
        }
        // The lookup is the same as in the single-view overload, so a foreign layout id gives 0
        // and skips the tag check.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is examined. Tags on views at index 1 and beyond are not
            // looked at.
            final Object tag = views[0].getTag();
            if(tag == null) {
                // A known layout whose first view has no tag still throws, even though no binding
                // would be built.
                throw new RuntimeException("view must have a tag");
            }
        }
        // null comes back for every call that does not throw, known layout or not.
        return null;
    }

    /**
     * Maps a root tag string back to its layout resource id. It is the reverse of the tag check in
     * getDataBinder and uses the same 56 strings.
     */
    @Override
    public int getLayoutId(String tag) {
        // A null tag returns 0 without touching the map. 0 is also the answer for any unknown tag.
        if (tag == null) {
            return 0;
        }
        // For example, "layout/item_home_0" gives R.layout.item_home. A tag without the _0 suffix,
        // or with different capitalisation, is not a key and gives null here.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // The null check is needed before unboxing the Integer to int. Unboxing a missing entry
        // would throw NullPointerException.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Turns a binding variable id into its property name. SparseArray.get returns null for an id
     * with no entry, so ids above 29 or below 0 give null.
     */
    @Override
    public String convertBrIdToString(int localId) {
        // For example, 13 gives "item" and 0 gives "_all".
        return InnerBrLookup.sKeys.get(localId);
    }

    /**
     * Lists the mappers of other modules and libraries, so that their layouts and variable ids can
     * be resolved by their own mappers rather than by this one.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity of 4 matches the four adds below. A new list is built on every call.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
        // DataBinderMapperImpl comes from the androidx.databinding library's baseAdapters package,
        // as the import shows.
        result.add(new DataBinderMapperImpl());
        // AccountDataBinderMapper is imported above. The next two mappers are named by their full
        // package paths instead.
        result.add(new AccountDataBinderMapper());
        result.add(new com.uc.platform.toolbox.ToolboxDataBinderMapper());
        // This is the fourth and last dependency. Its class name has no Mapper suffix, but it is
        // added to the same list as the others.
        result.add(new com.uc.platform.webcontainer.WebContainerDataBinder());
        return result;
    }

    /**
     * Holds the table from binding variable id to property name that convertBrIdToString reads. It
     * is filled when the nested class is first used, which can be later than the outer class's own
     * initialisation.
     */
    static final class InnerBrLookup {
        /**
         * 31 is only the starting capacity. The static block below puts 30 entries, ids 0 through
         * 29.
         */
        static final SparseArray<String> sKeys = new SparseArray<String>(31);

        static {
            // Id 0 is "_all", the name data binding uses for a change notification covering every
            // property.
            sKeys.put(0, "_all");
            // Names that differ only in case or underscores are separate entries with separate
            // ids. "clickHandler" (1), "click_handler" (15) and "clickhandler" (18) are three ids,
            // so a lookup must use the exact id.
            sKeys.put(1, "clickHandler");
            sKeys.put(2, "contentBinding");
            // The snake_case and camelCase forms of the same words get different ids here, for
            // example 3 and 4. Each id maps back only to its own spelling.
            sKeys.put(3, "send_sms_success");
            sKeys.put(4, "sendSmsSuccess");
            sKeys.put(5, "index");
            sKeys.put(6, "codeInputFinish");
            sKeys.put(7, "code_input_finish");
            // "ContentBinding" at 8 and "contentBinding" at 2 are distinct, because the names are
            // stored as written, capital letter included.
            sKeys.put(8, "ContentBinding");
            sKeys.put(9, "phoneInputFinish");
            sKeys.put(10, "nextBtnEnable");
            sKeys.put(11, "phone_input_finish");
            sKeys.put(12, "accountinfo");
            sKeys.put(13, "item");
            sKeys.put(14, "presenter");
            sKeys.put(15, "click_handler");
            sKeys.put(16, "log");
            // "islogin" (17) and "isLogin" (24) are separate ids for the same reason.
            sKeys.put(17, "islogin");
            sKeys.put(18, "clickhandler");
            sKeys.put(19, "serviceticket");
            sKeys.put(20, "showStatus");
            sKeys.put(21, "isShow");
            sKeys.put(22, "isLoading");
            sKeys.put(23, "isFirst");
            sKeys.put(24, "isLogin");
            sKeys.put(25, "uid");
            sKeys.put(26, "activityItem");
            sKeys.put(27, "showPlaceHolder");
            sKeys.put(28, "nickname");
            // The last entry is 29. Together with 0, the ids run without gaps, so every id from 0
            // to 29 has a name.
            sKeys.put(29, "showTitleBarTip");
        }
    }

    /**
     * Holds the table from root tag string to layout resource id that getLayoutId reads. Its 56
     * keys are the same literals the switch in getDataBinder compares against. A tag found here
     * therefore leads to a resource id with a local number, and on to a case that accepts that
     * same tag.
     */
    static final class InnerLayoutIdLookup {
        /**
         * The map is keyed by the full tag string. Lookups are exact and case-sensitive, and a
         * duplicate put of the same string would replace the earlier value.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(56);

        static {
            // com.uc.platform.home.R is written out in full here, but it is the same class as the
            // bare R used in the outer static block, because both are in this package.
            sKeys.put("layout/activity_feed_webview_0", com.uc.platform.home.R.layout.activity_feed_webview);
            sKeys.put("layout/activity_home_0", com.uc.platform.home.R.layout.activity_home);
            // Round trip for activity_main: "layout/activity_main_0" gives R.layout.activity_main
            // here, that id gives 3 in INTERNAL_LAYOUT_ID_LOOKUP, and case 3 accepts the same tag
            // and builds ActivityMainBindingImpl.
            sKeys.put("layout/activity_main_0", com.uc.platform.home.R.layout.activity_main);
            sKeys.put("layout/banner_card_image_item_0", com.uc.platform.home.R.layout.banner_card_image_item);
            sKeys.put("layout/banner_card_item_0", com.uc.platform.home.R.layout.banner_card_item);
            sKeys.put("layout/banner_card_item_more_0", com.uc.platform.home.R.layout.banner_card_item_more);
            sKeys.put("layout/card_article_answer_info_0", com.uc.platform.home.R.layout.card_article_answer_info);
            sKeys.put("layout/card_article_forward_info_0", com.uc.platform.home.R.layout.card_article_forward_info);
            sKeys.put("layout/card_article_shop_info_0", com.uc.platform.home.R.layout.card_article_shop_info);
            sKeys.put("layout/card_article_yangmao_info_0", com.uc.platform.home.R.layout.card_article_yangmao_info);
            sKeys.put("layout/card_author_info_0", com.uc.platform.home.R.layout.card_author_info);
            sKeys.put("layout/card_author_topic_info_0", com.uc.platform.home.R.layout.card_author_topic_info);
            sKeys.put("layout/card_checklist_info_0", com.uc.platform.home.R.layout.card_checklist_info);
            sKeys.put("layout/card_comment_info_0", com.uc.platform.home.R.layout.card_comment_info);
            sKeys.put("layout/card_desc_info_0", com.uc.platform.home.R.layout.card_desc_info);
            sKeys.put("layout/card_eight_image_content_info_0", com.uc.platform.home.R.layout.card_eight_image_content_info);
            sKeys.put("layout/card_five_image_content_info_0", com.uc.platform.home.R.layout.card_five_image_content_info);
            sKeys.put("layout/card_four_image_content_info_0", com.uc.platform.home.R.layout.card_four_image_content_info);
            sKeys.put("layout/card_interactive_info_0", com.uc.platform.home.R.layout.card_interactive_info);
            sKeys.put("layout/card_nine_image_content_info_0", com.uc.platform.home.R.layout.card_nine_image_content_info);
            // The one-image entries, plain, _h, _s and _v, are four separate keys, each pointing
            // to its own resource id.
            sKeys.put("layout/card_one_image_content_info_0", com.uc.platform.home.R.layout.card_one_image_content_info);
            sKeys.put("layout/card_one_image_content_info_h_0", com.uc.platform.home.R.layout.card_one_image_content_info_h);
            sKeys.put("layout/card_one_image_content_info_s_0", com.uc.platform.home.R.layout.card_one_image_content_info_s);
            sKeys.put("layout/card_one_image_content_info_v_0", com.uc.platform.home.R.layout.card_one_image_content_info_v);
            sKeys.put("layout/card_seven_image_content_info_0", com.uc.platform.home.R.layout.card_seven_image_content_info);
            sKeys.put("layout/card_six_image_content_info_0", com.uc.platform.home.R.layout.card_six_image_content_info);
            sKeys.put("layout/card_three_image_content_info_0", com.uc.platform.home.R.layout.card_three_image_content_info);
            sKeys.put("layout/card_title_info_0", com.uc.platform.home.R.layout.card_title_info);
            sKeys.put("layout/card_two_image_content_info_0", com.uc.platform.home.R.layout.card_two_image_content_info);
            sKeys.put("layout/card_video_content_info_0", com.uc.platform.home.R.layout.card_video_content_info);
            sKeys.put("layout/feeds_article_card_0", com.uc.platform.home.R.layout.feeds_article_card);
            sKeys.put("layout/feeds_banner_card_0", com.uc.platform.home.R.layout.feeds_banner_card);
            sKeys.put("layout/feeds_channel_0", com.uc.platform.home.R.layout.feeds_channel);
            sKeys.put("layout/feeds_common_loading_view_0", com.uc.platform.home.R.layout.feeds_common_loading_view);
            sKeys.put("layout/feeds_find_channel_empty_view_0", com.uc.platform.home.R.layout.feeds_find_channel_empty_view);
            sKeys.put("layout/feeds_stagger_article_card_0", com.uc.platform.home.R.layout.feeds_stagger_article_card);
            sKeys.put("layout/feeds_stagger_topic_card_0", com.uc.platform.home.R.layout.feeds_stagger_topic_card);
            sKeys.put("layout/feeds_topic_card_0", com.uc.platform.home.R.layout.feeds_topic_card);
            sKeys.put("layout/fragment_feed_detail_0", com.uc.platform.home.R.layout.fragment_feed_detail);
            sKeys.put("layout/fragment_feed_topic_0", com.uc.platform.home.R.layout.fragment_feed_topic);
            // The key keeps the layout name's spelling exactly as it is in R.layout, matching the
            // literal in the getDataBinder case numbered 41.
            sKeys.put("layout/fragment_feed_topic_suqare_0", com.uc.platform.home.R.layout.fragment_feed_topic_suqare);
            sKeys.put("layout/fragment_home_0", com.uc.platform.home.R.layout.fragment_home);
            sKeys.put("layout/fragment_setting_0", com.uc.platform.home.R.layout.fragment_setting);
            sKeys.put("layout/home_navigator_0", com.uc.platform.home.R.layout.home_navigator);
            sKeys.put("layout/item_case_0", com.uc.platform.home.R.layout.item_case);
            sKeys.put("layout/item_home_0", com.uc.platform.home.R.layout.item_home);
            // Keys need not follow the local numbering. Only the tag string and the resource id
            // must agree with the outer static block and the switch.
            sKeys.put("layout/publish_preview_checklist_info_0", com.uc.platform.home.R.layout.publish_preview_checklist_info);
            sKeys.put("layout/publisher_publish_faq_layout_0", com.uc.platform.home.R.layout.publisher_publish_faq_layout);
            sKeys.put("layout/stagger_card_author_info_0", com.uc.platform.home.R.layout.stagger_card_author_info);
            sKeys.put("layout/stagger_card_image_content_info_0", com.uc.platform.home.R.layout.stagger_card_image_content_info);
            sKeys.put("layout/stagger_card_interactive_info_0", com.uc.platform.home.R.layout.stagger_card_interactive_info);
            sKeys.put("layout/stagger_card_title_info_0", com.uc.platform.home.R.layout.stagger_card_title_info);
            sKeys.put("layout/stagger_card_topic_info_0", com.uc.platform.home.R.layout.stagger_card_topic_info);
            sKeys.put("layout/stagger_card_topic_watching_info_0", com.uc.platform.home.R.layout.stagger_card_topic_watching_info);
            sKeys.put("layout/stagger_card_video_content_info_0", com.uc.platform.home.R.layout.stagger_card_video_content_info);
            // This is the last of the 56 keys. A layout added to the outer lookup without a key
            // here could be bound by getDataBinder, but getLayoutId would answer 0 for its tag.
            sKeys.put("layout/user_center_fragment_0", com.uc.platform.home.R.layout.user_center_fragment);
        }
    }
}
