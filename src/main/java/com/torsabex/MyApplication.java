/*
 * Holds process-wide state for the app: a static handle to the running Application, the signed-in
 * account, an in-memory cart and a few settings read at start-up. onCreate first sets up the
 * Fresco pipeline, an app initializer and Universal Image Loader. It then restores the saved time
 * setting, the account and the auto-play choice from three separate preference files. Screens read
 * and change this state through getInstance(), so it lasts only as long as the process, and the
 * cart is not written to disk here.
 */
package com.torsabex;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.WindowManager;

import com.torsabex.config.FrescoConfigFactory;
import com.torsabex.model.AuthorInfo;
import com.torsabex.model.Product;
import com.torsabex.bean.Account;
import com.torsabex.util.StringUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {

	private static MyApplication instance;

	public MyApplication() {
		// The static handle is set as soon as the framework constructs the Application, so
		// getInstance() returns null only before that point.
		instance = this;
	}

	/**
	 * 单例模式中获取唯一的MyApplication实例
	 */
	public static MyApplication getInstance() {
		return instance;
	}

	private WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

	private Account account;

	private List<Product> cartItems;
	
	public AuthorInfo selectedProduct; 
	public ArrayList<com.torsabex.bean.Product> productList;
	public com.torsabex.bean.Product newProduct;
	public List<String> selectedNames;

	public String surplusTime;

	public boolean autoVideo;
	
	public Account getAccount() {
		return account;
	}

	public void setAccount(Account account) {
		this.account = account;
	}

	/**
	 * The cart list is created lazily here, in addCartItem and in clearCartItems, so even after
	 * setCartItems(null) callers get an empty list rather than null.
	 */
	public List<Product> getCartItems() {
		if(cartItems == null)
			cartItems = new ArrayList<Product>();
		return cartItems;
	}

	public void addCartItem(Product product) {
		if(cartItems == null) cartItems = new ArrayList<Product>();
		cartItems.add(product);
	}

	public void setCartItems(List<Product> cartItems) {
		this.cartItems = cartItems;
	}

	public void clearCartItems() {
		if(cartItems == null) cartItems = new ArrayList<Product>();
		cartItems.clear();
	}

	/**
	 * These five flags all start true on each process start; nothing in this class resets or saves
	 * them.
	 */
	public boolean flagC = true;
	public boolean flagD = true;
	public boolean flagE = true;
	public boolean flagF = true;
	public boolean flagG = true;

	@Override
	public void onCreate() {
		super.onCreate();
		Fresco.initialize(this, FrescoConfigFactory.getImagePipelineConfig(this));
		AppInitializer.getInstance().init(this);
		initImageLoader(getApplicationContext());

		SharedPreferences sp = getSharedPreferences("SURPLUSTIME",
				MODE_PRIVATE);
		// The value is stored as a string; with no saved value the default is "30".
		surplusTime = sp.getString("surplus_time", "30");
		// 读取保存的账号信息
		sp = getSharedPreferences("sp_account", MODE_PRIVATE);
		String userId = sp.getString("uid", "");
		// An account is rebuilt only when a non-empty uid was saved. Otherwise account stays null,
		// and getAccount() returns null until setAccount is called. Missing fields fall back to
		// empty strings and zero points.
		if(StringUtils.isNotEmpty(userId)){
			account = new Account();
			account.setUid(userId);	
			account.setUserName(sp.getString("username", ""));
			account.setPhone(sp.getString("phone", ""));
			account.setHeadIcoUrl(sp.getString("headIcoUrl", ""));
			account.setNikeName(sp.getString("nickName", ""));
			account.setSign(sp.getString("Sign", ""));
			account.setCurrIntegral(sp.getInt("currIntegral", 0));
			account.setInviteNo(sp.getString("inviteNo", ""));		
		}
		
		sp = getSharedPreferences("AUTOVIDEO", MODE_PRIVATE);
		// Auto-play defaults to on when the preference was never saved.
		autoVideo = sp.getBoolean("auto", true); 

	}

	/**
	 * 配置ImageLoder，使用universalImageloader
	 */
	public static void initImageLoader(Context context) {
		File cacheDir = StorageUtils.getOwnCacheDirectory(context, "torsabex/Cache");

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.diskCacheSize(50 * 1024 * 1024) // 50 Mb
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.diskCache(new UnlimitedDiscCache(cacheDir)) // 自定义缓存路径
				.build();

		ImageLoader.getInstance().init(config);
	}
}
