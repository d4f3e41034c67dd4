/*
 * Shows the detail screen for a news item or an activity, with a cover image or video, a web view
 * of the body, tags, a draggable author avatar and a paged list of replies, applications or
 * reports below. onCreate binds views through initActions and initViews, then removeFromPushStore
 * and initContent fill the page and send the first page request. Later pages come from loadMore,
 * using the size of replyList as the offset. Each network call goes through ApiClient with a
 * callback object built with this activity, and those callbacks and the listener classes call back
 * into the package-private methods here. The video starts when the window gains focus if auto-play
 * and the network allow, and fullscreen changes the orientation and hides the content until back
 * is pressed.
 */
package com.torsabex.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.tedcoder.wkvideoplayer.model.Video;
import com.android.tedcoder.wkvideoplayer.model.VideoUrl;
import com.android.tedcoder.wkvideoplayer.view.SuperVideoPlayer;
import com.torsabex.MyApplication;
import com.torsabex.R;
import com.torsabex.bean.Account;
import com.torsabex.bean.Activity;
import com.torsabex.bean.Comment;
import com.torsabex.bean.Friend;
import com.torsabex.bean.NewInfo;
import com.torsabex.model.AuthorInfo;
import com.torsabex.net.ApiClient;
import com.torsabex.ui.adapter.LikeListAdapter;
import com.torsabex.ui.adapter.ReplyAdapter;
import com.torsabex.util.DisplayUtils;
import com.torsabex.util.ImageUtils;
import com.torsabex.util.NetworkUtil;
import com.torsabex.util.PushStore;
import com.torsabex.util.ShareUtil;
import com.torsabex.util.StringUtils;
import com.torsabex.widgets.FloatLayout;
import com.torsabex.widgets.LinearLayoutForListView;
import com.torsabex.widgets.MyProgressDialog;
import com.torsabex.widgets.MyWebView;
import com.torsabex.widgets.RoundedDisplayer;
import com.torsabex.widgets.ScrollBottomScrollView;
import com.torsabex.widgets.WordWrapView;
import com.torsabex.widgets.dialog.ShareWeChatDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.loopj.android.http.RequestParams;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class SelectedActivity extends BaseActivity {
	SuperVideoPlayer videoPlayer;
	private String videoUrl;
	private SimpleDraweeView coverImage;
	MyWebView webView;
	int newsId;
	private TextView titleView;
	TextView dateView;
	private WordWrapView tagsView;
	private View tagsContainer;
	private Button primaryButton, secondaryButton;
	private View buttonDivider;
	private LinearLayout buttonContainer;
	MyProgressDialog progressDialog;
	ImageView playIcon;
	private ImageView shareButton;
	private ImageView shareIcon;
	private RelativeLayout contentLayout;
	private LinearLayout headerLayout;
	private ScrollBottomScrollView scrollView;
	View coverContainer;
	LinearLayout webContainer;
	Account currentUser;
	NewInfo newsInfo;
	Activity activityInfo;
	AuthorInfo author;
	private SimpleDateFormat timeFormat;
	LinearLayout favoriteLayout, commentLayout, likeLayout;
	CheckBox favoriteCheckBox, likeCheckBox;
	TextView favoriteText, shareText, likeText;
	TextView likeCountView;
	View titleBar;
	View replyDivider;
	LinearLayoutForListView replyListView;
	FloatLayout floatButton;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private int screenWidth, screenHeight, statusBarHeight;
	/**
	 * Selects the page mode: 0 is a news item, 1 is an activity with a reply list, 2 is an
	 * activity with an application or report list, chosen by the manager flag.
	 */
	int contentType = 0;
	/**
	 * Shared by all four list loaders: its size is the next offset, and a refresh sets it to null
	 * so paging starts again from zero.
	 */
	List<Comment> replyList;
	List<Friend> likers;
	int primaryButtonState, secondaryButtonState;
	public LayoutInflater inflater;
	ProgressBar loadMoreProgress;
	View loadMoreView;
	int reserved;
	boolean pendingRefresh;
	int pendingOffset;
	/**
	 * Set only once startVideo gets past its checks, so a focus change does not restart playback,
	 * and onStop and onDestroy touch the player only when it was started.
	 */
	boolean videoPlayed = false;
	/**
	 * Lets onBackPressed leave fullscreen instead of closing the screen.
	 */
	boolean fullscreen;
	boolean loadingMore = false;
	DisplayImageOptions imageOptions;
	/**
	 * Value 1 means the screen was opened from a push entry, which changes where the mode and the
	 * content object are read from.
	 */
	private int pushFlag = 0;
	float startX = 0.0f;
	float startY = 0.0f;
	private RecyclerView likerRecycler;
	LikerAvatarAdapter likerAvatarAdapter;
	/**
	 * Built with this activity at field creation, so it is ready before onCreate hands it to the
	 * player.
	 */
	private SuperVideoPlayer.VideoPlayCallbackImpl videoCallback = new VideoPlayCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_selected);
		// Reads the "status" extra with 0 as the default, so an intent without it opens in news
		// mode; removeFromPushStore may overwrite this for push entries.
		contentType = getIntent().getIntExtra("status", 0);
		progressDialog = new MyProgressDialog(this, R.style.loading_progress);
		currentUser = MyApplication.getInstance().getAccount();
		timeFormat = new SimpleDateFormat("mm:ss");
		// initActions assigns scrollView and initViews assigns likerRecycler. Both are used just
		// below, so these calls must stay first.
		initActions();
		initViews();
		// Starts the scroll at the top, so the page opens on the cover and title.
		scrollView.smoothScrollTo(0, 0);

		likerAvatarAdapter = new LikerAvatarAdapter(SelectedActivity.this);
		likerRecycler.setAdapter(likerAvatarAdapter);
		
		
		videoPlayer = (SuperVideoPlayer) findViewById(R.id.vp_video);
		coverContainer = findViewById(R.id.rl_cover);
		coverContainer.setOnClickListener(new CoverClickListener(this));
		videoPlayer.setVideoPlayCallback(videoCallback);
		// Reaching the bottom of the scroll view is one of the two triggers for loadMore, the
		// other being a tap on the footer view.
		scrollView.setScrollBottomListener(new ReplyListScrollListener(this));
		inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		// Inflated against replyListView only to get matching layout params, not attached here;
		// the refresh branches of the loaders add it as a footer and updateLoadMoreView can remove
		// it.
		loadMoreView = inflater.inflate(R.layout.listview_load_more, replyListView, false);
		loadMoreProgress = (ProgressBar) loadMoreView.findViewById(R.id.progress_bar);
		loadMoreView.setOnClickListener(new LoadMoreClickListener(this));
		// Used by share to fetch the cover bitmap, and RGB_565 stores two bytes per pixel instead
		// of four, which halves the memory of that image.
		imageOptions = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.ic_wxshare) 
		.showImageOnFail(R.drawable.ic_wxshare)
		.showImageOnLoading(R.drawable.ic_wxshare)
		.cacheInMemory(true) 
		.cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		// Must be read before removeFromPushStore, which does nothing unless this is 1.
		pushFlag = getIntent().getIntExtra("push", 0);
		// Must run before initContent: for push entries it sets contentType and the content
		// object, and initContent then skips reading them again.
		removeFromPushStore();
		initContent();
		// In news mode the full detail and the like list are also requested, and the activity
		// button row is hidden because it has no use here.
		if (contentType == 0) {
			loadNewsDetail();
			loadLikeList();
			buttonContainer.setVisibility(View.GONE);
		}
	}
	
