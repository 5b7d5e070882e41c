/*
 * Maps layout resource ids and view tags to generated Android data binding classes, and maps BR
 * variable ids to their names. getDataBinder switches on the layout id and checks that the root
 * view's tag equals "layout/<layout name>_0". It then constructs the matching binding with the
 * caller's DataBindingComponent; an unknown id returns null, while a known id with a null or
 * different tag throws. getLayoutId runs the lookup the other way, from tag string to layout id,
 * and gives 0 for a null or unknown tag. convertBrIdToString indexes the static InnerBrLookup
 * array, which is the only data the methods share, and no method depends on another having been
 * called first.
 */
package android.databinding;

import android.view.View;

import com.lanvenex.video.R;
import com.lanvenex.video.databinding.CssBackgroundBinding;
import com.lanvenex.video.databinding.StatusBarH56W180ViewBinding;
import com.lanvenex.video.databinding.CssIconBinding;
import com.lanvenex.video.databinding.StatusBarMessageViewBinding;
import com.lanvenex.video.databinding.TitleArrowBinding;
import com.lanvenex.video.databinding.UsbLogoBinding;
import com.lanvenex.video.databinding.BackgroundSearchBinding;
import com.lanvenex.video.databinding.StatusBarBinding;
import com.lanvenex.video.databinding.MarqueeTagBinding;
import com.lanvenex.video.databinding.UserInfoBinding;
import com.lanvenex.video.databinding.CssImageViewBinding;
import com.lanvenex.video.databinding.StatusBarItemBinding;
import com.lanvenex.video.databinding.UsbLogoBinding2;
import com.lanvenex.video.databinding.ShimmerIconBinding;
import com.lanvenex.video.databinding.PlistPlayingBinding;
import com.lanvenex.video.databinding.AccountChangeBinding;
import com.lanvenex.video.databinding.TitleButtonsBinding;
import com.lanvenex.video.databinding.LanguageListBinding;
import com.lanvenex.video.databinding.ButtonPairBinding;
import com.lanvenex.video.databinding.LoadingTextBinding;
import com.lanvenex.video.databinding.DailyRecommendPosterBinding;
import com.lanvenex.video.databinding.ItemsMainTextBinding;
import com.lanvenex.video.databinding.PosterItemBinding;
import com.lanvenex.video.databinding.SingleLayoutBinding;
import com.lanvenex.video.databinding.PlayerNavBinding;
import com.lanvenex.video.databinding.ViewChannelRotateCategoryLineBinding;
import com.lanvenex.video.databinding.ActivityCountrycodeSwitchBinding;
import com.lanvenex.video.databinding.ViewChannelRotateChannelLineBinding;
import com.lanvenex.video.databinding.ChannelVipBinding;
import com.lanvenex.video.databinding.ChildStarBinding;
import com.lanvenex.video.databinding.CircleImageBinding;
import com.lanvenex.video.databinding.ViewCircleImageW260h260Binding;
import com.lanvenex.video.databinding.CircleImageW260h260DrawBinding;
import com.lanvenex.video.databinding.CircleInteractionBinding;
import com.lanvenex.video.databinding.MenuUnderlineBinding;
import com.lanvenex.video.databinding.PosterDailyRecommendBinding;
import com.lanvenex.video.databinding.DetailPageBinding;
import com.lanvenex.video.databinding.PosterInfoBinding;
import com.lanvenex.video.databinding.PosterTagLayoutBinding;
import com.lanvenex.video.databinding.PosterTagCompactBinding;
import com.lanvenex.video.databinding.PosterTagFullBinding;
import com.lanvenex.video.databinding.DetailRecommendPicBinding;
import com.lanvenex.video.databinding.ErrorStateBinding;
import com.lanvenex.video.databinding.LoopPosterItemBinding;
import com.lanvenex.video.databinding.DateListMenuItemBinding;
import com.lanvenex.video.databinding.DateListMenuTipsBinding;
import com.lanvenex.video.databinding.HorizontalFilterItemBinding;
import com.lanvenex.video.databinding.VirtualChannelBinding;
import com.lanvenex.video.databinding.HomeMenuItemBinding;
import com.lanvenex.video.databinding.TopBottomLayoutBinding;
import com.lanvenex.video.databinding.TimeRestrictedFreeMovieBinding;
import com.lanvenex.video.databinding.DailyRecommendBinding;
import com.lanvenex.video.databinding.TwoLayoutBinding;
import com.lanvenex.video.databinding.ConstraintBinding;
import com.lanvenex.video.databinding.ContainerBinding;
import com.lanvenex.video.databinding.LeftRightLayoutBinding;
import com.lanvenex.video.databinding.ViewGridVipCinemaBinding;
import com.lanvenex.video.databinding.CommingTimeBinding;
import com.lanvenex.video.databinding.CombineHistoryBinding;
import com.lanvenex.video.databinding.HomeMenuItemBinding2;
import com.lanvenex.video.databinding.TitleLineBinding;
import com.lanvenex.video.databinding.MenuLoadingBinding;
import com.lanvenex.video.databinding.HistoryItemBinding;
import com.lanvenex.video.databinding.HistoryPosterBinding;
import com.lanvenex.video.databinding.PlayerErrorBinding;
import com.lanvenex.video.databinding.LogoTextBinding;
import com.lanvenex.video.databinding.ViewHomeHistoryEntranceW408h240Binding;
import com.lanvenex.video.databinding.ViewHomeHistoryEntranceW408h360Binding;
import com.lanvenex.video.databinding.ViewHomeHistoryEntranceW408h480Binding;
import com.lanvenex.video.databinding.ViewHomeHistoryItemW408h120Binding;
import com.lanvenex.video.databinding.ViewHomeHistoryW408h362Binding;
import com.lanvenex.video.databinding.ViewHomeHistoryW408h480Binding;
import com.lanvenex.video.databinding.HomeTabItemBinding;
import com.lanvenex.video.databinding.HomeMenuItemRedDotBinding;
import com.lanvenex.video.databinding.HPicViewBinding;
import com.lanvenex.video.databinding.ViewLocalLogoTextCurveH56Binding;
import com.lanvenex.video.databinding.ViewLogoTextCircleW100h100Binding;
import com.lanvenex.video.databinding.ViewLogoTextCircleW260h260Binding;
import com.lanvenex.video.databinding.ViewLogoTextCircleW260h260DrawBinding;
import com.lanvenex.video.databinding.ActivityLanguageSwitchBinding;
import com.lanvenex.video.databinding.ViewLogoTextCircleW56h56Binding;
import com.lanvenex.video.databinding.ViewLogoTextCurveCommonDrawBinding;
import com.lanvenex.video.databinding.LogoTextCurveH56Binding;
import com.lanvenex.video.databinding.LogoTextCurveW180H72Binding;
import com.lanvenex.video.databinding.ViewLogoTextCurveW260h72Binding;
import com.lanvenex.video.databinding.ViewLogoTextCurveW260h72DrawBinding;
import com.lanvenex.video.databinding.LogoTextCurveW360H72Binding;
import com.lanvenex.video.databinding.ViewLogoTextCurveW556h72DrawBinding;
import com.lanvenex.video.databinding.LoginBannerBinding;
import com.lanvenex.video.databinding.LogoTextRectLogoBinding;
import com.lanvenex.video.databinding.LogoTextCardBinding;
import com.lanvenex.video.databinding.ImageTextBinding;
import com.lanvenex.video.databinding.ImageTextSimpleBinding;
import com.lanvenex.video.databinding.LogoImageBinding;
import com.lanvenex.video.databinding.CssPosterBinding;
import com.lanvenex.video.databinding.LogoTextRectW260H96Binding;
import com.lanvenex.video.databinding.CssLightAnimBinding;
import com.lanvenex.video.databinding.ImageTextItemBinding;
import com.lanvenex.video.databinding.LogoTextItemBinding;
import com.lanvenex.video.databinding.LogoTextRectW852H96Binding;
import com.lanvenex.video.databinding.ViewLoopPlayerBinding;
import com.lanvenex.video.databinding.ViewLoopPosterBinding;
import com.lanvenex.video.databinding.ViewMatchAgainstW1130h200Binding;
import com.lanvenex.video.databinding.AgainstMatchBinding;
import com.lanvenex.video.databinding.NotAgainstMatchBinding;
import com.lanvenex.video.databinding.MatchInfoItemBinding;
import com.lanvenex.video.databinding.MatchRankRowBinding;
import com.lanvenex.video.databinding.MatchRankTitleBinding;
import com.lanvenex.video.databinding.ModeItemBinding;
import com.lanvenex.video.databinding.NavListLinearBinding;
import com.lanvenex.video.databinding.NavListConstraintBinding;
import com.lanvenex.video.databinding.MusicLetterItemBinding;
import com.lanvenex.video.databinding.VirtualChannelBinding2;
import com.lanvenex.video.databinding.ViewMvListPicBinding;
import com.lanvenex.video.databinding.DurationPosterBinding;
import com.lanvenex.video.databinding.PlayerAnchorBinding;
import com.lanvenex.video.databinding.BackgroundIconTextBinding;
import com.lanvenex.video.databinding.PosterTextBinding;
import com.lanvenex.video.databinding.DoubleLinearLayoutBinding;
import com.lanvenex.video.databinding.UserLoginBinding;
import com.lanvenex.video.databinding.DoubanPosterBinding;
import com.lanvenex.video.databinding.LoopPicPosterBinding;
import com.lanvenex.video.databinding.PosterLoopTextBellowPicBinding;
import com.lanvenex.video.databinding.PosterLoopTextOnPicBinding;
import com.lanvenex.video.databinding.PosterScaleImageBinding;
import com.lanvenex.video.databinding.PosterSliderBinding;
import com.lanvenex.video.databinding.PosterPlayCountBinding;
import com.lanvenex.video.databinding.PosterTextBellowPicBinding;
import com.lanvenex.video.databinding.PosterTextCenterOnPicBinding;
import com.lanvenex.video.databinding.PosterTextOnPicBinding;
import com.lanvenex.video.databinding.PosterMainTextBinding;
import com.lanvenex.video.databinding.PreviewBinding;
import com.lanvenex.video.databinding.SearchLoadMoreBinding;
import com.lanvenex.video.databinding.SearchSmartBoxBinding;
import com.lanvenex.video.databinding.SearchPageBinding;
import com.lanvenex.video.databinding.VideoItemBinding;
import com.lanvenex.video.databinding.SinglePlayerBinding;
import com.lanvenex.video.databinding.ImageCardBinding;
import com.lanvenex.video.databinding.StarHeaderBinding;
import com.lanvenex.video.databinding.IntroAchievementBinding;
import com.lanvenex.video.databinding.DividerTipsBinding;
import com.lanvenex.video.databinding.TextLogoCurveBinding;
import com.lanvenex.video.databinding.TextLogoCurveViewBinding;
import com.lanvenex.video.databinding.PosterInfoDoubleLineBinding;
import com.lanvenex.video.databinding.TitleViewBinding;
import com.lanvenex.video.databinding.ImageSlideItemBinding;
import com.lanvenex.video.databinding.VerticalMenuItemBinding;
import com.lanvenex.video.databinding.ViewVipAccountBinding;
import com.lanvenex.video.databinding.ViewVipCinemaBinding;
import com.lanvenex.video.databinding.AreaBottomLineBinding;
import com.lanvenex.video.databinding.AreaHeaderLineBinding;
import com.lanvenex.video.databinding.DialogDetailSvipBinding;
import com.lanvenex.video.databinding.DialogSvipDegreeBinding;
import com.lanvenex.video.databinding.FragAutoSignInDialogBinding;
import com.lanvenex.video.databinding.FragDetailLanguageSwitchDialogBinding;
import com.lanvenex.video.databinding.PosterDetailBinding;
import com.lanvenex.video.databinding.AchievementBinding;
import com.lanvenex.video.databinding.HomeMenuBinding;
import com.lanvenex.video.databinding.SearchResultBinding;
import com.lanvenex.video.databinding.SearchViewBinding;
import com.lanvenex.video.databinding.RankItemBinding;
import com.lanvenex.video.databinding.StarRankItemBinding;
import com.lanvenex.video.databinding.NameUnderlineBinding;
import com.lanvenex.video.databinding.BoxImageChannelBinding;
import com.lanvenex.video.databinding.LoginExpiredActivityBinding;
import com.lanvenex.video.databinding.StatusbarItemAdbannerBinding;
import com.lanvenex.video.databinding.StatusbarItemApplogoBinding;
import com.lanvenex.video.databinding.StatusbarItemHomeDrawBinding;
import com.lanvenex.video.databinding.StatusbarItemLauncherCommonBinding;
import com.lanvenex.video.databinding.ActivityChannelBinding;
import com.lanvenex.video.databinding.HistoryFollowBinding;
import com.lanvenex.video.databinding.OsChannelBinding;
import com.lanvenex.video.databinding.SearchLayoutBinding;

