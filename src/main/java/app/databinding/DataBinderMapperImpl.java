/*
 * Turns the root view of an inflated layout into the data-binding object generated for that
 * layout. The static block fills layoutIds once, mapping each R.layout id to a local number from 1
 * to 61. getDataBinder looks the id up, requires the root view's tag to equal the single string
 * expected for that layout, and then constructs the matching binding from the given
 * DataBindingComponent and view. An id that is not in the table yields null, a missing tag yields
 * a RuntimeException, and a wrong tag yields an IllegalArgumentException. The array overload runs
 * only the lookup and the null-tag check.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.theoralcigarettes.R;

import app.databinding2.ActivityMainBinding;
import app.databinding2.ActivityMovieFullScreenBinding;
import app.databinding2.ActivityPhotoDetailFullscreenBinding;
import app.databinding2.ActivityShowPushNotificationBinding;
import app.databinding2.ActivityTicketModalBinding;
import app.databinding2.BlogContentHeaderLayoutBinding;
import app.databinding2.BlogContentLayoutBinding;
import app.databinding2.BlogHeaderLayoutBinding;
import app.databinding2.BlogHeaderSortCategoryListItemBinding;
import app.databinding2.BlogHeaderSortCategoryListLayoutBinding;
import app.databinding2.DummyContentLayoutBinding;
import app.databinding2.FcHomeNextLiveBannerContentLayoutBinding;
import app.databinding2.FragmentEmtgWebViewBindingImpl;
import app.databinding2.LoopViewPageBindingImpl;
import app.databinding2.MainContainerBindingImpl;
import app.databinding2.MenuListFragmentBindingImpl;
import app.databinding2.FragmentModalTicketWebViewBindingImpl;
import app.databinding2.MovieFullScreenBindingImpl;
import app.databinding2.MyPageBindingImpl;
import app.databinding2.FragmentQrLayoutBindingImpl;
import app.databinding2.FragmentRecyclerBaseBindingImpl;
import app.databinding2.RecyclerMenuListBindingImpl;
import app.databinding2.RedirectWebViewBindingImpl;
import app.databinding2.SplashBindingImpl;
import app.databinding2.WebViewBindingImpl;
import app.databinding2.HomeDummyVerticalContentLayoutBinding;
import app.databinding2.HomeHeaderLayoutBinding;
import app.databinding2.HomeMediumBannerContentLayoutBinding;
import app.databinding2.HomeMovieContentLayoutBinding;
import app.databinding2.HomeNextLiveBannerContentLayoutBinding;
import app.databinding2.HomeSampleContentLayoutBinding;
import app.databinding2.HomeShowIconContentLayoutBinding;
import app.databinding2.HomeVerticalContentLayoutBinding;
import app.databinding2.MediaContentLayoutBinding;
import app.databinding2.MenuHeaderItemViewBinding;
import app.databinding2.MenuListDividerLayoutBinding;
import app.databinding2.MenuListLinkItemLeftLayoutBinding;
import app.databinding2.MenuListLinkItemRightLayoutBinding;
import app.databinding2.MenuListMainItemLeftLayoutBindingImpl;
import app.databinding2.MenuListMainItemRightLayoutBindingImpl;
import app.databinding2.MenuListMainItemBindingImpl;
import app.databinding2.MenuListOtherItemLeftLayoutBindingImpl;
import app.databinding2.MenuListOtherItemMiddleLayoutBindingImpl;
import app.databinding2.MenuListOtherItemRightLayoutBindingImpl;
import app.databinding2.NewsContentLayoutBindingImpl;
import app.databinding2.PhotoContentDetailBindingImpl;
import app.databinding2.PhotoContentPrimaryLayoutBindingImpl;
import app.databinding2.PhotoContentSecondaryLayoutBindingImpl;
import app.databinding2.PhotoDetailFullscreenContentBindingImpl;
import app.databinding2.PhotoDetailFullscreenBindingImpl;
import app.databinding2.TopCropPhotoBindingImpl;
import app.databinding2.PhotoDetailVerticalContentLayoutBinding;
import app.databinding2.PhotoThumbnailLayoutBinding;
import app.databinding2.RadioContentLayoutBinding;
import app.databinding2.ShowsContentLayoutBinding;
import app.databinding2.ThumbnailLayoutBinding;
import app.databinding2.VideosContentLayoutBinding;
import app.databinding2.ViewCircleProgressBinding;
import app.databinding2.ViewCustomButtonBinding;
import app.databinding2.ViewMovieFragmentToolBarBinding;
import app.databinding2.ViewWebFragmentToolBarBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps each layout resource this module binds to the binding class that wraps its inflated root.
 * Nothing is inferred from names: the layout's resource id picks a local number, the view's tag is
 * checked against one expected string, and the matching binding is built. Several binding classes
 * are not named after their layout (fragment_menu yields MenuListFragmentBindingImpl, for
 * example), so this class alone defines which binding each layout gets.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local numbers run without gaps from 1 to 61, and none is 0. This matters because
     * getDataBinder reads a missing key from layoutIds as 0 and treats any value above 0 as a
     * known layout. Each constant must also sit on the correct side of the split at 51. Numbers 1
     * to 50 are dispatched only by the first switch, and numbers from 51 up only by the second. A
     * new layout numbered 62 therefore needs its case in the second switch as well as its put in
     * the static block.
     */
    private static final int LAYOUT_ACTIVITYMAIN = 1;
    private static final int LAYOUT_ACTIVITYMOVIEFULLSCREEN = 2;
    private static final int LAYOUT_ACTIVITYPHOTODETAILFULLSCREEN = 3;
    private static final int LAYOUT_ACTIVITYSHOWPUSHNOTIFICATION = 4;
    private static final int LAYOUT_ACTIVITYTICKETMODAL = 5;
    private static final int LAYOUT_BLOGCONTENTHEADERLAYOUT = 6;
    private static final int LAYOUT_BLOGCONTENTLAYOUT = 7;
    private static final int LAYOUT_BLOGHEADERLAYOUT = 8;
    private static final int LAYOUT_BLOGHEADERSORTCATEGORYLISTITEM = 9;
    private static final int LAYOUT_BLOGHEADERSORTCATEGORYLISTLAYOUT = 10;
    private static final int LAYOUT_DUMMYCONTENTLAYOUT = 11;
    private static final int LAYOUT_FCHOMENEXTLIVEBANNERCONTENTLAYOUT = 12;
    private static final int LAYOUT_FRAGMENTEMTGWEBVIEW = 13;
    private static final int LAYOUT_FRAGMENTLOOPVIEWPAGE = 14;
    private static final int LAYOUT_FRAGMENTMAINCONTAINER = 15;
    private static final int LAYOUT_FRAGMENTMENU = 16;
    private static final int LAYOUT_FRAGMENTMODALTICKETWEBVIEW = 17;
    private static final int LAYOUT_FRAGMENTMOVIEFULLSCREEN = 18;
    private static final int LAYOUT_FRAGMENTMYPAGE = 19;
    private static final int LAYOUT_FRAGMENTQRLAYOUT = 20;
    private static final int LAYOUT_FRAGMENTRECYCLERBASELAYOUT = 21;
    private static final int LAYOUT_FRAGMENTRECYCLERMENULIST = 22;
    private static final int LAYOUT_FRAGMENTREDIRECTWEBVIEW = 23;
    private static final int LAYOUT_FRAGMENTSPLASH = 24;
    private static final int LAYOUT_FRAGMENTWEBVIEW = 25;
    private static final int LAYOUT_HOMEDUMMYVERTICALCONTENTLAYOUT = 26;
    private static final int LAYOUT_HOMEHEADERLAYOUT = 27;
    private static final int LAYOUT_HOMEMEDIUMBANNERCONTENTLAYOUT = 28;
    private static final int LAYOUT_HOMEMOVIECONTENTLAYOUT = 29;
    private static final int LAYOUT_HOMENEXTLIVEBANNERCONTENTLAYOUT = 30;
    private static final int LAYOUT_HOMESAMPLECONTENTLAYOUT = 31;
    private static final int LAYOUT_HOMESHOWICONCONTENTLAYOUT = 32;
    private static final int LAYOUT_HOMEVERTICALCONTENTLAYOUT = 33;
    private static final int LAYOUT_MEDIACONTENTLAYOUT = 34;
    private static final int LAYOUT_MENUHEADERITEMVIEW = 35;
    private static final int LAYOUT_MENULISTDIVIDERLAYOUT = 36;
    private static final int LAYOUT_MENULISTLINKITEMLEFTLAYOUT = 37;
    private static final int LAYOUT_MENULISTLINKITEMRIGHTLAYOUT = 38;
    private static final int LAYOUT_MENULISTMAINITEMLEFTLAYOUT = 39;
    private static final int LAYOUT_MENULISTMAINITEMRIGHTLAYOUT = 40;
    private static final int LAYOUT_MENULISTMAINITEMVIEW = 41;
    private static final int LAYOUT_MENULISTOTHERITEMLEFTLAYOUT = 42;
    private static final int LAYOUT_MENULISTOTHERITEMMIDDLELAYOUT = 43;
    private static final int LAYOUT_MENULISTOTHERITEMRIGHTLAYOUT = 44;
    private static final int LAYOUT_NEWSCONTENTLAYOUT = 45;
    private static final int LAYOUT_PHOTOCONTENTDETAILLAYOUT = 46;
    private static final int LAYOUT_PHOTOCONTENTPRIMARYLAYOUT = 47;
    private static final int LAYOUT_PHOTOCONTENTSECONDARYLAYOUT = 48;
    private static final int LAYOUT_PHOTODETAILFULLSCREENCONTENT = 49;
    private static final int LAYOUT_PHOTODETAILFULLSCREENLAYOUT = 50;
    /**
     * 51 is the first number handled by the second switch in getDataBinder. The constants from
     * here through 61 are matched only there. If one of them were renumbered below 51 and its case
     * were not moved, the first switch would find no case for it, the >= 51 check would skip the
     * second switch, and the call would end at the final return null.
     */
    private static final int LAYOUT_PHOTODETAILNORMALCONTENTLAYOUT = 51;
    private static final int LAYOUT_PHOTODETAILVERTICALCONTENTLAYOUT = 52;
    private static final int LAYOUT_PHOTOTHUMBNAILLAYOUT = 53;
    private static final int LAYOUT_RADIOCONTENTLAYOUT = 54;
    private static final int LAYOUT_SHOWSCONTENTLAYOUT = 55;
    private static final int LAYOUT_THUMBNAILLAYOUT = 56;
    private static final int LAYOUT_VIDEOSCONTENTLAYOUT = 57;
    private static final int LAYOUT_VIEWCIRCLEPROGRESS = 58;
    private static final int LAYOUT_VIEWCUSTOMBUTTON = 59;
    private static final int LAYOUT_VIEWMOVIEFRAGMENTTOOLBAR = 60;
    /**
     * The highest local number, 61, equals the number of puts in the static block and the initial
     * capacity given to layoutIds.
     */
    private static final int LAYOUT_VIEWWEBFRAGMENTTOOLBAR = 61;

    /**
     * Keys are R.layout resource ids and values are the local numbers above. The initial capacity
     * of 61 matches the 61 puts, so the array does not need to grow while the class initializes.
     * The field is static and public, so every instance of this mapper shares it and other classes
     * can read it. Both getDataBinder overloads depend on its contents and on no other state.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(61);

    static {
        // The static block runs once, when the class is first initialized, before any
        // getDataBinder call can use the table. Each layout id is put exactly once. Putting the
        // same id twice would keep only the last number. A layout left out here gets no binding
        // even if it has a case below, because its lookup returns 0. The order of the puts does
        // not matter, since SparseIntArray keeps its keys sorted.
        layoutIds.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
        layoutIds.put(R.layout.activity_movie_full_screen, LAYOUT_ACTIVITYMOVIEFULLSCREEN);
        layoutIds.put(R.layout.activity_photo_detail_fullscreen, LAYOUT_ACTIVITYPHOTODETAILFULLSCREEN);
        layoutIds.put(R.layout.activity_show_push_notification, LAYOUT_ACTIVITYSHOWPUSHNOTIFICATION);
        layoutIds.put(R.layout.activity_ticket_modal, LAYOUT_ACTIVITYTICKETMODAL);
        layoutIds.put(R.layout.blog_content_header_layout, LAYOUT_BLOGCONTENTHEADERLAYOUT);
        layoutIds.put(R.layout.blog_content_layout, LAYOUT_BLOGCONTENTLAYOUT);
        layoutIds.put(R.layout.blog_header_layout, LAYOUT_BLOGHEADERLAYOUT);
        layoutIds.put(R.layout.blog_header_sort_category_list_item, LAYOUT_BLOGHEADERSORTCATEGORYLISTITEM);
        layoutIds.put(R.layout.blog_header_sort_category_list_layout, LAYOUT_BLOGHEADERSORTCATEGORYLISTLAYOUT);
        layoutIds.put(R.layout.dummy_content_layout, LAYOUT_DUMMYCONTENTLAYOUT);
        layoutIds.put(R.layout.fc_home_next_live_banner_content_layout, LAYOUT_FCHOMENEXTLIVEBANNERCONTENTLAYOUT);
        layoutIds.put(R.layout.fragment_emtg_web_view, LAYOUT_FRAGMENTEMTGWEBVIEW);
        layoutIds.put(R.layout.fragment_loop_view_page, LAYOUT_FRAGMENTLOOPVIEWPAGE);
        layoutIds.put(R.layout.fragment_main_container, LAYOUT_FRAGMENTMAINCONTAINER);
        layoutIds.put(R.layout.fragment_menu, LAYOUT_FRAGMENTMENU);
        layoutIds.put(R.layout.fragment_modal_ticket_web_view, LAYOUT_FRAGMENTMODALTICKETWEBVIEW);
        layoutIds.put(R.layout.fragment_movie_full_screen, LAYOUT_FRAGMENTMOVIEFULLSCREEN);
        layoutIds.put(R.layout.fragment_my_page, LAYOUT_FRAGMENTMYPAGE);
        layoutIds.put(R.layout.fragment_qr_layout, LAYOUT_FRAGMENTQRLAYOUT);
        layoutIds.put(R.layout.fragment_recycler_base_layout, LAYOUT_FRAGMENTRECYCLERBASELAYOUT);
        layoutIds.put(R.layout.fragment_recycler_menu_list, LAYOUT_FRAGMENTRECYCLERMENULIST);
        layoutIds.put(R.layout.fragment_redirect_web_view, LAYOUT_FRAGMENTREDIRECTWEBVIEW);
        layoutIds.put(R.layout.fragment_splash, LAYOUT_FRAGMENTSPLASH);
        layoutIds.put(R.layout.fragment_web_view, LAYOUT_FRAGMENTWEBVIEW);
        layoutIds.put(R.layout.home_dummy_vertical_content_layout, LAYOUT_HOMEDUMMYVERTICALCONTENTLAYOUT);
        layoutIds.put(R.layout.home_header_layout, LAYOUT_HOMEHEADERLAYOUT);
        layoutIds.put(R.layout.home_medium_banner_content_layout, LAYOUT_HOMEMEDIUMBANNERCONTENTLAYOUT);
        layoutIds.put(R.layout.home_movie_content_layout, LAYOUT_HOMEMOVIECONTENTLAYOUT);
        layoutIds.put(R.layout.home_next_live_banner_content_layout, LAYOUT_HOMENEXTLIVEBANNERCONTENTLAYOUT);
        layoutIds.put(R.layout.home_sample_content_layout, LAYOUT_HOMESAMPLECONTENTLAYOUT);
        layoutIds.put(R.layout.home_show_icon_content_layout, LAYOUT_HOMESHOWICONCONTENTLAYOUT);
        layoutIds.put(R.layout.home_vertical_content_layout, LAYOUT_HOMEVERTICALCONTENTLAYOUT);
        layoutIds.put(R.layout.media_content_layout, LAYOUT_MEDIACONTENTLAYOUT);
        layoutIds.put(R.layout.menu_header_item_view, LAYOUT_MENUHEADERITEMVIEW);
        layoutIds.put(R.layout.menu_list_divider_layout, LAYOUT_MENULISTDIVIDERLAYOUT);
        layoutIds.put(R.layout.menu_list_link_item_left_layout, LAYOUT_MENULISTLINKITEMLEFTLAYOUT);
        layoutIds.put(R.layout.menu_list_link_item_right_layout, LAYOUT_MENULISTLINKITEMRIGHTLAYOUT);
        layoutIds.put(R.layout.menu_list_main_item_left_layout, LAYOUT_MENULISTMAINITEMLEFTLAYOUT);
        layoutIds.put(R.layout.menu_list_main_item_right_layout, LAYOUT_MENULISTMAINITEMRIGHTLAYOUT);
        layoutIds.put(R.layout.menu_list_main_item_view, LAYOUT_MENULISTMAINITEMVIEW);
        layoutIds.put(R.layout.menu_list_other_item_left_layout, LAYOUT_MENULISTOTHERITEMLEFTLAYOUT);
        layoutIds.put(R.layout.menu_list_other_item_middle_layout, LAYOUT_MENULISTOTHERITEMMIDDLELAYOUT);
        layoutIds.put(R.layout.menu_list_other_item_right_layout, LAYOUT_MENULISTOTHERITEMRIGHTLAYOUT);
        layoutIds.put(R.layout.news_content_layout, LAYOUT_NEWSCONTENTLAYOUT);
        layoutIds.put(R.layout.photo_content_detail_layout, LAYOUT_PHOTOCONTENTDETAILLAYOUT);
        layoutIds.put(R.layout.photo_content_primary_layout, LAYOUT_PHOTOCONTENTPRIMARYLAYOUT);
        layoutIds.put(R.layout.photo_content_secondary_layout, LAYOUT_PHOTOCONTENTSECONDARYLAYOUT);
        layoutIds.put(R.layout.photo_detail_fullscreen_content, LAYOUT_PHOTODETAILFULLSCREENCONTENT);
        layoutIds.put(R.layout.photo_detail_fullscreen_layout, LAYOUT_PHOTODETAILFULLSCREENLAYOUT);
        layoutIds.put(R.layout.photo_detail_normal_content_layout, LAYOUT_PHOTODETAILNORMALCONTENTLAYOUT);
        layoutIds.put(R.layout.photo_detail_vertical_content_layout, LAYOUT_PHOTODETAILVERTICALCONTENTLAYOUT);
        layoutIds.put(R.layout.photo_thumbnail_layout, LAYOUT_PHOTOTHUMBNAILLAYOUT);
        layoutIds.put(R.layout.radio_content_layout, LAYOUT_RADIOCONTENTLAYOUT);
        layoutIds.put(R.layout.shows_content_layout, LAYOUT_SHOWSCONTENTLAYOUT);
        layoutIds.put(R.layout.thumbnail_layout, LAYOUT_THUMBNAILLAYOUT);
        layoutIds.put(R.layout.videos_content_layout, LAYOUT_VIDEOSCONTENTLAYOUT);
        layoutIds.put(R.layout.view_circle_progress, LAYOUT_VIEWCIRCLEPROGRESS);
        layoutIds.put(R.layout.view_custom_button, LAYOUT_VIEWCUSTOMBUTTON);
        layoutIds.put(R.layout.view_movie_fragment_tool_bar, LAYOUT_VIEWMOVIEFRAGMENTTOOLBAR);
        // The last put holds number 61. Any layout added after it needs a put here, a constant
        // above and a case in the second switch, or the lookup and the dispatch will disagree.
        layoutIds.put(R.layout.view_web_fragment_tool_bar, LAYOUT_VIEWWEBFRAGMENTTOOLBAR);
    }

    /**
     * Returns a new list holding exactly one further mapper, the one from the androidx data
     * binding baseAdapters package. The framework consults the mappers listed here together with
     * this one, so ids it knows and this table does not can still be resolved. A fresh list, sized
     * 1 for that single entry, is built on every call.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        List<DataBinderMapper> bindingFactories = new ArrayList<>(1);
        bindingFactories.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return bindingFactories;
    }

    /**
     * Takes the root of a layout already inflated from layoutId and returns its binding. The work
     * is a table lookup followed by one tag comparison. For example, R.layout.activity_main gives
     * local number 1; the view's tag must then equal "layout/activity_main_0", and a new
     * ActivityMainBinding is built from factory and view. A new binding object is constructed on
     * every successful call, and nothing is cached here. Null is returned only when layoutId is
     * not among the ids put into layoutIds.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent factory, View view, int layoutId) {
        // SparseIntArray.get returns 0 for a key it does not hold. A layout id from another
        // module, or any id that is not a layout, therefore comes back as 0 here.
        int localizedLayoutId = layoutIds.get(layoutId);
        // This test relies on every local number being 1 or more. A value of 0 skips both switches
        // and the tag read, so such a view may lack a tag without any exception being thrown.
        if(localizedLayoutId > 0) {
        // Only the tag of the passed view is read; views inside it are not inspected.
        final Object tag = view.getTag();
        // A known layout whose root has no tag fails here, before any case is tried. It gets a
        // plain RuntimeException, not the IllegalArgumentException that a wrong tag gets.
        if(tag == null) {
                    throw new RuntimeException("view must have a tag");
              }
          // Every case in this switch ends in a return or a throw, and there is no default.
          // Numbers 1 to 50 therefore never leave the switch, while 51 to 61 match no case here
          // and fall through to the second block.
          switch(localizedLayoutId) {
                case  LAYOUT_ACTIVITYMAIN: {
                    // Each case puts the constant string on the left of equals, so a tag of any
                    // type can be compared without a cast. String.equals is true only for another
                    // String with the same characters. A non-String tag whose toString gives the
                    // same text still fails and lands in the throw below.
                    if("layout/activity_main_0".equals(tag)) {
                      return new ActivityMainBinding(factory, view);
                    }
                    // The message names the layout whose check failed and includes the tag
                    // actually received. For example, an activity_main lookup on a view tagged
                    // "layout/fragment_splash_0" reports that received text.
                    throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYMOVIEFULLSCREEN: {
                    if("layout/activity_movie_full_screen_0".equals(tag)) {
                      // activity_movie_full_screen and fragment_movie_full_screen (case 18) build
                      // different classes: ActivityMovieFullScreenBinding here and
                      // MovieFullScreenBindingImpl there. The layout id passed in decides which
                      // one a caller gets.
                      return new ActivityMovieFullScreenBinding(factory, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_movie_full_screen is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYPHOTODETAILFULLSCREEN: {
                    if("layout/activity_photo_detail_fullscreen_0".equals(tag)) {
                      // Likewise, activity_photo_detail_fullscreen builds
                      // ActivityPhotoDetailFullscreenBinding. photo_detail_fullscreen_layout (case
                      // 50) builds PhotoDetailFullscreenBindingImpl, and
                      // photo_detail_fullscreen_content (case 49) builds
                      // PhotoDetailFullscreenContentBindingImpl. These are three separate layouts
                      // with three separate classes.
                      return new ActivityPhotoDetailFullscreenBinding(factory, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_photo_detail_fullscreen is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYSHOWPUSHNOTIFICATION: {
                    if("layout/activity_show_push_notification_0".equals(tag)) {
                      return new ActivityShowPushNotificationBinding(factory, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_show_push_notification is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYTICKETMODAL: {
                    if("layout/activity_ticket_modal_0".equals(tag)) {
                      return new ActivityTicketModalBinding(factory, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_ticket_modal is invalid. Received: " + tag);
                }
                case  LAYOUT_BLOGCONTENTHEADERLAYOUT: {
                    if("layout/blog_content_header_layout_0".equals(tag)) {
                      return new BlogContentHeaderLayoutBinding(factory, view);
                    }
                    throw new IllegalArgumentException("The tag for blog_content_header_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_BLOGCONTENTLAYOUT: {
                    if("layout/blog_content_layout_0".equals(tag)) {
                      return new BlogContentLayoutBinding(factory, view);
                    }
                    throw new IllegalArgumentException("The tag for blog_content_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_BLOGHEADERLAYOUT: {
                    if("layout/blog_header_layout_0".equals(tag)) {
                      return new BlogHeaderLayoutBinding(factory, view);
                    }
                    throw new IllegalArgumentException("The tag for blog_header_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_BLOGHEADERSORTCATEGORYLISTITEM: {
                    if("layout/blog_header_sort_category_list_item_0".equals(tag)) {
                      return new BlogHeaderSortCategoryListItemBinding(factory, view);
                    }
                    throw new IllegalArgumentException("The tag for blog_header_sort_category_list_item is invalid. Received: " + tag);
                }
                case  LAYOUT_BLOGHEADERSORTCATEGORYLISTLAYOUT: {
                    if("layout/blog_header_sort_category_list_layout_0".equals(tag)) {
                      return new BlogHeaderSortCategoryListLayoutBinding(factory, view);
                    }
                    throw new IllegalArgumentException("The tag for blog_header_sort_category_list_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_DUMMYCONTENTLAYOUT: {
                    if("layout/dummy_content_layout_0".equals(tag)) {
                      return new DummyContentLayoutBinding(factory, view);
                    }
                    throw new IllegalArgumentException("The tag for dummy_content_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_FCHOMENEXTLIVEBANNERCONTENTLAYOUT: {
                    if("layout/fc_home_next_live_banner_content_layout_0".equals(tag)) {
                      // fc_home_next_live_banner_content_layout and
                      // home_next_live_banner_content_layout (case 30) are distinct layouts with
                      // distinct tags and classes. A view tagged for one is rejected if looked up
                      // under the other's id.
                      return new FcHomeNextLiveBannerContentLayoutBinding(factory, view);
                    }
                    throw new IllegalArgumentException("The tag for fc_home_next_live_banner_content_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTEMTGWEBVIEW: {
                    if("layout/fragment_emtg_web_view_0".equals(tag)) {
                      // Classes ending in Impl and classes without that ending are built the same
                      // way here, with factory and view as the only arguments. This mapper treats
                      // the two kinds no differently.
                      return new FragmentEmtgWebViewBindingImpl(factory, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_emtg_web_view is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTLOOPVIEWPAGE: {
                    if("layout/fragment_loop_view_page_0".equals(tag)) {
                      // fragment_loop_view_page yields LoopViewPageBindingImpl. The class name
                      // drops the fragment prefix, so a search for a class named after the layout
                      // will not find it.
                      return new LoopViewPageBindingImpl(factory, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_loop_view_page is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTMAINCONTAINER: {
                    if("layout/fragment_main_container_0".equals(tag)) {
                      // The fragment prefix is also dropped for fragment_main_container
                      // (MainContainerBindingImpl), fragment_my_page (MyPageBindingImpl),
                      // fragment_redirect_web_view (RedirectWebViewBindingImpl), fragment_splash
                      // (SplashBindingImpl) and fragment_web_view (WebViewBindingImpl).
                      return new MainContainerBindingImpl(factory, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_main_container is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTMENU: {
                    if("layout/fragment_menu_0".equals(tag)) {
                      return new MenuListFragmentBindingImpl(factory, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_menu is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTMODALTICKETWEBVIEW: {
                    if("layout/fragment_modal_ticket_web_view_0".equals(tag)) {
                      return new FragmentModalTicketWebViewBindingImpl(factory, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_modal_ticket_web_view is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTMOVIEFULLSCREEN: {
                    if("layout/fragment_movie_full_screen_0".equals(tag)) {
                      // fragment_movie_full_screen loses its prefix too, becoming
                      // MovieFullScreenBindingImpl. That name is close to, but not the same as,
                      // the ActivityMovieFullScreenBinding built by case 2.
                      return new MovieFullScreenBindingImpl(factory, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_movie_full_screen is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTMYPAGE: {
                    if("layout/fragment_my_page_0".equals(tag)) {
                      return new MyPageBindingImpl(factory, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_my_page is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTQRLAYOUT: {
                    if("layout/fragment_qr_layout_0".equals(tag)) {
                      return new FragmentQrLayoutBindingImpl(factory, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_qr_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTRECYCLERBASELAYOUT: {
                    if("layout/fragment_recycler_base_layout_0".equals(tag)) {
                      // fragment_recycler_base_layout yields FragmentRecyclerBaseBindingImpl. It
                      // keeps the prefix but drops the trailing Layout, unlike fragment_qr_layout
                      // just above, whose class keeps both.
                      return new FragmentRecyclerBaseBindingImpl(factory, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_recycler_base_layout is invalid. Received: " + tag);
                }
                // fragment_recycler_menu_list builds RecyclerMenuListBindingImpl, not a class named after
                // the layout.
                case  LAYOUT_FRAGMENTRECYCLERMENULIST: {
                    if("layout/fragment_recycler_menu_list_0".equals(tag)) {
                      return new RecyclerMenuListBindingImpl(factory, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_recycler_menu_list is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTREDIRECTWEBVIEW: {
                    if("layout/fragment_redirect_web_view_0".equals(tag)) {
                      return new RedirectWebViewBindingImpl(factory, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_redirect_web_view is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSPLASH: {
                    if("layout/fragment_splash_0".equals(tag)) {
                      return new SplashBindingImpl(factory, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_splash is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTWEBVIEW: {
                    if("layout/fragment_web_view_0".equals(tag)) {
                      // Each of fragment_web_view, fragment_emtg_web_view,
                      // fragment_modal_ticket_web_view and fragment_redirect_web_view has its own
                      // class. WebViewBindingImpl belongs only to fragment_web_view.
                      return new WebViewBindingImpl(factory, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_web_view is invalid. Received: " + tag);
                }
                case  LAYOUT_HOMEDUMMYVERTICALCONTENTLAYOUT: {
                    if("layout/home_dummy_vertical_content_layout_0".equals(tag)) {
                      return new HomeDummyVerticalContentLayoutBinding(factory, view);
                    }
                    throw new IllegalArgumentException("The tag for home_dummy_vertical_content_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_HOMEHEADERLAYOUT: {
                    if("layout/home_header_layout_0".equals(tag)) {
                      return new HomeHeaderLayoutBinding(factory, view);
                    }
                    throw new IllegalArgumentException("The tag for home_header_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_HOMEMEDIUMBANNERCONTENTLAYOUT: {
                    if("layout/home_medium_banner_content_layout_0".equals(tag)) {
                      return new HomeMediumBannerContentLayoutBinding(factory, view);
                    }
                    throw new IllegalArgumentException("The tag for home_medium_banner_content_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_HOMEMOVIECONTENTLAYOUT: {
                    if("layout/home_movie_content_layout_0".equals(tag)) {
                      return new HomeMovieContentLayoutBinding(factory, view);
                    }
                    throw new IllegalArgumentException("The tag for home_movie_content_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_HOMENEXTLIVEBANNERCONTENTLAYOUT: {
                    if("layout/home_next_live_banner_content_layout_0".equals(tag)) {
                      return new HomeNextLiveBannerContentLayoutBinding(factory, view);
                    }
                    throw new IllegalArgumentException("The tag for home_next_live_banner_content_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_HOMESAMPLECONTENTLAYOUT: {
                    if("layout/home_sample_content_layout_0".equals(tag)) {
                      return new HomeSampleContentLayoutBinding(factory, view);
                    }
                    throw new IllegalArgumentException("The tag for home_sample_content_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_HOMESHOWICONCONTENTLAYOUT: {
                    if("layout/home_show_icon_content_layout_0".equals(tag)) {
                      return new HomeShowIconContentLayoutBinding(factory, view);
                    }
                    throw new IllegalArgumentException("The tag for home_show_icon_content_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_HOMEVERTICALCONTENTLAYOUT: {
                    if("layout/home_vertical_content_layout_0".equals(tag)) {
                      // home_vertical_content_layout and home_dummy_vertical_content_layout (case
                      // 26) are separate entries with separate classes, even though their names
                      // differ only by one word.
                      return new HomeVerticalContentLayoutBinding(factory, view);
                    }
                    throw new IllegalArgumentException("The tag for home_vertical_content_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_MEDIACONTENTLAYOUT: {
                    if("layout/media_content_layout_0".equals(tag)) {
                      return new MediaContentLayoutBinding(factory, view);
                    }
                    throw new IllegalArgumentException("The tag for media_content_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_MENUHEADERITEMVIEW: {
                    if("layout/menu_header_item_view_0".equals(tag)) {
                      return new MenuHeaderItemViewBinding(factory, view);
                    }
                    throw new IllegalArgumentException("The tag for menu_header_item_view is invalid. Received: " + tag);
                }
                case  LAYOUT_MENULISTDIVIDERLAYOUT: {
                    if("layout/menu_list_divider_layout_0".equals(tag)) {
                      return new MenuListDividerLayoutBinding(factory, view);
                    }
                    throw new IllegalArgumentException("The tag for menu_list_divider_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_MENULISTLINKITEMLEFTLAYOUT: {
                    if("layout/menu_list_link_item_left_layout_0".equals(tag)) {
                      return new MenuListLinkItemLeftLayoutBinding(factory, view);
                    }
                    throw new IllegalArgumentException("The tag for menu_list_link_item_left_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_MENULISTLINKITEMRIGHTLAYOUT: {
                    if("layout/menu_list_link_item_right_layout_0".equals(tag)) {
                      return new MenuListLinkItemRightLayoutBinding(factory, view);
                    }
                    throw new IllegalArgumentException("The tag for menu_list_link_item_right_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_MENULISTMAINITEMLEFTLAYOUT: {
                    if("layout/menu_list_main_item_left_layout_0".equals(tag)) {
                      return new MenuListMainItemLeftLayoutBindingImpl(factory, view);
                    }
                    throw new IllegalArgumentException("The tag for menu_list_main_item_left_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_MENULISTMAINITEMRIGHTLAYOUT: {
                    if("layout/menu_list_main_item_right_layout_0".equals(tag)) {
                      return new MenuListMainItemRightLayoutBindingImpl(factory, view);
                    }
                    throw new IllegalArgumentException("The tag for menu_list_main_item_right_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_MENULISTMAINITEMVIEW: {
                    if("layout/menu_list_main_item_view_0".equals(tag)) {
                      // menu_list_main_item_view yields MenuListMainItemBindingImpl, dropping
                      // View. Its left and right siblings (cases 39 and 40) keep Layout in their
                      // class names.
                      return new MenuListMainItemBindingImpl(factory, view);
                    }
                    throw new IllegalArgumentException("The tag for menu_list_main_item_view is invalid. Received: " + tag);
                }
                case  LAYOUT_MENULISTOTHERITEMLEFTLAYOUT: {
                    if("layout/menu_list_other_item_left_layout_0".equals(tag)) {
                      return new MenuListOtherItemLeftLayoutBindingImpl(factory, view);
                    }
                    throw new IllegalArgumentException("The tag for menu_list_other_item_left_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_MENULISTOTHERITEMMIDDLELAYOUT: {
                    if("layout/menu_list_other_item_middle_layout_0".equals(tag)) {
                      return new MenuListOtherItemMiddleLayoutBindingImpl(factory, view);
                    }
                    throw new IllegalArgumentException("The tag for menu_list_other_item_middle_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_MENULISTOTHERITEMRIGHTLAYOUT: {
                    if("layout/menu_list_other_item_right_layout_0".equals(tag)) {
                      return new MenuListOtherItemRightLayoutBindingImpl(factory, view);
                    }
                    throw new IllegalArgumentException("The tag for menu_list_other_item_right_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_NEWSCONTENTLAYOUT: {
                    if("layout/news_content_layout_0".equals(tag)) {
                      return new NewsContentLayoutBindingImpl(factory, view);
                    }
                    throw new IllegalArgumentException("The tag for news_content_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_PHOTOCONTENTDETAILLAYOUT: {
                    if("layout/photo_content_detail_layout_0".equals(tag)) {
                      // photo_content_detail_layout yields PhotoContentDetailBindingImpl, without
                      // Layout. photo_content_primary_layout and photo_content_secondary_layout
                      // keep it.
                      return new PhotoContentDetailBindingImpl(factory, view);
                    }
                    throw new IllegalArgumentException("The tag for photo_content_detail_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_PHOTOCONTENTPRIMARYLAYOUT: {
                    if("layout/photo_content_primary_layout_0".equals(tag)) {
                      return new PhotoContentPrimaryLayoutBindingImpl(factory, view);
                    }
                    throw new IllegalArgumentException("The tag for photo_content_primary_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_PHOTOCONTENTSECONDARYLAYOUT: {
                    if("layout/photo_content_secondary_layout_0".equals(tag)) {
                      return new PhotoContentSecondaryLayoutBindingImpl(factory, view);
                    }
                    throw new IllegalArgumentException("The tag for photo_content_secondary_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_PHOTODETAILFULLSCREENCONTENT: {
                    if("layout/photo_detail_fullscreen_content_0".equals(tag)) {
                      return new PhotoDetailFullscreenContentBindingImpl(factory, view);
                    }
                    throw new IllegalArgumentException("The tag for photo_detail_fullscreen_content is invalid. Received: " + tag);
                }
                case  LAYOUT_PHOTODETAILFULLSCREENLAYOUT: {
                    if("layout/photo_detail_fullscreen_layout_0".equals(tag)) {
                      return new PhotoDetailFullscreenBindingImpl(factory, view);
                    }
                    throw new IllegalArgumentException("The tag for photo_detail_fullscreen_layout is invalid. Received: " + tag);
                }
        }

        // Layouts past the first fifty are matched in a second block
        if (localizedLayoutId >= 51) {
          // This switch is reached only with a number from 51 to 61, because every case from 1 to
          // 50 above has already returned or thrown. As in the first switch, each case here
          // returns or throws, so a value in this range does not reach the final return.
          switch(localizedLayoutId) {
                // photo_detail_normal_content_layout builds TopCropPhotoBindingImpl. The pairing
                // exists only in this case.
                case  LAYOUT_PHOTODETAILNORMALCONTENTLAYOUT: {
                    if("layout/photo_detail_normal_content_layout_0".equals(tag)) {
                      return new TopCropPhotoBindingImpl(factory, view);
                    }
                    throw new IllegalArgumentException("The tag for photo_detail_normal_content_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_PHOTODETAILVERTICALCONTENTLAYOUT: {
                    if("layout/photo_detail_vertical_content_layout_0".equals(tag)) {
                      return new PhotoDetailVerticalContentLayoutBinding(factory, view);
                    }
                    throw new IllegalArgumentException("The tag for photo_detail_vertical_content_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_PHOTOTHUMBNAILLAYOUT: {
                    if("layout/photo_thumbnail_layout_0".equals(tag)) {
                      // photo_thumbnail_layout and thumbnail_layout (case 56) are separate layouts
                      // with separate tags and separate classes.
                      return new PhotoThumbnailLayoutBinding(factory, view);
                    }
                    throw new IllegalArgumentException("The tag for photo_thumbnail_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_RADIOCONTENTLAYOUT: {
                    if("layout/radio_content_layout_0".equals(tag)) {
                      return new RadioContentLayoutBinding(factory, view);
                    }
                    throw new IllegalArgumentException("The tag for radio_content_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_SHOWSCONTENTLAYOUT: {
                    if("layout/shows_content_layout_0".equals(tag)) {
                      return new ShowsContentLayoutBinding(factory, view);
                    }
                    throw new IllegalArgumentException("The tag for shows_content_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_THUMBNAILLAYOUT: {
                    if("layout/thumbnail_layout_0".equals(tag)) {
                      return new ThumbnailLayoutBinding(factory, view);
                    }
                    throw new IllegalArgumentException("The tag for thumbnail_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_VIDEOSCONTENTLAYOUT: {
                    if("layout/videos_content_layout_0".equals(tag)) {
                      return new VideosContentLayoutBinding(factory, view);
                    }
                    throw new IllegalArgumentException("The tag for videos_content_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWCIRCLEPROGRESS: {
                    if("layout/view_circle_progress_0".equals(tag)) {
                      return new ViewCircleProgressBinding(factory, view);
                    }
                    throw new IllegalArgumentException("The tag for view_circle_progress is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWCUSTOMBUTTON: {
                    if("layout/view_custom_button_0".equals(tag)) {
                      return new ViewCustomButtonBinding(factory, view);
                    }
                    throw new IllegalArgumentException("The tag for view_custom_button is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWMOVIEFRAGMENTTOOLBAR: {
                    if("layout/view_movie_fragment_tool_bar_0".equals(tag)) {
                      return new ViewMovieFragmentToolBarBinding(factory, view);
                    }
                    throw new IllegalArgumentException("The tag for view_movie_fragment_tool_bar is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWWEBFRAGMENTTOOLBAR: {
                    if("layout/view_web_fragment_tool_bar_0".equals(tag)) {
                      // This is the last case, number 61; it matches the last put in the static
                      // block.
                      return new ViewWebFragmentToolBarBinding(factory, view);
                    }
                    throw new IllegalArgumentException("The tag for view_web_fragment_tool_bar is invalid. Received: " + tag);
                }
        }
      }
      }

        // Reached when the lookup gave 0, meaning the id is not among those put into layoutIds.
        // Null tells the caller that this mapper has no binding for the id.
        return null;
      }

    // No merged layouts exist, so this only validates the tag of the first view
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent factory, View[] views, int layoutId) {
        // Returning here keeps views[0] below from throwing on an empty or null array.
        if(views == null || views.length == 0) {
            return null;
              }
        // As in the single-view form, an id that is not in the table reads as 0, and the tag is
        // then never examined.
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
        final Object tag = views[0].getTag();
        // A missing tag on a known layout throws a RuntimeException. The tag's value is not
        // compared with any expected string here, and elements after the first are not read.
        if(tag == null) {
                    throw new RuntimeException("view must have a tag");
              }
          }
          // Every path that does not throw ends here or at the early return, so callers of this
          // overload get null for any layout id.
          return null;
      }
  }