//	初始化视频播放器
	final ArrayList<Video> buildVideoList(){
		Video videoSource=new Video();
		VideoUrl videoUrl1=new VideoUrl();
		videoUrl1.setFormatUrl(videoUrl);
		ArrayList<VideoUrl> urls=new ArrayList<>();
		urls.add(videoUrl1);
		videoSource.setVideoUrl(urls);
		ArrayList<Video> videoList=new ArrayList<>();
		videoList.add(videoSource);
		return videoList;
	}
	
	/**
	 * Sends the request for the next page in the current mode, then puts the footer into its
	 * loading state; each loader uses replyList's current size as the offset.
	 */
	final void loadMore(){
		if (contentType == 1) {
			loadActivityReplies(false);
		}else if (contentType == 2) {
			if (activityInfo.isManager()) {
				loadReportList(false);
			}else {
				loadApplyList(false);
			}
		}else {
			loadNewsReplies(false);
		}
		updateLoadMoreView(true, false);
	}
	
	
	/**
	 * Deletes the opened item from the stored push list so it is no longer shown as pending. For
	 * push entries it also takes the mode from the "type" extra and the content object from the
	 * intent.
	 */
	private void removeFromPushStore(){
		if (pushFlag == 1) {
			contentType = getIntent().getIntExtra("type", 0);
			if (contentType == 0) {
				PushStore push = new PushStore(this, "pushNews");
				ArrayList<NewInfo> pushData = (ArrayList<NewInfo>) push.get("news");
				newsInfo = (NewInfo) getIntent().getSerializableExtra("newInfo");
//				需要从推送通知中删除该新闻
				if (pushData != null && newsInfo != null) {
					// Removing while iterating would break the for-each loop on its next step, so
					// the method returns right after the first match has been removed and saved.
					for (NewInfo info : pushData) {
						if (newsInfo.getId() == info.getId()) {
							pushData.remove(info);
							push.put("news", pushData);
							return;
						}
					}
				}
			}else {
				PushStore push = new PushStore(this, "pushActivity");
				ArrayList<Activity> pushData = (ArrayList<Activity>) push.get("activity");
				activityInfo = (Activity) getIntent().getSerializableExtra("activity");
//				需要从推送通知中删除该活动
				if (pushData != null && activityInfo != null) {
					for (Activity info : pushData) {
						if (activityInfo.getId() == info.getId()) {
							pushData.remove(info);
							push.put("activity", pushData);
							return;
						}
					}
				}
			}
			
		}
	}
	
	/**
	 * When a video URL exists the video container is shown instead of the image. Otherwise the
	 * image is sized 16:9 to the screen width; integer division happens first, so a width of 1080
	 * gives 1080 / 16 = 67 and then 67 * 9 = 603 pixels.
	 */
	private void showCover(String coverUrl){
		if (!StringUtils.isEmpty(videoUrl)) {
			findViewById(R.id.fl_video_container).setVisibility(View.VISIBLE);
			coverImage.setVisibility(View.GONE);
		}else {
			findViewById(R.id.fl_video_container).setVisibility(View.GONE);
			coverImage.setVisibility(View.VISIBLE);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) coverImage.getLayoutParams();
			params.width = screenWidth;
			params.height = screenWidth / 16 * 9;
			coverImage.setLayoutParams(params);
			ImageUtils.loadImage(context, coverImage, coverUrl);
		}
	}
	
	
	
	/**
	 * Fills the header from the news or activity object, loads the body page into the web view,
	 * sends the first list request and sets up the button row for modes 1 and 2.
	 */
	private void initContent(){
		if (contentType == 0) {
			// Push entries already got newsInfo in removeFromPushStore.
			if (pushFlag != 1) {
				newsInfo = (NewInfo) getIntent().getSerializableExtra("newInfo");
			}
			if (newsInfo != null) {
				// Only the first author is used for the floating avatar button.
				if(newsInfo.getAuthors() != null && newsInfo.getAuthors().size() > 0){
					author = newsInfo.getAuthors().get(0);
				}
			}
			newsId = newsInfo.getId();
			titleView.setText(newsInfo.getTitle());
			if (StringUtils.isEmpty(newsInfo.getTags())) {
				tagsContainer.setVisibility(View.GONE);
				findViewById(R.id.ll_title2).setVisibility(View.VISIBLE);
				findViewById(R.id.ll_title_tag).setVisibility(View.GONE);
				
			}else {
				findViewById(R.id.ll_title2).setVisibility(View.GONE);
				findViewById(R.id.ll_title_tag).setVisibility(View.VISIBLE);
				// Tags are '#'-separated, and empty or blank pieces are skipped, so "#a#b" splits
				// into "", "a" and "b" and shows two views, "#a" and "#b".
				String[] tags = newsInfo.getTags().split("#");
				if (tags.length > 0) {
					tagsView.removeAllViews();
					tagsContainer.setVisibility(View.VISIBLE);
					for (int i = 0; i < tags.length; i++) {
						if (!tags[i].trim().equals("")) {
							View tagView = LayoutInflater.from(context).inflate(R.layout.tag_list_item, null);
							TextView tagText = (TextView) tagView.findViewById(R.id.txt_favorite_tag);
							tagText.setText("#"+tags[i]);
							tagsView.addView(tagView);
						}
						
					}
				}
			}
			
			likeCheckBox.setChecked(newsInfo.isHot());
			favoriteCheckBox.setChecked(newsInfo.isFavorite());
			videoUrl = newsInfo.getCoverVideoUrl();
			showCover(newsInfo.getCoverPicUrl());
			webView.loadUrl("http://app.portal.example:8080/portal-web/ws/news/view?id="+newsId);
			// The web container stays hidden here; other code has to show it once the page is
			// ready.
			webContainer.setVisibility(View.GONE);
			loadNewsReplies(false);
		}else {
			if (pushFlag != 1) {
				activityInfo = (Activity) getIntent().getSerializableExtra("activity");
			}
			tagsContainer.setVisibility(View.GONE);
			titleView.setText(activityInfo.getName());
			// Only the text before the first space of the start time is shown.
			dateView.setText(activityInfo.getStartTime().split(" ")[0]);
			videoUrl = activityInfo.getCoverVideoUrl();
			author = activityInfo.getAuthor();
			showCover(activityInfo.getImgUrl());
			
			webView.loadUrl("http://app.portal.example:8080/portal-web/ws/activite/view?id="+activityInfo.getId());
			webContainer.setVisibility(View.GONE);
			if (contentType == 1) {
				loadActivityReplies(false);
			}else {
				// Managers see the report list and everyone else the application list.
				if (activityInfo.isManager()) {
					loadReportList(false);
				}else {
					loadApplyList(false);
				}
			}
			
		}
		// The floating avatar appears only when an author was found.
		if (author != null) {
			showAuthorButton();
		}
		// In the activity reply mode every branch shows the same primary label with
		// primaryButtonState 0. Only users who are neither manager nor applicant also get the
		// secondary apply button, with secondaryButtonState 0.
		if (contentType == 1) {
			primaryButton.setVisibility(View.VISIBLE);
			secondaryButton.setVisibility(View.VISIBLE);
			bottomBar.setVisibility(View.GONE);
//			判断可操作状态
			if (activityInfo.isManager()) {
				primaryButton.setText("留言");
				primaryButton.setBackgroundColor(Color.parseColor("#08c7b4"));
				secondaryButton.setVisibility(View.GONE);
				buttonDivider.setVisibility(View.GONE);
				primaryButtonState = 0;
			}else if (activityInfo.isAppley()) {
				primaryButton.setText("留言");
				primaryButton.setBackgroundColor(Color.parseColor("#08c7b4"));
				secondaryButton.setVisibility(View.GONE);
				buttonDivider.setVisibility(View.GONE);
				primaryButtonState = 0;
			}else {
				primaryButton.setText("留言");
				primaryButton.setBackgroundColor(Color.parseColor("#08c7b4"));
				secondaryButton.setText("立即申请");
				secondaryButton.setBackgroundColor(Color.parseColor("#08c7b4"));
				primaryButtonState = 0;
				secondaryButtonState = 0;
			}
		}else if(contentType == 2){
			primaryButton.setVisibility(View.VISIBLE);
			secondaryButton.setVisibility(View.VISIBLE);
			bottomBar.setVisibility(View.GONE);
			updateApplyButtons();
		}
		// The same listener objects serve every mode, and the state fields set above record which
		// action each button currently stands for.
		primaryButton.setOnClickListener(new PrimaryButtonListener(this));
		secondaryButton.setOnClickListener(new SecondaryButtonListener(this));
	}
	
	/**
	 * Sets labels, visibility and states for mode 2 from the manager and application flags. A
	 * manager whose application succeeded gets two buttons with state 2, any other manager only
	 * the secondary with state 2. An approved user gets only the primary with state 3, an
	 * applicant only the secondary with state 3, and anyone else only the secondary apply button
	 * with state 0.
	 */
	private void updateApplyButtons(){
//		管理者
		if (activityInfo.isManager()) {
			if (activityInfo.isApplySuccess()) {
				primaryButton.setText("提交报告");
				primaryButton.setBackgroundColor(Color.parseColor("#ea2c74"));
				secondaryButton.setText("精选申请理由");
				secondaryButton.setBackgroundColor(Color.parseColor("#ea2c74"));
				primaryButtonState = 2;
				secondaryButtonState = 2;
			}else {
				secondaryButton.setText("精选申请理由");
				secondaryButton.setBackgroundColor(Color.parseColor("#ea2c74"));
				primaryButton.setVisibility(View.GONE);
				buttonDivider.setVisibility(View.GONE);
				secondaryButtonState = 2;
			}
			
		}else {
			if (activityInfo.isApplySuccess()) {
				primaryButton.setText("申请通过");
				primaryButton.setBackgroundColor(Color.parseColor("#ea2c74"));
				secondaryButton.setVisibility(View.GONE);
				buttonDivider.setVisibility(View.GONE);
				primaryButtonState = 3;
				secondaryButtonState = 3;
			}else {
				if (activityInfo.isAppley()) {
					secondaryButton.setText("已经申请");
					secondaryButton.setBackgroundColor(Color.parseColor("#ea2c74"));
					primaryButton.setVisibility(View.GONE);
					buttonDivider.setVisibility(View.GONE);
					primaryButtonState = 3;
					secondaryButtonState = 3;
				}else {
					secondaryButton.setText("立即申请");
					secondaryButton.setBackgroundColor(Color.parseColor("#ea2c74"));
					primaryButton.setVisibility(View.GONE);
					buttonDivider.setVisibility(View.GONE);
					secondaryButtonState = 0;
				}
			}
		}
		
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Auto-play is tried on each focus gain until it has started once.
		if (hasFocus) {
			if (!StringUtils.isEmpty(videoUrl)) {
				if (!videoPlayed) {
					startVideo();
				}
			}
		}
	}
	
	/**
	 * Both early returns leave videoPlayed false, so a later focus gain tries again once auto-play
	 * is on or the network is back.
	 */
	private void startVideo(){
//		播放视频
		if (!MyApplication.getInstance().autoVideo) {
			return;
		}
		if (!NetworkUtil.isConnected(context)) {
			return;
		}
		coverContainer.setVisibility(View.GONE);
		videoPlayer.setVisibility(View.VISIBLE);
		videoPlayer.setAutoHideController(true);
		Handler handler = new Handler(Looper.myLooper());
		// Posting to the current looper starts playback on a later message, after the visibility
		// change above has been handled.
		handler.post(new VideoStartRunnable(this));
		videoPlayed = true;
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) videoPlayer.getLayoutParams();
		params.width = screenWidth;
		// 0.5625 is 9/16, so a width of 1080 gives a height of 607 after the cast drops the
		// fraction.
		params.height = (int) (screenWidth * 0.5625);
		videoPlayer.setLayoutParams(params);
	}
	
	private void loadNewsDetail(){
		progressDialog.show();
		RequestParams params = new RequestParams();
		// newsId is set in initContent, which runs before this request in onCreate.
		params.put("id", newsId);
		params.put("userId", currentUser.getUid());
		ApiClient.request("news/getById", params, new NewsDetailCallback(this));
	}
	
	/**
	 * With forRefresh the list is cleared and the footer added again before asking for offset 0;
	 * otherwise the offset is the number of rows held, so 40 loaded rows ask for rows from 40,
	 * with 20 per page.
	 */
	private void loadNewsReplies(boolean forRefresh){
		RequestParams params = new RequestParams();
		params.put("newsId", newsId);
		if (forRefresh) {
			replyList = null;
			replyListView.addFooterView(loadMoreView);
			params.put("offsetIndex", 0);
		}else {
			params.put("offsetIndex", replyList != null ? replyList.size() : 0);
		}
		params.put("pageSize", 20);
		ApiClient.request("news/reply/findPager", params, new NewsReplyCallback(this));
	}
	
	/**
	 * Three footer states: loading with the progress bar, idle with the progress bar hidden, or
	 * removed from the list when neither flag is set.
	 */
	final void updateLoadMoreView(Boolean showProgress, Boolean visible){
		if (showProgress) {
			loadMoreProgress.setVisibility(View.VISIBLE);
			loadMoreView.setVisibility(View.VISIBLE);
			// Zero padding ensures the footer shows at full size when it comes back.
			loadMoreView.setPadding(0, 0, 0, 0);
			((TextView)loadMoreView.findViewById(R.id.load_text)).setText("正在载入...");
		}else {
			if (visible) {
				loadMoreProgress.setVisibility(View.GONE);
				loadMoreView.setVisibility(View.VISIBLE);
				loadMoreView.setPadding(0, 0, 0, 0);
				((TextView)loadMoreView.findViewById(R.id.load_text)).setText("加载更多");
			}else {
				replyListView.removeFooterView(loadMoreView);
			}
		}
	}
	
	/**
	 * Same paging as loadNewsReplies, keyed by the activity id and also sending the user id.
	 */
	private void loadActivityReplies(boolean forRefresh){
		RequestParams params = new RequestParams();
		params.put("activiteId", activityInfo.getId());
		params.put("userId", currentUser.getUid());
		if (forRefresh) {
			replyList = null;
			replyListView.addFooterView(loadMoreView);
			params.put("offsetIndex", 0);
		}else {
			params.put("offsetIndex", replyList != null ? replyList.size() : 0);
		}
		params.put("pageSize", 20);
		ApiClient.request("activite/reply/findPager", params, new ActivityReplyCallback(this));
	}
	
	/**
	 * Applications for the activity, paged with the same offset and page size rules.
	 */
	private void loadApplyList(boolean forRefresh){
		RequestParams params = new RequestParams();
		params.put("activiteId", activityInfo.getId());
		if (forRefresh) {
			replyList = null;
			replyListView.addFooterView(loadMoreView);
			params.put("offsetIndex", 0);
		}else {
			params.put("offsetIndex", replyList != null ? replyList.size() : 0);
		}
		params.put("pageSize", 20);
		ApiClient.request("activite/apply/findPager", params, new ApplyListCallback(this));
	}
	
	/**
	 * Reports for the activity, used in mode 2 when the user is the manager.
	 */
	private void loadReportList(boolean forRefresh){
		RequestParams params = new RequestParams();
		params.put("activiteId", activityInfo.getId());
		if (forRefresh) {
			replyList = null;
			replyListView.addFooterView(loadMoreView);
			params.put("offsetIndex", 0);
		}else {
			params.put("offsetIndex", replyList != null ? replyList.size() : 0);
		}
		params.put("pageSize", 20);
		ApiClient.request("activite/report/findPager", params, new ReportListCallback(this));
	}
	
	
	/**
	 * Binds the bottom bar actions and scrollView. It must run before initViews and before
	 * onCreate uses scrollView.
	 */
	private void initActions(){
		contentLayout = (RelativeLayout) findViewById(R.id.content_layout);
		scrollView = (ScrollBottomScrollView) findViewById(R.id.main_scroll);
//		左返
		findViewById(R.id.already_submit).setOnClickListener(new BackClickListener2(SelectedActivity.this));
		
		favoriteLayout = (LinearLayout) findViewById(R.id.linear_layout_favorite);
		favoriteCheckBox = (CheckBox) findViewById(R.id.tv_favorite);
		commentLayout = (LinearLayout) findViewById(R.id.linear_layout_menu_share);
		shareIcon = (ImageView) findViewById(R.id.tv_menu_share);
		likeLayout = (LinearLayout) findViewById(R.id.linear_layout_like);
		likeCheckBox = (CheckBox) findViewById(R.id.tv_like);
		
		
		// Each of the three layouts gets its own ActionClickListener.
		favoriteLayout.setOnClickListener(new ActionClickListener(this));
		commentLayout.setOnClickListener(new ActionClickListener(this));
		likeLayout.setOnClickListener(new ActionClickListener(this));
	}
	
	/**
	 * The user id is read from the application account at call time rather than from currentUser.
	 */
	final void saveFavorite(){
		RequestParams p = new RequestParams();
		p.put("userId", MyApplication.getInstance().getAccount().getUid());
		p.put("newsId", newsId);
		ApiClient.request("user/favorite/save", p, new FavoriteSaveCallback(this));
	}
	
	final void deleteFavorite(){
		RequestParams p = new RequestParams();
		p.put("userId", MyApplication.getInstance().getAccount().getUid());
		p.put("newsId", newsId);
		ApiClient.request("user/favorite/delete", p, new FavoriteDeleteCallback2(this));
	}
	
	/**
	 * Like is stored under news/hot, matching how initContent reads the like state from isHot.
	 */
	final void saveLike(){
		RequestParams p = new RequestParams();
		p.put("userId", MyApplication.getInstance().getAccount().getUid());
		p.put("newsId", newsId);
		ApiClient.request("news/hot/save", p, new LikeSaveCallback(this));
	}
	
	final void deleteLike(){
		RequestParams p = new RequestParams();
		p.put("userId", MyApplication.getInstance().getAccount().getUid());
		p.put("newsId", newsId);
		ApiClient.request("news/hot/delete", p, new LikeDeleteCallback(this));
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		
	}
	
	private View bottomBar;
	@SuppressLint("SetJavaScriptEnabled")
	@SuppressWarnings("deprecation")
	private void initViews(){
		headerLayout = (LinearLayout) findViewById(R.id.header_layout);
		titleView = (TextView) findViewById(R.id.tv_title);
		dateView = (TextView) findViewById(R.id.tv_sub_title);
		tagsView = (WordWrapView) findViewById(R.id.word_wrap_view);
		tagsView.setBackgroundResid(R.drawable.tag_view_border);
		tagsContainer = findViewById(R.id.container_tags);
		webView = (MyWebView) findViewById(R.id.web_view_detail);
		webContainer = (LinearLayout) findViewById(R.id.web_layout);
		playIcon = (ImageView) findViewById(R.id.iv_play_icon);
		likeCountView = (TextView) findViewById(R.id.tv_like_count_bar);
		titleBar = findViewById(R.id.container_bar_title);
		replyDivider = findViewById(R.id.bar_reply);
		likerRecycler = (RecyclerView) findViewById(R.id.recycler_reply);
		// The liker avatars scroll horizontally.
		likerRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		replyDivider.setVisibility(View.GONE);
		favoriteText = (TextView) findViewById(R.id.txt_favorite);
		shareText = (TextView) findViewById(R.id.txt_share);
		likeText = (TextView) findViewById(R.id.txt_like);
		shareButton = (ImageView) findViewById(R.id.btn_share);
		primaryButton = (Button) findViewById(R.id.btn_primary);
		secondaryButton = (Button) findViewById(R.id.btn_secondary);
		buttonContainer = (LinearLayout) findViewById(R.id.btn_action_container);
		buttonDivider = findViewById(R.id.v_divider_line_vertical);
		coverImage = (SimpleDraweeView) findViewById(R.id.iv_cover);
		bottomBar = findViewById(R.id.bar_bottom);
		replyListView = (LinearLayoutForListView) findViewById(R.id.lv_reply_list);
		screenWidth = DisplayUtils.getScreenSize(this)[0];
		screenHeight = DisplayUtils.getScreenSize(this)[1];
		statusBarHeight = DisplayUtils.getStatusBarHeight(this);
		// JavaScript is turned on for the detail page loaded in initContent.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setGestureDetector(new GestureDetector(context, new WebGestureListener(this)));
		webView.setWebViewClient(new WebLoadClient(this));
		webView.setWebViewClient(new WebStateClient(this));
		playIcon.setOnClickListener(new PlayClickListener(this));
		shareButton.setOnClickListener(new ShareClickListener(this));
		
	}
	
	
	
	/**
	 * Switches to landscape, hides the content and header plus the bottom bar in news mode or the
	 * primary button otherwise, and lets the player fill the window. The width measured in
	 * portrait becomes the player height, and the flag also hides the status bar.
	 */
	final void enterFullScreen(){
		setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		contentLayout.setVisibility(View.GONE);
		headerLayout.setVisibility(View.GONE);
		if (contentType == 0) {
			bottomBar.setVisibility(View.GONE);
		}else {
			primaryButton.setVisibility(View.GONE);
		}
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) videoPlayer.getLayoutParams();
		params.height = screenWidth;
		params.width = ViewGroup.LayoutParams.FILL_PARENT;
		videoPlayer.setLayoutParams(params);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		fullscreen= true;
	}
	
	/**
	 * Restores the portrait layout with the same 16:9 player height as startVideo. Type 2 sets its
	 * buttons again, since the primary button may have been hidden before fullscreen.
	 */
	final void exitFullScreen(){
		setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		contentLayout.setVisibility(View.VISIBLE);
		headerLayout.setVisibility(View.VISIBLE);
		if (contentType == 0) {
			bottomBar.setVisibility(View.VISIBLE);
		}else {
			primaryButton.setVisibility(View.VISIBLE);
			if (contentType == 2)
				updateApplyButtons();
		}
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) videoPlayer.getLayoutParams();
		params.width = screenWidth;
		params.height = (int) (screenWidth * 0.5625);
		videoPlayer.setLayoutParams(params);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		fullscreen = false;
	}
	

	
	/**
	 * The single reply id goes in the "ids" parameter, and the callback gets the reply item as
	 * well.
	 */
	final void deleteNewsReply(final Comment replyItem){
		progressDialog.show();
		RequestParams params = new RequestParams();
		params.put("ids", replyItem.getId());
		ApiClient.request("news/reply/deleteByIds", params, new DeleteNewsReplyCallback(this, replyItem));
	}
	
	/**
	 * Same as deleteNewsReply but for activity replies.
	 */
	final void deleteActivityReply(final Comment replyItem){
		progressDialog.show();
		RequestParams params = new RequestParams();
		params.put("ids", replyItem.getId());
		ApiClient.request("activite/reply/deleteByIds", params, new DeleteActivityReplyCallback(this, replyItem));
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();

	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Only a started video is paused and put back behind its cover, so the screen shows the
		// cover when it returns.
		if (!StringUtils.isEmpty(videoUrl)) {
			if (videoPlayed) {
				coverContainer.setVisibility(View.VISIBLE);
				videoPlayer.setVisibility(View.GONE);
				videoPlayer.pausePlay(true);
			}
		}
	}
	
	/**
	 * Shows the author avatar as a round floating button, using the default avatar while loading,
	 * on failure or when the URL is empty.
	 */
	private void showAuthorButton(){
		floatButton = (FloatLayout) findViewById(R.id.lyt_author_fl);
		floatButton.setVisibility(View.VISIBLE);
		DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.default_avatar_circle) 
		.showImageOnFail(R.drawable.default_avatar_circle)
		.showImageOnLoading(R.drawable.default_avatar_circle)
		.cacheInMemory(true) 
		.cacheOnDisk(true)
		.displayer(new RoundedDisplayer())
		.build();
		if (!StringUtils.isEmpty(author.getAvatarUrl())) {
			imageLoader.displayImage(author.getAvatarUrl(), floatButton, avatarOptions);
		}else {
			floatButton.setImageResource(R.drawable.default_avatar_circle);
		}
		
		// The touch listener drives moveFloatView and snapFloatView, and the click listener
		// handles a tap.
		floatButton.setOnTouchListener(new FloatTouchListener(this));
		floatButton.setOnClickListener(new FloatClickListener(this));
	}
	
	
	/**
	 * Centers the view under the touch point, offset by the status bar height. With a touch at
	 * (500, 800), a 100 by 100 view and a 60 pixel bar, the margins become 450 and 690. Each axis
	 * changes only while the target stays strictly inside the screen, so at an edge the last
	 * margin is kept.
	 */
	final void moveFloatView(View v, float currentX, float currentY){
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)v.getLayoutParams();
		int targetX = (int) currentX - v.getWidth() / 2;
		int targetY = (int) currentY - statusBarHeight - v.getHeight() / 2;
		if (targetX > 0 && targetX < screenWidth - v.getWidth()) {
			layoutParams.leftMargin = targetX;
		}
		if (targetY > 0 && targetY < screenHeight - statusBarHeight - v.getHeight()) {
			layoutParams.topMargin = targetY;
		}
		v.setLayoutParams(layoutParams);
	}
	
	/**
	 * Snaps to the nearer side: on a 1080 wide screen a 100 wide view released at x 600 goes to
	 * 980, while x 540 or less goes to 0. The animator moves the view's "viewMargin" property from
	 * the current left margin over 500 ms.
	 */
	final void snapFloatView(View v, float currentX){
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)v.getLayoutParams();
		int targetX = currentX <= screenWidth / 2 ? 0 : screenWidth - v.getWidth();
		ObjectAnimator animator = ObjectAnimator.ofFloat(v, "viewMargin", 
				new float[]{layoutParams.leftMargin,targetX});
		animator.addListener(new SnapAnimatorListener(this));
		animator.setDuration(500).start();
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 1 comes back from the reply screen opened by openReply, and request 2 marks the
		// activity as applied.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// A new reply was posted, so the list of the current mode reloads from offset 0.
			case 1:
				if (contentType == 1) {
					loadActivityReplies(true);
				}else if (contentType == 2) {
					if (activityInfo.isManager()) {
						loadReportList(true);
					}else {
						loadApplyList(true);
					}
					
				}else {
					loadNewsReplies(true);
				}
				break;
			case 2:
				// The applied flag is set locally, and the buttons below are rebuilt with the same
				// rules as initContent.
				activityInfo.setAppley(true);
				if (activityInfo.isManager()) {
					loadReportList(true);
				}
				if (contentType == 1) {
					primaryButton.setVisibility(View.VISIBLE);
					secondaryButton.setVisibility(View.VISIBLE);
					bottomBar.setVisibility(View.GONE);
//					判断可操作状态
					if (activityInfo.isManager()) {
						primaryButton.setText("留言");
						primaryButton.setBackgroundColor(Color.parseColor("#08c7b4"));
						secondaryButton.setVisibility(View.GONE);
						buttonDivider.setVisibility(View.GONE);
						primaryButtonState = 0;
					}else if (activityInfo.isAppley()) {
						primaryButton.setText("留言");
						primaryButton.setBackgroundColor(Color.parseColor("#08c7b4"));
						secondaryButton.setVisibility(View.GONE);
						buttonDivider.setVisibility(View.GONE);
						primaryButtonState = 0;
					}else {
						primaryButton.setText("留言");
						primaryButton.setBackgroundColor(Color.parseColor("#08c7b4"));
						secondaryButton.setText("立即申请");
						secondaryButton.setBackgroundColor(Color.parseColor("#08c7b4"));
						primaryButtonState = 0;
						secondaryButtonState = 0;
					}
				}else if(contentType == 2){
					primaryButton.setVisibility(View.VISIBLE);
					secondaryButton.setVisibility(View.VISIBLE);
					bottomBar.setVisibility(View.GONE);
					updateApplyButtons();
				}
				break;
			default:
				break;
			}
		}
	}
	
	
	/**
	 * Mode 0 passes the news id and other modes the activity id; parentId goes along too. Request
	 * code 1 makes onActivityResult reload the list.
	 */
	final void openReply(int forType, int parentId){
		Intent intent = new Intent(context, ReplyActivity.class);
		intent.putExtra("type", forType);
		if (forType == 0) {
			intent.putExtra("newId", newsId);
		}else {
			intent.putExtra("activityId", activityInfo.getId());
		}
		intent.putExtra("parentId", parentId);
		startActivityForResult(intent, 1);
	}
	
	private ShareWeChatDialog shareDialog;
	/**
	 * Built once and reused on later taps.
	 */
	final void showShareDialog(){
		if (shareDialog == null) {
			shareDialog = new ShareWeChatDialog(this);
			shareDialog.setOnShareListener(new ShareDialogCallback(this));
			shareDialog.build();
			shareDialog.setTitle("分享");
		}
		shareDialog.show();
	}
	
	
	/**
	 * Shares a link to the item's share page with its title; without a cover URL it shares without
	 * an image, otherwise the cover is loaded first and the callback shares it.
	 */
	final void share(int toWhere){
		if (contentType == 0) {
			final String url = "http://app.portal.example:8080/portal-web/ws/news/viewShare?id=" + newsId;
			final String title = newsInfo.getTitle();
			if (StringUtils.isEmpty(newsInfo.getCoverPicUrl())) {
				ShareUtil.share(context, toWhere, title, url, null);
			}else {
				imageLoader.loadImage(newsInfo.getCoverPicUrl(), imageOptions, new NewsShareImageCallback(this, toWhere, title, url));
			}
		}else {
			final String url = "http://app.portal.example:8080/portal-web/ws/activite/viewShare?id=" + activityInfo.getId();
			final String title = activityInfo.getName();
			if (StringUtils.isEmpty(activityInfo.getImgUrl())) {
				ShareUtil.share(context, toWhere, title, url, null);
			}else {
				imageLoader.loadImage(activityInfo.getImgUrl(), imageOptions, new ActivityShareImageCallback(this, toWhere, title, url));
			}
		}
	}
	
	/**
	 * The adapter reads the shared replyList and the mode, so it reflects whatever pages have been
	 * loaded.
	 */
	final ReplyAdapter createReplyAdapter(){
		ReplyAdapter replyAdapter = new ReplyAdapter(context, replyList, contentType);
		replyAdapter.setListener(new ReplyAdapterListener(this));
		return replyAdapter;
	}
	
	/**
	 * Also built over replyList and the current mode.
	 */
	final LikeListAdapter createLikeAdapter(){
		LikeListAdapter likeAdapter = new LikeListAdapter(context, replyList, contentType);
		likeAdapter.setListener(new LikeAdapterListener(this));
		return likeAdapter;
	}
	
	/**
	 * Asks for the likers of the news item; this is called only in news mode.
	 */
	final void loadLikeList(){
		RequestParams params = new RequestParams();
		params.put("id", newsId);
		ApiClient.request("news/getLikeList", params, new LikeListCallback(this));
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// videoPlayer.close() is called only when playback was started. The reference is then dropped.
		if (videoPlayed) {
			videoPlayer.close();
		}
		videoPlayer = null;
		
	}
	
	
	@Override
	public void onBackPressed() {
		// In fullscreen, back only restores the portrait layout and keeps the screen open.
		if (fullscreen) {
			exitFullScreen();
			fullscreen = false;
		}else {
			super.onBackPressed();
		}
		
	}
}