/**
 * Every lookup here is a fixed switch over constants. Adding a layout to the mapping therefore
 * means adding its import, a getDataBinder case with the tag check and constructor, and a matching
 * tag case in getLayoutId. Leaving out the last step makes getLayoutId return 0 for a tag that
 * getDataBinder would accept. The class is package-private in android.databinding, so only code in
 * that package can name it directly.
 */
class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Takes no arguments and sets nothing. The mapper has no instance fields, so every instance
   * gives the same answer to every lookup.
   */
  public DataBinderMapperImpl() {
  }

  /**
   * Builds the binding for a layout inflated with a single root view. Control picks one case by
   * layoutId, reads the root's tag, and constructs a new binding around that view only when the
   * tag equals the case's string. Example: layoutId R.layout.view_error with a root tagged
   * "layout/view_error_0" returns a new ErrorStateBinding. The same id with tag
   * "layout/view_error_1" throws IllegalArgumentException, and an id absent from the switch falls
   * out to return null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Case labels in a Java switch must be constant expressions, so each R.layout value used here
    // has to be a compile-time constant int. The compiler rejects any duplicate label, so no two
    // cases can share an id.
    switch(layoutId) {
      case  R.layout.area_bottom_line:{
        // The tag is the only check that the view matches the layout id the caller passed; the id
        // itself is taken on trust. A view from another layout, carrying its own tag, is therefore
        // caught by the comparison below rather than bound to the wrong class.
        final Object tag = view.getTag();
        // A missing tag fails with a bare RuntimeException before any comparison, which also keeps
        // tag.equals from being called on null. Every case repeats this guard with the same
        // message, so this message never names the layout.
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        // Plain equals against a fixed literal, with no prefix match, trimming or case folding.
        // Both "layout/area_bottom_line_0 " with a trailing space and "layout/area_bottom_line_1"
        // fall through to the throw below.
        if(tag.equals("layout/area_bottom_line_0")) {
          // Each call builds a new binding object and nothing in this mapper caches it, so two
          // calls for the same view give two distinct bindings. bindingComponent goes to the
          // constructor unchanged.
          return new AreaBottomLineBinding(bindingComponent, view);
        }
        // Reached only with a non-null tag that failed the comparison. String concatenation puts
        // the tag's toString() into the message, so a tag of "layout/x_0" yields "The tag for
        // area_bottom_line is invalid. Received: layout/x_0". IllegalArgumentException is itself a
        // RuntimeException, so one catch of RuntimeException covers both this and the null-tag
        // case.
        throw new IllegalArgumentException("The tag for area_bottom_line is invalid. Received: " + tag);
      }
      // area_header_line and area_bottom_line each have their own binding, AreaHeaderLineBinding
      // and AreaBottomLineBinding. view_bottom_line further down is a separate layout bound to
      // ItemsMainTextBinding, so the "area_" prefix in a tag decides which of those classes is
      // built.
      case  R.layout.area_header_line:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/area_header_line_0")) {
          return new AreaHeaderLineBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for area_header_line is invalid. Received: " + tag);
      }
      // view_vip_cinema builds ViewVipCinemaBinding, while view_grid_vip_cinema much further down
      // builds ViewGridVipCinemaBinding. Their tags differ only by "grid_", so a case copied from
      // one to add the other needs its tag string, binding class and message all changed together.
      case  R.layout.view_vip_cinema:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_vip_cinema_0")) {
          return new ViewVipCinemaBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_vip_cinema is invalid. Received: " + tag);
      }
      // Each case holds three separate literals: the tag string, the binding class and the layout
      // name in the message. Only the tag string takes part in the logic, so a stale name in the
      // message changes nothing but the error text.
      case  R.layout.view_vip_account:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_vip_account_0")) {
          return new ViewVipAccountBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_vip_account is invalid. Received: " + tag);
      }
      // VerticalMenuItemBinding drops the "view_" prefix and "_draw" suffix of
      // view_vertical_menu_item_draw. Class names in this switch follow their layout names loosely
      // or not at all, so the case label, not the class name, is the reliable link between them.
      case  R.layout.view_vertical_menu_item_draw:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_vertical_menu_item_draw_0")) {
          return new VerticalMenuItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_vertical_menu_item_draw is invalid. Received: " + tag);
      }
      // ImageSlideItemBinding shares no words with view_varietybill_list_pic. A search by class
      // name alone will not find the layout it binds; only this case links them.
      case  R.layout.view_varietybill_list_pic:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_varietybill_list_pic_0")) {
          return new ImageSlideItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_varietybill_list_pic is invalid. Received: " + tag);
      }
      // view_title_draw builds TitleViewBinding, and the next case, view_title_double_line, builds
      // a different class. The two title layouts do not share a binding even though their tags
      // start alike.
      case  R.layout.view_title_draw:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_title_draw_0")) {
          return new TitleViewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_title_draw is invalid. Received: " + tag);
      }
      // view_title_double_line uses PosterInfoDoubleLineBinding, while PosterInfoBinding belongs to
      // view_detail_intro_w1328h147.
      case  R.layout.view_title_double_line:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_title_double_line_0")) {
          return new PosterInfoDoubleLineBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_title_double_line is invalid. Received: " + tag);
      }
      // The two view_text_logo_text_curve layouts differ only in width: w260h72 builds
      // TextLogoCurveViewBinding and w160h72 builds TextLogoCurveBinding. The similarly named
      // view_logo_text_curve_w260h72 further down is yet another layout, with its own
      // ViewLogoTextCurveW260h72Binding.
      case  R.layout.view_text_logo_text_curve_w260h72:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_text_logo_text_curve_w260h72_0")) {
          return new TextLogoCurveViewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_text_logo_text_curve_w260h72 is invalid. Received: " + tag);
      }
      case  R.layout.view_text_logo_text_curve_w160h72:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_text_logo_text_curve_w160h72_0")) {
          return new TextLogoCurveBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_text_logo_text_curve_w160h72 is invalid. Received: " + tag);
      }
      // Three view_star_detail layouts follow: tips builds DividerTipsBinding, profile builds
      // IntroAchievementBinding and header builds StarHeaderBinding. The
      // frag_detail_star_proflie_dialog layout near the end builds AchievementBinding, which is a
      // different class from IntroAchievementBinding.
      case  R.layout.view_star_detail_tips:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_star_detail_tips_0")) {
          return new DividerTipsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_star_detail_tips is invalid. Received: " + tag);
      }
      case  R.layout.view_star_detail_profile:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_star_detail_profile_0")) {
          return new IntroAchievementBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_star_detail_profile is invalid. Received: " + tag);
      }
      case  R.layout.view_star_detail_header:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_star_detail_header_0")) {
          return new StarHeaderBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_star_detail_header is invalid. Received: " + tag);
      }
      // view_single_player_holder builds ImageCardBinding, while SinglePlayerBinding belongs to
      // view_single_line_player_model in the next case. The "player" in that class name points at
      // the model layout, not at the holder.
      case  R.layout.view_single_player_holder:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_single_player_holder_0")) {
          return new ImageCardBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_single_player_holder is invalid. Received: " + tag);
      }
      case  R.layout.view_single_line_player_model:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_single_line_player_model_0")) {
          return new SinglePlayerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_single_line_player_model is invalid. Received: " + tag);
      }
      // VideoItemBinding is the binding for view_short_video_w852h540, and its name carries
      // neither the size nor "short". Another short-video size would be a different layout id and
      // so would need a case of its own.
      case  R.layout.view_short_video_w852h540:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_short_video_w852h540_0")) {
          return new VideoItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_short_video_w852h540 is invalid. Received: " + tag);
      }
      // The view_search layouts bind classes whose names drift from the layouts.
      // view_search_suggestion builds SearchPageBinding, and view_search_more builds
      // SearchLoadMoreBinding, adding "Load" to its layout's words.
      case  R.layout.view_search_suggestion:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_search_suggestion_0")) {
          return new SearchPageBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_search_suggestion is invalid. Received: " + tag);
      }
      // view_search_smart_box builds SearchSmartBoxBinding, one of the cases whose class follows
      // its layout name word for word once the "view_" prefix is dropped.
      case  R.layout.view_search_smart_box:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_search_smart_box_0")) {
          return new SearchSmartBoxBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_search_smart_box is invalid. Received: " + tag);
      }
      case  R.layout.view_search_more:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_search_more_0")) {
          return new SearchLoadMoreBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_search_more is invalid. Received: " + tag);
      }
      // view_preview builds PreviewBinding. A root reaching this case with any tag other than
      // exactly "layout/view_preview_0", for example one with a different numeric suffix, is
      // rejected.
      case  R.layout.view_preview:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_preview_0")) {
          return new PreviewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_preview is invalid. Received: " + tag);
      }
      // view_poster_top_news builds PosterMainTextBinding, a name tied to neither "top" nor
      // "news". view_news_player_title, a few cases down, builds PosterTextBinding, which differs
      // from this class by one word.
      case  R.layout.view_poster_top_news:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_poster_top_news_0")) {
          return new PosterMainTextBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_poster_top_news is invalid. Received: " + tag);
      }
      // The three non-loop text poster layouts are text_on_pic (PosterTextOnPicBinding),
      // text_center_on_pic (PosterTextCenterOnPicBinding) and text_bellow_pic
      // (PosterTextBellowPicBinding). Tags must spell "bellow" exactly as the layout name does,
      // because the comparison is plain string equality.
      case  R.layout.view_poster_text_on_pic_draw:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_poster_text_on_pic_draw_0")) {
          return new PosterTextOnPicBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_poster_text_on_pic_draw is invalid. Received: " + tag);
      }
      case  R.layout.view_poster_text_center_on_pic_draw:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_poster_text_center_on_pic_draw_0")) {
          return new PosterTextCenterOnPicBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_poster_text_center_on_pic_draw is invalid. Received: " + tag);
      }
      case  R.layout.view_poster_text_bellow_pic_draw:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_poster_text_bellow_pic_draw_0")) {
          return new PosterTextBellowPicBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_poster_text_bellow_pic_draw is invalid. Received: " + tag);
      }
      // view_poster_song_list builds PosterPlayCountBinding; the class and layout names share only
      // "Poster". Renaming either side needs this case updated by hand.
      case  R.layout.view_poster_song_list:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_poster_song_list_0")) {
          return new PosterPlayCountBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_poster_song_list is invalid. Received: " + tag);
      }
      // view_poster_slider builds PosterSliderBinding and view_poster_scale_pic, in the next case,
      // builds PosterScaleImageBinding. The layout's "pic" becomes "Image" in that class name.
      case  R.layout.view_poster_slider:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_poster_slider_0")) {
          return new PosterSliderBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_poster_slider is invalid. Received: " + tag);
      }
      case  R.layout.view_poster_scale_pic:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_poster_scale_pic_0")) {
          return new PosterScaleImageBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_poster_scale_pic is invalid. Received: " + tag);
      }
      // The loop poster layouts: loop_text_on_pic uses PosterLoopTextOnPicBinding,
      // loop_text_bellow_pic uses PosterLoopTextBellowPicBinding and loop_pic uses
      // LoopPicPosterBinding. Further down, view_loop_poster uses ViewLoopPosterBinding and
      // view_fan_hz uses LoopPosterItemBinding. None of these cases accepts another's tag.
      case  R.layout.view_poster_loop_text_on_pic_draw:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_poster_loop_text_on_pic_draw_0")) {
          return new PosterLoopTextOnPicBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_poster_loop_text_on_pic_draw is invalid. Received: " + tag);
      }
      case  R.layout.view_poster_loop_text_bellow_pic_draw:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_poster_loop_text_bellow_pic_draw_0")) {
          return new PosterLoopTextBellowPicBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_poster_loop_text_bellow_pic_draw is invalid. Received: " + tag);
      }
      case  R.layout.view_poster_loop_pic_draw:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_poster_loop_pic_draw_0")) {
          return new LoopPicPosterBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_poster_loop_pic_draw is invalid. Received: " + tag);
      }
      // view_poster_douban_high_point_draw builds DoubanPosterBinding. The tag keeps the full
      // layout name, including "high_point" and "_draw", even though the class name drops both.
      case  R.layout.view_poster_douban_high_point_draw:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_poster_douban_high_point_draw_0")) {
          return new DoubanPosterBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_poster_douban_high_point_draw is invalid. Received: " + tag);
      }
      // view_personal_account_new builds UserLoginBinding, while view_vip_account near the top
      // builds ViewVipAccountBinding. The two "account" layouts do not share a binding.
      case  R.layout.view_personal_account_new:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_personal_account_new_0")) {
          return new UserLoginBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_personal_account_new is invalid. Received: " + tag);
      }
      // view_os_filter_layout builds DoubleLinearLayoutBinding, view_filter_layout builds
      // VirtualChannelBinding and view_music_menus_layout builds VirtualChannelBinding2. The "2"
      // suffix names a separate class tied to its own layout, not a second form of the
      // view_filter_layout binding.
      case  R.layout.view_os_filter_layout:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_os_filter_layout_0")) {
          return new DoubleLinearLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_os_filter_layout is invalid. Received: " + tag);
      }
      // In the view_news_player group, the title builds PosterTextBinding, the poster builds
      // BackgroundIconTextBinding and the player itself builds PlayerAnchorBinding.
      case  R.layout.view_news_player_title:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_news_player_title_0")) {
          return new PosterTextBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_news_player_title is invalid. Received: " + tag);
      }
      case  R.layout.view_news_player_poster:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_news_player_poster_0")) {
          return new BackgroundIconTextBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_news_player_poster is invalid. Received: " + tag);
      }
      case  R.layout.view_news_player:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_news_player_0")) {
          return new PlayerAnchorBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_news_player is invalid. Received: " + tag);
      }
      // view_news_item_video builds DurationPosterBinding. Each "news" layout around it builds a
      // differently named class, and each case accepts only its own tag, so none of them can stand
      // in for another.
      case  R.layout.view_news_item_video:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_news_item_video_0")) {
          return new DurationPosterBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_news_item_video is invalid. Received: " + tag);
      }
      case  R.layout.view_music_menus_layout:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_music_menus_layout_0")) {
          return new VirtualChannelBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_music_menus_layout is invalid. Received: " + tag);
      }
      // view_music_letter_item builds MusicLetterItemBinding, one of the cases where dropping
      // "view_" and camel-casing the rest of the layout name gives the class.
      case  R.layout.view_music_letter_item:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_music_letter_item_0")) {
          return new MusicLetterItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_music_letter_item is invalid. Received: " + tag);
      }
      // view_multi_news builds NavListConstraintBinding and view_multi_frame builds
      // NavListLinearBinding. Both constructors take the same arguments, so exchanging them would
      // still compile but would give each layout the other's binding class.
      case  R.layout.view_multi_news:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_multi_news_0")) {
          return new NavListConstraintBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_multi_news is invalid. Received: " + tag);
      }
      case  R.layout.view_multi_frame:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_multi_frame_0")) {
          return new NavListLinearBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_multi_frame is invalid. Received: " + tag);
      }
      // ViewMvListPicBinding serves view_mv_list_pic, while PosterItemBinding serves
      // view_cartoon_hpic.
      case  R.layout.view_mv_list_pic:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_mv_list_pic_0")) {
          return new ViewMvListPicBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_mv_list_pic is invalid. Received: " + tag);
      }
      // view_mode_item_draw builds ModeItemBinding, while statusbar_item_multimode near the end
      // builds TitleArrowBinding. The word "mode" in a layout name does not point to one class.
      case  R.layout.view_mode_item_draw:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_mode_item_draw_0")) {
          return new ModeItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_mode_item_draw is invalid. Received: " + tag);
      }
      // The match rank list's title and row layouts build MatchRankTitleBinding and
      // MatchRankRowBinding. item_doki_rank and item_doki_menu near the end use
      // StarRankItemBinding and RankItemBinding, which are separate classes.
      case  R.layout.view_match_rank_list_title_draw:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_match_rank_list_title_draw_0")) {
          return new MatchRankTitleBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_match_rank_list_title_draw is invalid. Received: " + tag);
      }
      // This case accepts only the row tag. A title tag such as
      // "layout/view_match_rank_list_title_draw_0" arriving with this id throws, even though both
      // layouts share the rank list prefix.
      case  R.layout.view_match_rank_list_row_draw:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_match_rank_list_row_draw_0")) {
          return new MatchRankRowBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_match_rank_list_row_draw is invalid. Received: " + tag);
      }
      // The four match layouts pair a size with against or not-against. not_against_w852h200
      // builds MatchInfoItemBinding and not_against_w1130h200 builds NotAgainstMatchBinding.
      // against_w852h200 builds AgainstMatchBinding and against_w1130h200 builds
      // ViewMatchAgainstW1130h200Binding; only that last class carries its size in its name.
      case  R.layout.view_match_not_against_w852h200:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_match_not_against_w852h200_0")) {
          return new MatchInfoItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_match_not_against_w852h200 is invalid. Received: " + tag);
      }
      case  R.layout.view_match_not_against_w1130h200:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_match_not_against_w1130h200_0")) {
          return new NotAgainstMatchBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_match_not_against_w1130h200 is invalid. Received: " + tag);
      }
      case  R.layout.view_match_against_w852h200:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_match_against_w852h200_0")) {
          return new AgainstMatchBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_match_against_w852h200 is invalid. Received: " + tag);
      }
      case  R.layout.view_match_against_w1130h200:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_match_against_w1130h200_0")) {
          return new ViewMatchAgainstW1130h200Binding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_match_against_w1130h200 is invalid. Received: " + tag);
      }
      // view_loop_poster and view_loop_player, in the next case, build ViewLoopPosterBinding and
      // ViewLoopPlayerBinding. Their tags differ only in "poster" against "player".
      case  R.layout.view_loop_poster:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_loop_poster_0")) {
          return new ViewLoopPosterBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_loop_poster is invalid. Received: " + tag);
      }
      case  R.layout.view_loop_player:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_loop_player_0")) {
          return new ViewLoopPlayerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_loop_player is invalid. Received: " + tag);
      }
      // Each view_logo_text_rect_w* layout has its own binding, and most class names do not show
      // the size. w852h96 uses LogoTextRectW852H96Binding, w852h100 uses LogoTextItemBinding and w526h180
      // uses ImageTextItemBinding. w408h80 uses CssLightAnimBinding, w240h180 uses
      // CssPosterBinding and w186h80 uses LogoImageBinding. w174h174 uses ImageTextBinding,
      // w174h74 uses ImageTextSimpleBinding and w130h130 uses LogoTextCardBinding. Only w852h96
      // and w260h96 carry their size in the class name.
      case  R.layout.view_logo_text_rect_w852h96:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_logo_text_rect_w852h96_0")) {
          return new LogoTextRectW852H96Binding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_logo_text_rect_w852h96 is invalid. Received: " + tag);
      }
      case  R.layout.view_logo_text_rect_w852h100:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_logo_text_rect_w852h100_0")) {
          return new LogoTextItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_logo_text_rect_w852h100 is invalid. Received: " + tag);
      }
      case  R.layout.view_logo_text_rect_w526h180:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_logo_text_rect_w526h180_0")) {
          return new ImageTextItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_logo_text_rect_w526h180 is invalid. Received: " + tag);
      }
      case  R.layout.view_logo_text_rect_w408h80:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_logo_text_rect_w408h80_0")) {
          return new CssLightAnimBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_logo_text_rect_w408h80 is invalid. Received: " + tag);
      }
      case  R.layout.view_logo_text_rect_w260h96:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_logo_text_rect_w260h96_0")) {
          return new LogoTextRectW260H96Binding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_logo_text_rect_w260h96 is invalid. Received: " + tag);
      }
      case  R.layout.view_logo_text_rect_w240h180:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_logo_text_rect_w240h180_0")) {
          return new CssPosterBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_logo_text_rect_w240h180 is invalid. Received: " + tag);
      }
      case  R.layout.view_logo_text_rect_w186h80:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_logo_text_rect_w186h80_0")) {
          return new LogoImageBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_logo_text_rect_w186h80 is invalid. Received: " + tag);
      }
      case  R.layout.view_logo_text_rect_w174h174:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_logo_text_rect_w174h174_0")) {
          return new ImageTextBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_logo_text_rect_w174h174 is invalid. Received: " + tag);
      }
      case  R.layout.view_logo_text_rect_w174h74:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_logo_text_rect_w174h74_0")) {
          return new ImageTextSimpleBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_logo_text_rect_w174h74 is invalid. Received: " + tag);
      }
      case  R.layout.view_logo_text_rect_w130h130:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_logo_text_rect_w130h130_0")) {
          return new LogoTextCardBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_logo_text_rect_w130h130 is invalid. Received: " + tag);
      }
      // view_logo_text_rect_logo_draw builds LogoTextRectLogoBinding. The tag keeps "view_" and
      // "_draw", while the class drops the matching "View" and "Draw".
      case  R.layout.view_logo_text_rect_logo_draw:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_logo_text_rect_logo_draw_0")) {
          return new LogoTextRectLogoBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_logo_text_rect_logo_draw is invalid. Received: " + tag);
      }
      // view_logo_text_outside_left_text_curve_w260h72 builds LoginBannerBinding. It shares the
      // w260h72 size with three other curve layouts, each of which builds a different class.
      case  R.layout.view_logo_text_outside_left_text_curve_w260h72:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_logo_text_outside_left_text_curve_w260h72_0")) {
          return new LoginBannerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_logo_text_outside_left_text_curve_w260h72 is invalid. Received: " + tag);
      }
      // This rect layout binds LogoTextRectW260H96Binding. The curve layout of that size,
      // view_logo_text_curve_w556h72_draw, is the next case and binds
      // ViewLogoTextCurveW556h72DrawBinding. The size and shape in a class name here do not
      // identify its layout.
      case  R.layout.view_logo_text_rect_h96_draw:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_logo_text_rect_h96_draw_0")) {
          return new LogoTextRectW260H96Binding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_logo_text_rect_h96_draw is invalid. Received: " + tag);
      }
      case  R.layout.view_logo_text_curve_w556h72_draw:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_logo_text_curve_w556h72_draw_0")) {
          return new ViewLogoTextCurveW556h72DrawBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_logo_text_curve_w556h72_draw is invalid. Received: " + tag);
      }
      // Among the view_logo_text_curve classes, w360h72 and w180h72 use an uppercase "H" in the
      // size, while w260h72 and w556h72 use a lowercase "h". Java class names are case-sensitive,
      // so the exact spelling matters when adding a size.
      case  R.layout.view_logo_text_curve_w360h72:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_logo_text_curve_w360h72_0")) {
          return new LogoTextCurveW360H72Binding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_logo_text_curve_w360h72 is invalid. Received: " + tag);
      }
      // The w260h72 curve layout has a "_draw" form and a plain form, and each builds its own
      // class. This case builds ViewLogoTextCurveW260h72DrawBinding and the next builds
      // ViewLogoTextCurveW260h72Binding; a view tagged for one is refused by the other.
      case  R.layout.view_logo_text_curve_w260h72_draw:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_logo_text_curve_w260h72_draw_0")) {
          return new ViewLogoTextCurveW260h72DrawBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_logo_text_curve_w260h72_draw is invalid. Received: " + tag);
      }
      // The plain w260h72 tag and the "_draw" tag of the previous case differ only by the suffix.
      // getLayoutId maps each of them to its own layout id.
      case  R.layout.view_logo_text_curve_w260h72:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_logo_text_curve_w260h72_0")) {
          return new ViewLogoTextCurveW260h72Binding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_logo_text_curve_w260h72 is invalid. Received: " + tag);
      }
      // view_logo_text_curve_w180h72 builds LogoTextCurveW180H72Binding, without the "View" prefix
      // that the w260h72 and w556h72 classes carry.
      case  R.layout.view_logo_text_curve_w180h72:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_logo_text_curve_w180h72_0")) {
          return new LogoTextCurveW180H72Binding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_logo_text_curve_w180h72 is invalid. Received: " + tag);
      }
      // view_logo_text_curve_h56 builds LogoTextCurveH56Binding, while
      // view_local_logo_text_curve_h56 further down builds ViewLocalLogoTextCurveH56Binding. Their
      // tags differ only by "local_".
      case  R.layout.view_logo_text_curve_h56:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_logo_text_curve_h56_0")) {
          return new LogoTextCurveH56Binding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_logo_text_curve_h56 is invalid. Received: " + tag);
      }
      // view_logo_text_curve_common_draw builds ViewLogoTextCurveCommonDrawBinding, which carries
      // no size in its name, unlike the other curve classes.
      case  R.layout.view_logo_text_curve_common_draw:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_logo_text_curve_common_draw_0")) {
          return new ViewLogoTextCurveCommonDrawBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_logo_text_curve_common_draw is invalid. Received: " + tag);
      }
      // view_logo_text_circle_w56h56 builds ViewLogoTextCircleW56h56Binding. The circle layouts
      // below it, w260h260_draw, w260h260 and w100h100, each build the class named with their own
      // size.
      case  R.layout.view_logo_text_circle_w56h56:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_logo_text_circle_w56h56_0")) {
          return new ViewLogoTextCircleW56h56Binding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_logo_text_circle_w56h56 is invalid. Received: " + tag);
      }
      // activity_language_switch sits among the logo circle cases. The order of cases in an int
      // switch has no effect on which one runs, so cases may be regrouped freely as long as every
      // label stays unique.
      case  R.layout.activity_language_switch:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/activity_language_switch_0")) {
          return new ActivityLanguageSwitchBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_language_switch is invalid. Received: " + tag);
      }
      // At w260h260 the logo-text circle comes in a "_draw" form and a plain form, each with its
      // own class. The view_circle_image layouts further down follow the same pairing with their
      // own bindings.
      case  R.layout.view_logo_text_circle_w260h260_draw:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_logo_text_circle_w260h260_draw_0")) {
          return new ViewLogoTextCircleW260h260DrawBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_logo_text_circle_w260h260_draw is invalid. Received: " + tag);
      }
      case  R.layout.view_logo_text_circle_w260h260:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_logo_text_circle_w260h260_0")) {
          return new ViewLogoTextCircleW260h260Binding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_logo_text_circle_w260h260 is invalid. Received: " + tag);
      }
      // view_logo_text_circle_w100h100 builds ViewLogoTextCircleW100h100Binding, while
      // view_circle_image_w100h100 further down builds CircleImageBinding. The two w100h100
      // circles have different bindings.
      case  R.layout.view_logo_text_circle_w100h100:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_logo_text_circle_w100h100_0")) {
          return new ViewLogoTextCircleW100h100Binding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_logo_text_circle_w100h100 is invalid. Received: " + tag);
      }
      case  R.layout.view_local_logo_text_curve_h56:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_local_logo_text_curve_h56_0")) {
          return new ViewLocalLogoTextCurveH56Binding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_local_logo_text_curve_h56 is invalid. Received: " + tag);
      }
      // view_history_list_line builds TitleLineBinding. The history layouts in this stretch bind
      // names that rarely mention history: the combine line, for example, builds
      // CombineHistoryBinding.
      case  R.layout.view_history_list_line:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_history_list_line_0")) {
          return new TitleLineBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_history_list_line is invalid. Received: " + tag);
      }
      case  R.layout.view_history_follow_secondary_item_draw:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_history_follow_secondary_item_draw_0")) {
          return new HomeMenuItemBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_history_follow_secondary_item_draw is invalid. Received: " + tag);
      }
      case  R.layout.view_history_follow_combine_line:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_history_follow_combine_line_0")) {
          return new CombineHistoryBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_history_follow_combine_line is invalid. Received: " + tag);
      }
      // view_home_follow_variety_line builds PlayerErrorBinding, and view_error further down
      // builds ErrorStateBinding. The word "error" in a class name does not tie that class to
      // view_error.
      case  R.layout.view_home_follow_variety_line:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_home_follow_variety_line_0")) {
          return new PlayerErrorBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_home_follow_variety_line is invalid. Received: " + tag);
      }
      // The two view_home_common_history_entrance layouts build HistoryPosterBinding (w408h480)
      // and HistoryItemBinding (w408h362). The view_home_history_entrance layout of the same
      // w408h480 size is a separate case with its own size-named binding, so "common_" in the tag
      // selects between these classes.
      case  R.layout.view_home_common_history_entrance_w408h480:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_home_common_history_entrance_w408h480_0")) {
          return new HistoryPosterBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_home_common_history_entrance_w408h480 is invalid. Received: " + tag);
      }
      // At w408h362, the layout without "common_" is view_home_history_w408h362. It has no
      // "entrance" in its name and builds ViewHomeHistoryW408h362Binding.
      case  R.layout.view_home_common_history_entrance_w408h362:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_home_common_history_entrance_w408h362_0")) {
          return new HistoryItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_home_common_history_entrance_w408h362 is invalid. Received: " + tag);
      }
      // view_home_async_line builds MenuLoadingBinding; the layout name and the class name share
      // no words.
      case  R.layout.view_home_async_line:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_home_async_line_0")) {
          return new MenuLoadingBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_home_async_line is invalid. Received: " + tag);
      }
      // view_hpic_draw builds HPicViewBinding, while view_cartoon_hpic, also an "hpic" layout,
      // builds a different class.
      case  R.layout.view_hpic_draw:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_hpic_draw_0")) {
          return new HPicViewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_hpic_draw is invalid. Received: " + tag);
      }
      // Three classes share the HomeMenuItem name: HomeMenuItemRedDotBinding is for
      // view_home_menu_item_draw, HomeMenuItemBinding2 for view_history_follow_secondary_item_draw
      // and HomeMenuItemBinding for view_filter_music_item_view. The plain view_home_menu_item
      // layout binds HomeTabItemBinding instead.
      case  R.layout.view_home_menu_item_draw:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_home_menu_item_draw_0")) {
          return new HomeMenuItemRedDotBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_home_menu_item_draw is invalid. Received: " + tag);
      }
      case  R.layout.view_home_menu_item:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_home_menu_item_0")) {
          return new HomeTabItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_home_menu_item is invalid. Received: " + tag);
      }
      // The view_home_history group follows, with the layout size in each class name: w408h480,
      // w408h362, the item at w408h120, and the entrance at w408h480, w408h360 and w408h240. The
      // entrance at w408h120 is the exception and builds LogoTextBinding.
      case  R.layout.view_home_history_w408h480:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_home_history_w408h480_0")) {
          return new ViewHomeHistoryW408h480Binding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_home_history_w408h480 is invalid. Received: " + tag);
      }
      case  R.layout.view_home_history_w408h362:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_home_history_w408h362_0")) {
          return new ViewHomeHistoryW408h362Binding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_home_history_w408h362 is invalid. Received: " + tag);
      }
      // view_home_history_item_w408h120 and view_home_history_entrance_w408h120 share a size but
      // build different classes: ViewHomeHistoryItemW408h120Binding here and LogoTextBinding a few
      // cases down.
      case  R.layout.view_home_history_item_w408h120:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_home_history_item_w408h120_0")) {
          return new ViewHomeHistoryItemW408h120Binding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_home_history_item_w408h120 is invalid. Received: " + tag);
      }
      case  R.layout.view_home_history_entrance_w408h480:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_home_history_entrance_w408h480_0")) {
          return new ViewHomeHistoryEntranceW408h480Binding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_home_history_entrance_w408h480 is invalid. Received: " + tag);
      }
      // Only the entrance heights 480, 360, 240 and 120 have cases. A tag with any other height,
      // such as "layout/view_home_history_entrance_w408h300_0", matches no case here, and
      // getLayoutId returns 0 for it.
      case  R.layout.view_home_history_entrance_w408h360:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_home_history_entrance_w408h360_0")) {
          return new ViewHomeHistoryEntranceW408h360Binding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_home_history_entrance_w408h360 is invalid. Received: " + tag);
      }
      case  R.layout.view_home_history_entrance_w408h240:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_home_history_entrance_w408h240_0")) {
          return new ViewHomeHistoryEntranceW408h240Binding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_home_history_entrance_w408h240 is invalid. Received: " + tag);
      }
      // LogoTextBinding here and LogoTextRectW852H96Binding for view_logo_text_rect_w852h96 are separate
      // classes.
      case  R.layout.view_home_history_entrance_w408h120:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_home_history_entrance_w408h120_0")) {
          return new LogoTextBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_home_history_entrance_w408h120 is invalid. Received: " + tag);
      }
      // view_grid_vip_comming builds CommingTimeBinding. The tag spells "comming" with a double m
      // as the layout name does, and it must match that spelling exactly.
      case  R.layout.view_grid_vip_comming:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_grid_vip_comming_0")) {
          return new CommingTimeBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_grid_vip_comming is invalid. Received: " + tag);
      }
      // view_grid_vip_cinema builds ViewGridVipCinemaBinding, the grid counterpart of
      // view_vip_cinema near the top.
      case  R.layout.view_grid_vip_cinema:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_grid_vip_cinema_0")) {
          return new ViewGridVipCinemaBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_grid_vip_cinema is invalid. Received: " + tag);
      }
      case  R.layout.view_grid_two_items_horizontal:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_grid_two_items_horizontal_0")) {
          return new LeftRightLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_grid_two_items_horizontal is invalid. Received: " + tag);
      }
      // view_grid_order_select binds ContainerBinding, while view_grid_login_switch, two cases
      // down, binds ConstraintBinding. Both are a bare container for the cell's own view model.
      case  R.layout.view_grid_order_select:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_grid_order_select_0")) {
          return new ContainerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_grid_order_select is invalid. Received: " + tag);
      }
      case  R.layout.view_grid_login_switch:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_grid_login_switch_0")) {
          return new ConstraintBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_grid_login_switch is invalid. Received: " + tag);
      }
      // TwoLayoutBinding is the binding for view_grid_double_vertical, and LeftRightLayoutBinding
      // the one for view_grid_two_items_horizontal above.
      case  R.layout.view_grid_double_vertical:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_grid_double_vertical_0")) {
          return new TwoLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_grid_double_vertical is invalid. Received: " + tag);
      }
      // Three recommend layouts have crossing names. view_grid_daily_recommend builds
      // DailyRecommendBinding, view_daily_recommend_poster_w556h536_draw builds
      // PosterDailyRecommendBinding, and view_area_recommend_poster_w408h468_draw builds
      // DailyRecommendPosterBinding. The last two class names hold the same words in opposite
      // order.
      case  R.layout.view_grid_daily_recommend:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_grid_daily_recommend_0")) {
          return new DailyRecommendBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_grid_daily_recommend is invalid. Received: " + tag);
      }
      // view_free_movie builds TimeRestrictedFreeMovieBinding, whose name adds words that the
      // layout name lacks.
      case  R.layout.view_free_movie:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_free_movie_0")) {
          return new TimeRestrictedFreeMovieBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_free_movie is invalid. Received: " + tag);
      }
      // view_follow_variety_list_pic builds TopBottomLayoutBinding, while
      // view_varietybill_list_pic near the top builds ImageSlideItemBinding. Similar tags lead to
      // unrelated classes.
      case  R.layout.view_follow_variety_list_pic:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_follow_variety_list_pic_0")) {
          return new TopBottomLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_follow_variety_list_pic is invalid. Received: " + tag);
      }
      case  R.layout.view_filter_music_item_view:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_filter_music_item_view_0")) {
          return new HomeMenuItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_filter_music_item_view is invalid. Received: " + tag);
      }
      // view_filter_layout builds VirtualChannelBinding, view_filter_item_view next builds
      // HorizontalFilterItemBinding, and view_filter_music_item_view above builds
      // HomeMenuItemBinding. The three filter layouts share no binding.
      case  R.layout.view_filter_layout:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_filter_layout_0")) {
          return new VirtualChannelBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_filter_layout is invalid. Received: " + tag);
      }
      case  R.layout.view_filter_item_view:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_filter_item_view_0")) {
          return new HorizontalFilterItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_filter_item_view is invalid. Received: " + tag);
      }
      // view_fan_menuitem_tips and view_fan_menuitem build DateListMenuTipsBinding and
      // DateListMenuItemBinding. Each case is chosen by layout id and checks its tag exactly, so
      // neither case accepts the other's tag.
      case  R.layout.view_fan_menuitem_tips:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_fan_menuitem_tips_0")) {
          return new DateListMenuTipsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_fan_menuitem_tips is invalid. Received: " + tag);
      }
      case  R.layout.view_fan_menuitem:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_fan_menuitem_0")) {
          return new DateListMenuItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_fan_menuitem is invalid. Received: " + tag);
      }
      case  R.layout.view_fan_hz:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_fan_hz_0")) {
          return new LoopPosterItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_fan_hz is invalid. Received: " + tag);
      }
      case  R.layout.view_error:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_error_0")) {
          return new ErrorStateBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_error is invalid. Received: " + tag);
      }
      // view_detail_recommend_pic_draw builds DetailRecommendPicBinding, whose name follows the
      // layout apart from the "view_" and "_draw" ends.
      case  R.layout.view_detail_recommend_pic_draw:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_detail_recommend_pic_draw_0")) {
          return new DetailRecommendPicBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_detail_recommend_pic_draw is invalid. Received: " + tag);
      }
      // Four view_detail_intro layouts cross two widths and two heights. w808h195 builds
      // PosterTagFullBinding, w808h147 builds PosterTagCompactBinding, w1328h195 builds
      // PosterTagLayoutBinding and w1328h147 builds PosterInfoBinding. At w808, the taller layout
      // gets the "Full" class and the shorter one the "Compact" class.
      case  R.layout.view_detail_intro_w808h195:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_detail_intro_w808h195_0")) {
          return new PosterTagFullBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_detail_intro_w808h195 is invalid. Received: " + tag);
      }
      case  R.layout.view_detail_intro_w808h147:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_detail_intro_w808h147_0")) {
          return new PosterTagCompactBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_detail_intro_w808h147 is invalid. Received: " + tag);
      }
      case  R.layout.view_detail_intro_w1328h195:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_detail_intro_w1328h195_0")) {
          return new PosterTagLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_detail_intro_w1328h195 is invalid. Received: " + tag);
      }
      case  R.layout.view_detail_intro_w1328h147:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_detail_intro_w1328h147_0")) {
          return new PosterInfoBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_detail_intro_w1328h147 is invalid. Received: " + tag);
      }
      // view_detail_header_tinyplay builds DetailPageBinding, while frag_detail_profile_dialog
      // near the end builds PosterDetailBinding. These are different classes despite the shared
      // "Detail".
      case  R.layout.view_detail_header_tinyplay:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_detail_header_tinyplay_0")) {
          return new DetailPageBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_detail_header_tinyplay is invalid. Received: " + tag);
      }
      // PosterDailyRecommendBinding here mirrors the words of DailyRecommendPosterBinding, which
      // the area recommend layout builds. Both constructors take the same arguments, so exchanging
      // them would still compile.
      case  R.layout.view_daily_recommend_poster_w556h536_draw:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_daily_recommend_poster_w556h536_draw_0")) {
          return new PosterDailyRecommendBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_daily_recommend_poster_w556h536_draw is invalid. Received: " + tag);
      }
      // view_common_menu_item builds MenuUnderlineBinding, and item_hot_team_menu near the end
      // builds NameUnderlineBinding. The two "Underline" classes are distinct.
      case  R.layout.view_common_menu_item:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_common_menu_item_0")) {
          return new MenuUnderlineBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_common_menu_item is invalid. Received: " + tag);
      }
      // view_circle_interaction_w260h260 builds CircleInteractionBinding. It shares the w260h260
      // size with both circle image layouts and both logo-text circle layouts, and each of those
      // has its own class.
      case  R.layout.view_circle_interaction_w260h260:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_circle_interaction_w260h260_0")) {
          return new CircleInteractionBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_circle_interaction_w260h260 is invalid. Received: " + tag);
      }
      // The circle image layouts: w260h260_draw uses CircleImageW260h260DrawBinding, w260h260 uses
      // ViewCircleImageW260h260Binding and w100h100 uses CircleImageBinding.
      case  R.layout.view_circle_image_w260h260_draw:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_circle_image_w260h260_draw_0")) {
          return new CircleImageW260h260DrawBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_circle_image_w260h260_draw is invalid. Received: " + tag);
      }
      // view_child_star_draw sits between two circle image cases. Its position changes nothing,
      // since an int switch jumps straight to the matching label.
      case  R.layout.view_child_star_draw:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_child_star_draw_0")) {
          return new ChildStarBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_child_star_draw is invalid. Received: " + tag);
      }
      // view_circle_image_w260h260 builds ViewCircleImageW260h260Binding, while its "_draw" form
      // above builds CircleImageW260h260DrawBinding. Only the plain one's class carries the "View"
      // prefix.
      case  R.layout.view_circle_image_w260h260:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_circle_image_w260h260_0")) {
          return new ViewCircleImageW260h260Binding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_circle_image_w260h260 is invalid. Received: " + tag);
      }
      case  R.layout.view_circle_image_w100h100:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_circle_image_w100h100_0")) {
          return new CircleImageBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_circle_image_w100h100 is invalid. Received: " + tag);
      }
      // view_channel_vip builds ChannelVipBinding. The two view_channel_rotate cases that follow
      // build classes named after their full layout names.
      case  R.layout.view_channel_vip:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_channel_vip_0")) {
          return new ChannelVipBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_channel_vip is invalid. Received: " + tag);
      }
      // view_channel_rotate_channel_line and view_channel_rotate_category_line differ in one word.
      // They build ViewChannelRotateChannelLineBinding and ViewChannelRotateCategoryLineBinding
      // respectively.
      case  R.layout.view_channel_rotate_channel_line:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_channel_rotate_channel_line_0")) {
          return new ViewChannelRotateChannelLineBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_channel_rotate_channel_line is invalid. Received: " + tag);
      }
      case  R.layout.view_channel_rotate_category_line:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_channel_rotate_category_line_0")) {
          return new ViewChannelRotateCategoryLineBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_channel_rotate_category_line is invalid. Received: " + tag);
      }
      // view_channel_carousel_player builds PlayerNavBinding and view_center_in_line builds
      // SingleLayoutBinding; neither class name repeats its layout name.
      case  R.layout.view_channel_carousel_player:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_channel_carousel_player_0")) {
          return new PlayerNavBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_channel_carousel_player is invalid. Received: " + tag);
      }
      case  R.layout.view_center_in_line:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_center_in_line_0")) {
          return new SingleLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_center_in_line is invalid. Received: " + tag);
      }
      case  R.layout.view_cartoon_hpic:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_cartoon_hpic_0")) {
          return new PosterItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_cartoon_hpic is invalid. Received: " + tag);
      }
      // view_bottom_line builds ItemsMainTextBinding, while area_bottom_line at the top builds
      // AreaBottomLineBinding. A tag of "layout/area_bottom_line_0" arriving with layoutId
      // R.layout.view_bottom_line is refused here.
      case  R.layout.view_bottom_line:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_bottom_line_0")) {
          return new ItemsMainTextBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_bottom_line is invalid. Received: " + tag);
      }
      // view_area_recommend_poster_w408h468_draw builds DailyRecommendPosterBinding, not
      // PosterDailyRecommendBinding, which belongs to the daily recommend poster layout above.
      case  R.layout.view_area_recommend_poster_w408h468_draw:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/view_area_recommend_poster_w408h468_draw_0")) {
          return new DailyRecommendPosterBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_area_recommend_poster_w408h468_draw is invalid. Received: " + tag);
      }
      // The tv_*_dialog layouts: tv_multi_mode_switch_dialog uses LoadingTextBinding,
      // tv_login_exit_dialog uses ButtonPairBinding and tv_auto_translate_list_dialog uses
      // LanguageListBinding. tv_auto_translate_dialog uses TitleButtonsBinding and
      // tv_account_change_dialog uses AccountChangeBinding.
      case  R.layout.tv_multi_mode_switch_dialog:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/tv_multi_mode_switch_dialog_0")) {
          return new LoadingTextBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for tv_multi_mode_switch_dialog is invalid. Received: " + tag);
      }
      case  R.layout.tv_login_exit_dialog:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/tv_login_exit_dialog_0")) {
          return new ButtonPairBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for tv_login_exit_dialog is invalid. Received: " + tag);
      }
      case  R.layout.tv_auto_translate_list_dialog:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/tv_auto_translate_list_dialog_0")) {
          return new LanguageListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for tv_auto_translate_list_dialog is invalid. Received: " + tag);
      }
      case  R.layout.tv_auto_translate_dialog:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/tv_auto_translate_dialog_0")) {
          return new TitleButtonsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for tv_auto_translate_dialog is invalid. Received: " + tag);
      }
      case  R.layout.tv_account_change_dialog:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/tv_account_change_dialog_0")) {
          return new AccountChangeBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for tv_account_change_dialog is invalid. Received: " + tag);
      }
      // Status bar items follow, and most bind classes unrelated to their names. voice builds
      // PlistPlayingBinding, vcoin ShimmerIconBinding, timeandlogo StatusBarItemBinding and tianqi
      // CssImageViewBinding. svip builds UserInfoBinding, smallsvip MarqueeTagBinding and
      // multimode TitleArrowBinding.
      case  R.layout.statusbar_item_voice:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/statusbar_item_voice_0")) {
          return new PlistPlayingBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for statusbar_item_voice is invalid. Received: " + tag);
      }
      case  R.layout.statusbar_item_vcoin:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/statusbar_item_vcoin_0")) {
          return new ShimmerIconBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for statusbar_item_vcoin is invalid. Received: " + tag);
      }
      // statusbar_item_usb builds UsbLogoBinding2, while the plain UsbLogoBinding belongs to
      // statusbar_item_net further down. The net case, not this one, builds the unsuffixed class.
      case  R.layout.statusbar_item_usb:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/statusbar_item_usb_0")) {
          return new UsbLogoBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for statusbar_item_usb is invalid. Received: " + tag);
      }
      case  R.layout.statusbar_item_timeandlogo:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/statusbar_item_timeandlogo_0")) {
          return new StatusBarItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for statusbar_item_timeandlogo is invalid. Received: " + tag);
      }
      case  R.layout.statusbar_item_tianqi:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/statusbar_item_tianqi_0")) {
          return new CssImageViewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for statusbar_item_tianqi is invalid. Received: " + tag);
      }
      case  R.layout.statusbar_item_svip:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/statusbar_item_svip_0")) {
          return new UserInfoBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for statusbar_item_svip is invalid. Received: " + tag);
      }
      case  R.layout.statusbar_item_smallsvip:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/statusbar_item_smallsvip_0")) {
          return new MarqueeTagBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for statusbar_item_smallsvip is invalid. Received: " + tag);
      }
      // search_draw and search build StatusBarBinding and BackgroundSearchBinding. The generic
      // name StatusBarBinding belongs to the search draw item only.
      case  R.layout.statusbar_item_search_draw:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/statusbar_item_search_draw_0")) {
          return new StatusBarBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for statusbar_item_search_draw is invalid. Received: " + tag);
      }
      case  R.layout.statusbar_item_search:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/statusbar_item_search_0")) {
          return new BackgroundSearchBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for statusbar_item_search is invalid. Received: " + tag);
      }
      case  R.layout.statusbar_item_net:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/statusbar_item_net_0")) {
          return new UsbLogoBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for statusbar_item_net is invalid. Received: " + tag);
      }
      case  R.layout.statusbar_item_multimode:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/statusbar_item_multimode_0")) {
          return new TitleArrowBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for statusbar_item_multimode is invalid. Received: " + tag);
      }
      // The message and login items each have a "_draw" form and a plain form with separate
      // classes. message_draw builds StatusBarMessageViewBinding and message builds
      // CssIconBinding; login_draw builds StatusBarH56W180ViewBinding and login builds
      // CssBackgroundBinding.
      case  R.layout.statusbar_item_message_draw:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/statusbar_item_message_draw_0")) {
          return new StatusBarMessageViewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for statusbar_item_message_draw is invalid. Received: " + tag);
      }
      case  R.layout.statusbar_item_message:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/statusbar_item_message_0")) {
          return new CssIconBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for statusbar_item_message is invalid. Received: " + tag);
      }
      case  R.layout.statusbar_item_login_draw:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/statusbar_item_login_draw_0")) {
          return new StatusBarH56W180ViewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for statusbar_item_login_draw is invalid. Received: " + tag);
      }
      case  R.layout.statusbar_item_login:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/statusbar_item_login_0")) {
          return new CssBackgroundBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for statusbar_item_login is invalid. Received: " + tag);
      }
      // The last four status bar items, launcher_common, home_draw, applogo and adbanner, build
      // classes named by camel-casing their full layout names and adding "Binding".
      case  R.layout.statusbar_item_launcher_common:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/statusbar_item_launcher_common_0")) {
          return new StatusbarItemLauncherCommonBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for statusbar_item_launcher_common is invalid. Received: " + tag);
      }
      case  R.layout.statusbar_item_home_draw:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/statusbar_item_home_draw_0")) {
          return new StatusbarItemHomeDrawBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for statusbar_item_home_draw is invalid. Received: " + tag);
      }
      case  R.layout.statusbar_item_applogo:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/statusbar_item_applogo_0")) {
          return new StatusbarItemApplogoBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for statusbar_item_applogo is invalid. Received: " + tag);
      }
      case  R.layout.statusbar_item_adbanner:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/statusbar_item_adbanner_0")) {
          return new StatusbarItemAdbannerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for statusbar_item_adbanner is invalid. Received: " + tag);
      }
      // login_expired_activity builds LoginExpiredActivityBinding, which keeps the layout's word
      // order with "Activity" last.
      case  R.layout.login_expired_activity:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/login_expired_activity_0")) {
          return new LoginExpiredActivityBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for login_expired_activity is invalid. Received: " + tag);
      }
      // item_music_star builds BoxImageChannelBinding. The "item_" layouts in this stretch bind
      // classes unrelated to their names.
      case  R.layout.item_music_star:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/item_music_star_0")) {
          return new BoxImageChannelBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_music_star is invalid. Received: " + tag);
      }
      case  R.layout.item_hot_team_menu:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/item_hot_team_menu_0")) {
          return new NameUnderlineBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_hot_team_menu is invalid. Received: " + tag);
      }
      // item_doki_rank builds StarRankItemBinding and item_doki_menu builds RankItemBinding.
      // RankItemBinding therefore goes with the menu layout, not the rank one.
      case  R.layout.item_doki_rank:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/item_doki_rank_0")) {
          return new StarRankItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_doki_rank is invalid. Received: " + tag);
      }
      case  R.layout.item_doki_menu:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/item_doki_menu_0")) {
          return new RankItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_doki_menu is invalid. Received: " + tag);
      }
      // fragment_search_result builds SearchViewBinding and fragment_search_keyword builds
      // SearchResultBinding. The class called SearchResultBinding belongs to the keyword layout.
      case  R.layout.fragment_search_result:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/fragment_search_result_0")) {
          return new SearchViewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search_result is invalid. Received: " + tag);
      }
      case  R.layout.fragment_search_keyword:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/fragment_search_keyword_0")) {
          return new SearchResultBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search_keyword is invalid. Received: " + tag);
      }
      // fragment_home_nomal builds HomeMenuBinding. The tag spells "nomal" as the layout name
      // does, and the equality check needs that exact spelling.
      case  R.layout.fragment_home_nomal:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/fragment_home_nomal_0")) {
          return new HomeMenuBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home_nomal is invalid. Received: " + tag);
      }
      // frag_detail_star_proflie_dialog builds AchievementBinding, and its tag keeps the layout's
      // "proflie" spelling. The next case, frag_detail_profile_dialog, spells "profile" and builds
      // PosterDetailBinding.
      case  R.layout.frag_detail_star_proflie_dialog:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/frag_detail_star_proflie_dialog_0")) {
          return new AchievementBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for frag_detail_star_proflie_dialog is invalid. Received: " + tag);
      }
      case  R.layout.frag_detail_profile_dialog:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/frag_detail_profile_dialog_0")) {
          return new PosterDetailBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for frag_detail_profile_dialog is invalid. Received: " + tag);
      }
      // These two dialog fragments bind classes named by camel-casing their full layout names:
      // FragDetailLanguageSwitchDialogBinding and FragAutoSignInDialogBinding.
      case  R.layout.frag_detail_language_switch_dialog:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/frag_detail_language_switch_dialog_0")) {
          return new FragDetailLanguageSwitchDialogBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for frag_detail_language_switch_dialog is invalid. Received: " + tag);
      }
      case  R.layout.frag_auto_sign_in_dialog:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/frag_auto_sign_in_dialog_0")) {
          return new FragAutoSignInDialogBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for frag_auto_sign_in_dialog is invalid. Received: " + tag);
      }
      // dialog_svip_degree and dialog_detail_svip build DialogSvipDegreeBinding and
      // DialogDetailSvipBinding, each named after its own layout.
      case  R.layout.dialog_svip_degree:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/dialog_svip_degree_0")) {
          return new DialogSvipDegreeBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_svip_degree is invalid. Received: " + tag);
      }
      case  R.layout.dialog_detail_svip:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/dialog_detail_svip_0")) {
          return new DialogDetailSvipBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_detail_svip is invalid. Received: " + tag);
      }
      // activity_search builds SearchLayoutBinding, dropping the "Activity" prefix as
      // activity_os_channel and activity_history_follow also do.
      case  R.layout.activity_search:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/activity_search_0")) {
          return new SearchLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
      }
      case  R.layout.activity_os_channel:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/activity_os_channel_0")) {
          return new OsChannelBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_os_channel is invalid. Received: " + tag);
      }
      // activity_history_follow builds HistoryFollowBinding. The view_history_follow layouts
      // earlier build HomeMenuItemBinding2 and CombineHistoryBinding, so no history_follow layout
      // shares a binding with another.
      case  R.layout.activity_history_follow:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/activity_history_follow_0")) {
          return new HistoryFollowBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_history_follow is invalid. Received: " + tag);
      }
      // activity_countrycode_switch builds ActivityCountrycodeSwitchBinding, keeping the
      // "Activity" prefix as activity_channel and activity_language_switch do.
      case  R.layout.activity_countrycode_switch:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/activity_countrycode_switch_0")) {
          return new ActivityCountrycodeSwitchBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_countrycode_switch is invalid. Received: " + tag);
      }
      // activity_channel builds ActivityChannelBinding, while activity_os_channel above builds
      // OsChannelBinding. The two tags differ only by "os_".
      case  R.layout.activity_channel:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/activity_channel_0")) {
          return new ActivityChannelBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_channel is invalid. Received: " + tag);
      }
    }
    // No case falls through, because each ends in a return or a throw. Only a layoutId with no
    // case reaches this point, and the caller then gets null rather than an exception. That keeps
    // "id not mapped here" apart from the exceptions above, which mean the id was mapped but the
    // view's tag was missing or wrong.
    return null;
  }

  /**
   * Reverses the tag check of getDataBinder. Each listed tag string returns the layout id whose
   * case accepts that same string; null and any unlisted string return 0. Example:
   * "layout/view_fan_hz_0" gives R.layout.view_fan_hz, while "layout/view_fan_hz" without the
   * suffix, or "view_fan_hz_0" without the prefix, gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // A switch on a null String throws NullPointerException, so this guard turns a missing tag
    // into the 0 result instead.
    if(tag == null) {
      return 0;
    }
    // String switch matching uses equals, so lookups are exact and case-sensitive, and the order
    // of the cases below has no effect. Duplicate labels would not compile.
    switch(tag) {
      // Example round trip: "layout/view_error_0" returns R.layout.view_error. That id's case in
      // getDataBinder accepts the same tag and builds ErrorStateBinding, so the two lookups agree
      // for this layout.
      case "layout/view_error_0":
        return R.layout.view_error;
      case "layout/item_music_star_0":
        return R.layout.item_music_star;
      case "layout/view_logo_text_rect_w852h96_0":
        return R.layout.view_logo_text_rect_w852h96;
      case "layout/view_single_player_holder_0":
        return R.layout.view_single_player_holder;
      case "layout/view_home_common_history_entrance_w408h362_0":
        return R.layout.view_home_common_history_entrance_w408h362;
      case "layout/view_home_common_history_entrance_w408h480_0":
        return R.layout.view_home_common_history_entrance_w408h480;
      case "layout/view_grid_vip_cinema_0":
        return R.layout.view_grid_vip_cinema;
      case "layout/view_detail_header_tinyplay_0":
        return R.layout.view_detail_header_tinyplay;
      case "layout/view_match_not_against_w852h200_0":
        return R.layout.view_match_not_against_w852h200;
      case "layout/view_title_double_line_0":
        return R.layout.view_title_double_line;
      case "layout/view_logo_text_outside_left_text_curve_w260h72_0":
        return R.layout.view_logo_text_outside_left_text_curve_w260h72;
      case "layout/view_match_rank_list_row_draw_0":
        return R.layout.view_match_rank_list_row_draw;
      case "layout/view_grid_order_select_0":
        return R.layout.view_grid_order_select;
      case "layout/statusbar_item_net_0":
        return R.layout.statusbar_item_net;
      // This lookup returns only the id. The class that id leads to, UsbLogoBinding2 for
      // statusbar_item_usb, is decided solely in getDataBinder.
      case "layout/statusbar_item_usb_0":
        return R.layout.statusbar_item_usb;
      case "layout/view_history_list_line_0":
        return R.layout.view_history_list_line;
      case "layout/item_hot_team_menu_0":
        return R.layout.item_hot_team_menu;
      case "layout/tv_auto_translate_dialog_0":
        return R.layout.tv_auto_translate_dialog;
      case "layout/view_text_logo_text_curve_w160h72_0":
        return R.layout.view_text_logo_text_curve_w160h72;
      case "layout/view_search_smart_box_0":
        return R.layout.view_search_smart_box;
      case "layout/statusbar_item_tianqi_0":
        return R.layout.statusbar_item_tianqi;
      case "layout/view_single_line_player_model_0":
        return R.layout.view_single_line_player_model;
      case "layout/frag_auto_sign_in_dialog_0":
        return R.layout.frag_auto_sign_in_dialog;
      case "layout/activity_channel_0":
        return R.layout.activity_channel;
      case "layout/view_daily_recommend_poster_w556h536_draw_0":
        return R.layout.view_daily_recommend_poster_w556h536_draw;
      case "layout/view_circle_interaction_w260h260_0":
        return R.layout.view_circle_interaction_w260h260;
      case "layout/view_circle_image_w100h100_0":
        return R.layout.view_circle_image_w100h100;
      case "layout/view_poster_text_bellow_pic_draw_0":
        return R.layout.view_poster_text_bellow_pic_draw;
      case "layout/frag_detail_language_switch_dialog_0":
        return R.layout.frag_detail_language_switch_dialog;
      case "layout/view_search_more_0":
        return R.layout.view_search_more;
      case "layout/view_circle_image_w260h260_0":
        return R.layout.view_circle_image_w260h260;
      case "layout/fragment_search_keyword_0":
        return R.layout.fragment_search_keyword;
      case "layout/view_logo_text_curve_w556h72_draw_0":
        return R.layout.view_logo_text_curve_w556h72_draw;
      case "layout/view_home_history_w408h362_0":
        return R.layout.view_home_history_w408h362;
      case "layout/view_home_history_w408h480_0":
        return R.layout.view_home_history_w408h480;
      case "layout/view_channel_rotate_channel_line_0":
        return R.layout.view_channel_rotate_channel_line;
      case "layout/view_preview_0":
        return R.layout.view_preview;
      case "layout/tv_auto_translate_list_dialog_0":
        return R.layout.tv_auto_translate_list_dialog;
      case "layout/dialog_svip_degree_0":
        return R.layout.dialog_svip_degree;
      case "layout/view_logo_text_curve_w360h72_0":
        return R.layout.view_logo_text_curve_w360h72;
      case "layout/statusbar_item_login_draw_0":
        return R.layout.statusbar_item_login_draw;
      case "layout/view_search_suggestion_0":
        return R.layout.view_search_suggestion;
      case "layout/statusbar_item_svip_0":
        return R.layout.statusbar_item_svip;
      case "layout/view_poster_douban_high_point_draw_0":
        return R.layout.view_poster_douban_high_point_draw;
      case "layout/view_channel_vip_0":
        return R.layout.view_channel_vip;
      case "layout/view_poster_slider_0":
        return R.layout.view_poster_slider;
      case "layout/view_multi_news_0":
        return R.layout.view_multi_news;
      case "layout/view_logo_text_rect_w240h180_0":
        return R.layout.view_logo_text_rect_w240h180;
      case "layout/view_poster_song_list_0":
        return R.layout.view_poster_song_list;
      case "layout/view_common_menu_item_0":
        return R.layout.view_common_menu_item;
      case "layout/view_history_follow_secondary_item_draw_0":
        return R.layout.view_history_follow_secondary_item_draw;
      case "layout/view_logo_text_rect_w130h130_0":
        return R.layout.view_logo_text_rect_w130h130;
      case "layout/view_history_follow_combine_line_0":
        return R.layout.view_history_follow_combine_line;
      case "layout/tv_multi_mode_switch_dialog_0":
        return R.layout.tv_multi_mode_switch_dialog;
      case "layout/view_vip_account_0":
        return R.layout.view_vip_account;
      case "layout/view_hpic_draw_0":
        return R.layout.view_hpic_draw;
      case "layout/statusbar_item_message_draw_0":
        return R.layout.statusbar_item_message_draw;
      case "layout/view_home_async_line_0":
        return R.layout.view_home_async_line;
      case "layout/view_fan_menuitem_tips_0":
        return R.layout.view_fan_menuitem_tips;
      case "layout/view_center_in_line_0":
        return R.layout.view_center_in_line;
      case "layout/view_grid_two_items_horizontal_0":
        return R.layout.view_grid_two_items_horizontal;
      case "layout/view_logo_text_rect_w408h80_0":
        return R.layout.view_logo_text_rect_w408h80;
      case "layout/view_logo_text_circle_w56h56_0":
        return R.layout.view_logo_text_circle_w56h56;
      case "layout/view_mv_list_pic_0":
        return R.layout.view_mv_list_pic;
      case "layout/view_os_filter_layout_0":
        return R.layout.view_os_filter_layout;
      case "layout/view_grid_vip_comming_0":
        return R.layout.view_grid_vip_comming;
      case "layout/view_poster_loop_pic_draw_0":
        return R.layout.view_poster_loop_pic_draw;
      case "layout/view_match_not_against_w1130h200_0":
        return R.layout.view_match_not_against_w1130h200;
      case "layout/view_local_logo_text_curve_h56_0":
        return R.layout.view_local_logo_text_curve_h56;
      case "layout/view_grid_double_vertical_0":
        return R.layout.view_grid_double_vertical;
      case "layout/view_star_detail_profile_0":
        return R.layout.view_star_detail_profile;
      case "layout/view_loop_poster_0":
        return R.layout.view_loop_poster;
      case "layout/view_logo_text_circle_w100h100_0":
        return R.layout.view_logo_text_circle_w100h100;
      case "layout/view_channel_rotate_category_line_0":
        return R.layout.view_channel_rotate_category_line;
      case "layout/statusbar_item_timeandlogo_0":
        return R.layout.statusbar_item_timeandlogo;
      case "layout/statusbar_item_applogo_0":
        return R.layout.statusbar_item_applogo;
      case "layout/view_logo_text_circle_w260h260_0":
        return R.layout.view_logo_text_circle_w260h260;
      case "layout/view_short_video_w852h540_0":
        return R.layout.view_short_video_w852h540;
      case "layout/view_logo_text_rect_w526h180_0":
        return R.layout.view_logo_text_rect_w526h180;
      case "layout/statusbar_item_search_draw_0":
        return R.layout.statusbar_item_search_draw;
      case "layout/view_home_history_item_w408h120_0":
        return R.layout.view_home_history_item_w408h120;
      case "layout/activity_search_0":
        return R.layout.activity_search;
      case "layout/view_text_logo_text_curve_w260h72_0":
        return R.layout.view_text_logo_text_curve_w260h72;
      case "layout/statusbar_item_home_draw_0":
        return R.layout.statusbar_item_home_draw;
      case "layout/view_match_against_w852h200_0":
        return R.layout.view_match_against_w852h200;
      case "layout/view_poster_scale_pic_0":
        return R.layout.view_poster_scale_pic;
      case "layout/activity_os_channel_0":
        return R.layout.activity_os_channel;
      case "layout/view_news_player_poster_0":
        return R.layout.view_news_player_poster;
      case "layout/area_bottom_line_0":
        return R.layout.area_bottom_line;
      case "layout/view_news_item_video_0":
        return R.layout.view_news_item_video;
      case "layout/view_logo_text_curve_h56_0":
        return R.layout.view_logo_text_curve_h56;
      case "layout/view_bottom_line_0":
        return R.layout.view_bottom_line;
      // "layout/view_logo_text_rect_h96_draw_0" and "layout/view_logo_text_rect_w260h96_0" give
      // two different layout ids, even though getDataBinder builds LogoTextRectW260H96Binding for
      // both. The tag, not the binding class, identifies the layout.
      case "layout/view_logo_text_rect_h96_draw_0":
        return R.layout.view_logo_text_rect_h96_draw;
      case "layout/view_poster_text_center_on_pic_draw_0":
        return R.layout.view_poster_text_center_on_pic_draw;
      case "layout/view_logo_text_rect_w174h74_0":
        return R.layout.view_logo_text_rect_w174h74;
      case "layout/view_cartoon_hpic_0":
        return R.layout.view_cartoon_hpic;
      case "layout/view_home_menu_item_draw_0":
        return R.layout.view_home_menu_item_draw;
      case "layout/view_area_recommend_poster_w408h468_draw_0":
        return R.layout.view_area_recommend_poster_w408h468_draw;
      case "layout/frag_detail_profile_dialog_0":
        return R.layout.frag_detail_profile_dialog;
      case "layout/view_logo_text_rect_w852h100_0":
        return R.layout.view_logo_text_rect_w852h100;
      case "layout/statusbar_item_adbanner_0":
        return R.layout.statusbar_item_adbanner;
      case "layout/statusbar_item_message_0":
        return R.layout.statusbar_item_message;
      case "layout/view_multi_frame_0":
        return R.layout.view_multi_frame;
      case "layout/view_star_detail_header_0":
        return R.layout.view_star_detail_header;
      case "layout/view_poster_loop_text_on_pic_draw_0":
        return R.layout.view_poster_loop_text_on_pic_draw;
      case "layout/view_poster_loop_text_bellow_pic_draw_0":
        return R.layout.view_poster_loop_text_bellow_pic_draw;
      case "layout/statusbar_item_smallsvip_0":
        return R.layout.statusbar_item_smallsvip;
      case "layout/statusbar_item_vcoin_0":
        return R.layout.statusbar_item_vcoin;
      case "layout/view_vertical_menu_item_draw_0":
        return R.layout.view_vertical_menu_item_draw;
      case "layout/statusbar_item_login_0":
        return R.layout.statusbar_item_login;
      case "layout/fragment_home_nomal_0":
        return R.layout.fragment_home_nomal;
      case "layout/view_grid_daily_recommend_0":
        return R.layout.view_grid_daily_recommend;
      case "layout/dialog_detail_svip_0":
        return R.layout.dialog_detail_svip;
      case "layout/frag_detail_star_proflie_dialog_0":
        return R.layout.frag_detail_star_proflie_dialog;
      case "layout/view_child_star_draw_0":
        return R.layout.view_child_star_draw;
      case "layout/view_loop_player_0":
        return R.layout.view_loop_player;
      case "layout/view_mode_item_draw_0":
        return R.layout.view_mode_item_draw;
      case "layout/view_match_rank_list_title_draw_0":
        return R.layout.view_match_rank_list_title_draw;
      case "layout/view_poster_text_on_pic_draw_0":
        return R.layout.view_poster_text_on_pic_draw;
      case "layout/view_follow_variety_list_pic_0":
        return R.layout.view_follow_variety_list_pic;
      case "layout/login_expired_activity_0":
        return R.layout.login_expired_activity;
      case "layout/view_news_player_title_0":
        return R.layout.view_news_player_title;
      case "layout/tv_account_change_dialog_0":
        return R.layout.tv_account_change_dialog;
      case "layout/view_logo_text_rect_w260h96_0":
        return R.layout.view_logo_text_rect_w260h96;
      case "layout/view_logo_text_curve_common_draw_0":
        return R.layout.view_logo_text_curve_common_draw;
      case "layout/statusbar_item_voice_0":
        return R.layout.statusbar_item_voice;
      case "layout/view_fan_menuitem_0":
        return R.layout.view_fan_menuitem;
      case "layout/area_header_line_0":
        return R.layout.area_header_line;
      case "layout/view_home_menu_item_0":
        return R.layout.view_home_menu_item;
      case "layout/statusbar_item_multimode_0":
        return R.layout.statusbar_item_multimode;
      case "layout/view_poster_top_news_0":
        return R.layout.view_poster_top_news;
      case "layout/view_logo_text_rect_w174h174_0":
        return R.layout.view_logo_text_rect_w174h174;
      case "layout/activity_language_switch_0":
        return R.layout.activity_language_switch;
      case "layout/view_logo_text_rect_w186h80_0":
        return R.layout.view_logo_text_rect_w186h80;
      case "layout/view_home_follow_variety_line_0":
        return R.layout.view_home_follow_variety_line;
      case "layout/view_news_player_0":
        return R.layout.view_news_player;
      case "layout/view_filter_music_item_view_0":
        return R.layout.view_filter_music_item_view;
      case "layout/item_doki_menu_0":
        return R.layout.item_doki_menu;
      case "layout/statusbar_item_launcher_common_0":
        return R.layout.statusbar_item_launcher_common;
      case "layout/activity_countrycode_switch_0":
        return R.layout.activity_countrycode_switch;
      case "layout/fragment_search_result_0":
        return R.layout.fragment_search_result;
      case "layout/view_logo_text_curve_w260h72_0":
        return R.layout.view_logo_text_curve_w260h72;
      case "layout/view_detail_recommend_pic_draw_0":
        return R.layout.view_detail_recommend_pic_draw;
      case "layout/tv_login_exit_dialog_0":
        return R.layout.tv_login_exit_dialog;
      case "layout/view_logo_text_curve_w180h72_0":
        return R.layout.view_logo_text_curve_w180h72;
      case "layout/view_filter_item_view_0":
        return R.layout.view_filter_item_view;
      case "layout/view_free_movie_0":
        return R.layout.view_free_movie;
      case "layout/view_home_history_entrance_w408h120_0":
        return R.layout.view_home_history_entrance_w408h120;
      case "layout/view_home_history_entrance_w408h240_0":
        return R.layout.view_home_history_entrance_w408h240;
      case "layout/view_home_history_entrance_w408h360_0":
        return R.layout.view_home_history_entrance_w408h360;
      case "layout/view_home_history_entrance_w408h480_0":
        return R.layout.view_home_history_entrance_w408h480;
      case "layout/item_doki_rank_0":
        return R.layout.item_doki_rank;
      case "layout/view_match_against_w1130h200_0":
        return R.layout.view_match_against_w1130h200;
      case "layout/view_channel_carousel_player_0":
        return R.layout.view_channel_carousel_player;
      case "layout/view_title_draw_0":
        return R.layout.view_title_draw;
      case "layout/activity_history_follow_0":
        return R.layout.activity_history_follow;
      case "layout/view_vip_cinema_0":
        return R.layout.view_vip_cinema;
      case "layout/view_fan_hz_0":
        return R.layout.view_fan_hz;
      case "layout/view_star_detail_tips_0":
        return R.layout.view_star_detail_tips;
      case "layout/statusbar_item_search_0":
        return R.layout.statusbar_item_search;
      case "layout/view_music_menus_layout_0":
        return R.layout.view_music_menus_layout;
      case "layout/view_logo_text_rect_logo_draw_0":
        return R.layout.view_logo_text_rect_logo_draw;
      case "layout/view_music_letter_item_0":
        return R.layout.view_music_letter_item;
      case "layout/view_detail_intro_w1328h147_0":
        return R.layout.view_detail_intro_w1328h147;
      case "layout/view_detail_intro_w1328h195_0":
        return R.layout.view_detail_intro_w1328h195;
      case "layout/view_logo_text_curve_w260h72_draw_0":
        return R.layout.view_logo_text_curve_w260h72_draw;
      case "layout/view_grid_login_switch_0":
        return R.layout.view_grid_login_switch;
      case "layout/view_logo_text_circle_w260h260_draw_0":
        return R.layout.view_logo_text_circle_w260h260_draw;
      case "layout/view_personal_account_new_0":
        return R.layout.view_personal_account_new;
      case "layout/view_varietybill_list_pic_0":
        return R.layout.view_varietybill_list_pic;
      case "layout/view_filter_layout_0":
        return R.layout.view_filter_layout;
      case "layout/view_circle_image_w260h260_draw_0":
        return R.layout.view_circle_image_w260h260_draw;
      case "layout/view_detail_intro_w808h147_0":
        return R.layout.view_detail_intro_w808h147;
      case "layout/view_detail_intro_w808h195_0":
        return R.layout.view_detail_intro_w808h195;
      // An unlisted tag breaks out here and reaches the same 0 as a null tag, so a caller cannot
      // tell the two apart from the result.
      default:
        break;
    }
    // 0 matches Android's null resource id, Resources.ID_NULL, so callers can treat it as "no
    // layout".
    return 0;
  }

  /**
   * Returns the binding variable name for a BR id by indexing InnerBrLookup.sKeys directly, so
   * each id must equal its name's position in that array. Example: id 0 gives "_all", id 10 gives
   * "data", id 73 gives "wifiError", and both 74 and -1 give null.
   */
  @Override
  public String convertBrIdToString(int id) {
    // Guards both ends of the array. A negative id, or one at or past the 74 entries, returns null
    // instead of throwing ArrayIndexOutOfBoundsException.
    if(id < 0 || id >= InnerBrLookup.sKeys.length) {
        return null;
    }
    // Returns the array element itself, one of the String literals listed in InnerBrLookup.
    return InnerBrLookup.sKeys[id];
  }

  /**
   * The multi-root overload ignores its arguments and returns null for every layout id. Only the
   * single-view getDataBinder above builds bindings.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    return null;
  }

  // Binding variable names, indexed by BR id.
  private static class InnerBrLookup {
    /**
     * Position in this array is the BR id, with "_all" at 0, the data binding name for all
     * properties. The entries run in ASCII order, which puts "_all" before the lowercase names,
     * "isShowMenuMask" before "is_history_empty" and "mHasUpdateInfo" before "mainPosterViewInfo".
     * There are 74 names, indexed 0 to 73. Inserting or reordering a name shifts every later
     * index, so the array must stay in step with the BR ids used to index it.
     */
    static String[] sKeys = new String[] {
      "_all"
      ,"bgUrl"
      ,"buttonItem"
      ,"buttonType"
      ,"buttons"
      ,"channelInfo"
      ,"countDown"
      ,"countDownText"
      ,"css"
      ,"currentFreeMovie"
      ,"data"
      ,"dokiMenu"
      ,"doubanText"
      ,"errorExtraText"
      ,"errorText"
      ,"feedbackText"
      ,"focusImage"
      ,"focused"
      ,"fontSize"
      ,"freeStatus"
      ,"freeTipsInfo"
      ,"groupLogo"
      ,"hasColorfulPic"
      ,"height"
      ,"highlightImage"
      ,"historyFreeMovies"
      ,"historyTitle"
      ,"imageMenu"
      ,"isActivityOnlineDialog"
      ,"isDoki"
      ,"isEmpty"
      ,"isFirstLine"
      ,"isFocused"
      ,"isLogin"
      ,"isShowMenuMask"
      ,"is_history_empty"
      ,"is_history_null"
      ,"is_player_playing"
      ,"is_sub_list_loading"
      ,"is_vip"
      ,"item"
      ,"logoPic"
      ,"mHasUpdateInfo"
      ,"mainPosterViewInfo"
      ,"needLimitCount"
      ,"needShowMore"
      ,"networkOk"
      ,"nextFreeMovie"
      ,"nextTitle"
      ,"normalImage"
      ,"picHeight"
      ,"picWidth"
      ,"pic_332x187"
      ,"positive_trailer"
      ,"privilegeDrawable"
      ,"redDotVisible"
      ,"result"
      ,"retryText"
      ,"showFansLevel"
      ,"states"
      ,"subTitle"
      ,"text"
      ,"timelongSec"
      ,"tips"
      ,"title"
      ,"trfMovieInfo"
      ,"type"
      ,"version"
      ,"vid"
      ,"viewHeight"
      ,"viewModel"
      ,"vip"
      ,"width"
      ,"wifiError"
    };
  }
}
