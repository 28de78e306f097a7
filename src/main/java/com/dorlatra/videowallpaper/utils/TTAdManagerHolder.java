/*
 * Wraps the TTAdSdk ad SDK behind static helpers that show interstitial, popup express and reward
 * video ads. init must run first: it sets sInit, and get() throws until it is set, so every loader
 * that calls get() needs it. The addRandomAd overloads pick between a popup ad (addPopupAd) and a
 * reward video (showFullAd), using a list position, a static click counter or a random number.
 * Most entry points return early when Constants.IS_SHOW_AD is false. Loaded ads are shown from the
 * SDK's load callbacks, not from the calling method.
 */
package com.dorlatra.videowallpaper.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdManagerFactory;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.dorlatra.videowallpaper.Constants;
import com.dorlatra.videowallpaper.R;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * 可以用一个单例来保存TTAdManager实例，在需要初始化sdk的时候调用
 */
public class TTAdManagerHolder {
	
	/**
	 * Becomes true only after all the SDK setup calls in doInit finish, so later init calls do
	 * nothing.
	 */
	private static boolean sInit;
	/**
	 * Holds the ad positions whose interstitial has already loaded; showSplashAd skips any
	 * position found here.
	 */
	private static Hashtable<String,String> hsAdLoadStatus=new Hashtable<>();
	/**
	 * The most recent popup express ad taken from a load in addPopupAd.
	 */
	private static TTNativeExpressAd mTTAd;
	/**
	 * The first call to addRandomAd(Activity) only sets this and shows nothing.
	 */
	private static boolean isLoaded = false;
	/**
	 * Counts addRandomAd(Activity) calls after the first one, and only those.
	 */
	private static int clickCount = 0;

	/**
	 * Precondition: init(Context) has already run, otherwise a RuntimeException is thrown.
	 */
	public static TTAdManager get() {
		if (!sInit) {
			throw new RuntimeException("TTAdSdk is not init, please check.");
		}
		return TTAdSdk.getAdManager();
	}
	public static void init(Context context){
		doInit(context);
	}

	/**
	 * sInit is set last, so if any earlier call throws it stays false and the next init call runs
	 * the whole setup again.
	 */
	private static void doInit(Context context) {
		if (!sInit) {
			TTAdSdk.init(context, buildConfig(context));
			TTAdSdk.getAdManager().setDirectDownloadNetworkType(4);
			/* 调用极速版融合sdk之后，通过调用TTAdSdk.getAdManager().requestPermissionIfNecessary方法，
			由穿山甲sdk统一管理Android 6.0以上系统动态权限申请 */
			TTAdSdk.getAdManager().requestPermissionIfNecessary(context);
			TTAdSdk.getAdManager().tryShowInstallDialogWhenExit(context,null);
			sInit = true;
		}
	}
/**
 * 加载穿山甲插屏广告，每个广告位只展示一次
 */
public void showSplashAd(final String codeId, final String adPos, final Context context) {
	// Each adPos shows at most one interstitial, because the key is added once its ad loads.
	if (!hsAdLoadStatus.containsKey(adPos)) {
		TTAdNative adNative = TTAdManagerFactory.getInstance(context).createAdNative(context);
		AdSlot adSlot = new AdSlot.Builder().setCodeId(codeId).setImageAcceptedSize(600, 900).build();
		adNative.loadInteractionAd(adSlot, new TTAdNative.InteractionAdListener() {

			@Override
			public void onError(int code, String message) {
			}


			@Override
			public void onInteractionAdLoad(TTInteractionAd ttInteractionAd) {
				// The position is marked before the ad is shown. The cast requires context to be
				// an Activity, otherwise a ClassCastException is thrown here.
				hsAdLoadStatus.put(adPos, adPos);
				ttInteractionAd.showInteractionAd((Activity) context);
			}
		});
	}
}
	/**
	 * Takes the app id from Constants and the app name from the app_name string resource of the
	 * given context.
	 */
	private static TTAdConfig buildConfig(Context context) {
		return new TTAdConfig.Builder()
				.appId(Constants.CSJ_APP_KEY)
				.useTextureView(true) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
				.appName(context.getString(R.string.app_name))
				.titleBarTheme(1)
				.allowShowNotify(true) //是否允许sdk展示通知栏提示
				.allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
				 .debug(false)   //测试阶段打开，可以通过日志排查问题，上线时去除该调用
				.directDownloadNetworkType(4)
				.supportMultiProcess(false)//是否支持多进程，true支持
				.build();
	}

	/**
	 * Asks for a reward video with the same reward fields as showFullAd(Activity, String). Every
	 * callback is empty, so this call never shows an ad.
	 */
	public static void initAd(Context context){
		AdSlot adSlot = new AdSlot.Builder()
				.setCodeId(Constants.rewardsAd)
				.setSupportDeepLink(true)
				.setImageAcceptedSize(Execute.screenWidth, Execute.screenHeight)
				.setRewardName("金币") //奖励的名称
				.setRewardAmount(3)  //奖励的数量
				.setUserID("website")//用户id,必传参数
				.setMediaExtra("media_extra") //附加参数，可选
				.setOrientation(1) //必填参数，期望视频的播放方向，1为竖屏
				.build();
		//请求广告
		get().createAdNative(context).loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

			@Override
			public void onError(int code, String message) {
			}

			//视频广告加载后，视频资源缓存到本地的回调，在此回调后，播放本地视频，流畅不阻塞。
			@Override
			public void onRewardVideoCached() {
			}

			//视频广告的素材加载完毕，比如视频url等，在此回调后，可以播放在线视频，网络不好可能出现加载缓冲，影响体验。
			@Override
			public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
			}
		});
	}
	private static void initAdViewAndAction(ViewGroup adView, Context context, TTDrawFeedAd drawFeedAd) {
		Button action = new Button(context);
		action.setText(drawFeedAd.getButtonText());
		Button title = new Button(context);
		title.setText(drawFeedAd.getTitle());
		new ArrayList<>().add(title);
		new ArrayList<>().add(action);
	}
	/**
	 * Loads a reward video for Constants.rewardsAd with a 500x500 express size, and plays it in
	 * onRewardVideoAdLoad without waiting for onRewardVideoCached.
	 */
	public static void showFullAd( final Activity context){
		if (!Constants.IS_SHOW_AD) return;
		AdSlot adSlot = new AdSlot.Builder()
				.setCodeId(Constants.rewardsAd)
				.setSupportDeepLink(true)
				.setExpressViewAcceptedSize(500,500)
				.setImageAcceptedSize(1080,1920) //这个参数设置即可，不影响模板广告的size
				.setOrientation(1) //必填参数，期望视频的播放方向，1为竖屏
				.build();
		//请求广告，加载完成后直接展示
		get().createAdNative(context).loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

			@Override
			public void onError(int code, String message) {
				Log.e("wxp","showFullAd:"+message);
			}

			//视频广告加载后，视频资源缓存到本地的回调，在此回调后，播放本地视频，流畅不阻塞。
			@Override
			public void onRewardVideoCached() {
			}

			//视频广告的素材加载完毕，比如视频url等，在此回调后，可以播放在线视频，网络不好可能出现加载缓冲，影响体验。
			@Override
			public void onRewardVideoAdLoad(final TTRewardVideoAd ad) {
				// The listener is attached before showRewardVideoAd, so callbacks raised during
				// playback reach it.
				ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
					@Override
					public void onAdShow() {
					}

					@Override
					public void onAdVideoBarClick() {
					}

					@Override
					public void onAdClose() {
					}

					//视频播放完成回调
					@Override
					public void onVideoComplete() {

					}

					@Override
					public void onVideoError() {
					}

					//视频播放完成后，奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励数量，rewardName：奖励名称
					@Override
					public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
					}

					@Override
					public void onSkippedVideo() {
					}
				});
				ad.showRewardVideoAd(context);
			}
		});
	}
	/**
	 * Same load-then-show flow as the other overload, but for the given codeId, using the screen
	 * size from Execute and the reward settings.
	 */
	public static void showFullAd( final Activity context, String codeId){

		if (!Constants.IS_SHOW_AD) return;

		AdSlot adSlot = new AdSlot.Builder()
				.setCodeId(codeId)
				.setSupportDeepLink(true)
				.setImageAcceptedSize(Execute.screenWidth, Execute.screenHeight)
				.setRewardName("金币") //奖励的名称
				.setRewardAmount(3)  //奖励的数量
				.setUserID("website")//用户id,必传参数
				.setMediaExtra("media_extra") //附加参数，可选
				.setOrientation(1) //必填参数，期望视频的播放方向，1为竖屏
				.build();
		//请求广告，加载完成后直接展示
		get().createAdNative(context).loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

			@Override
			public void onError(int code, String message) {
				Log.e("wxp","showFullAd:"+message);
			}

			//视频广告加载后，视频资源缓存到本地的回调，在此回调后，播放本地视频，流畅不阻塞。
			@Override
			public void onRewardVideoCached() {
			}

			//视频广告的素材加载完毕，比如视频url等，在此回调后，可以播放在线视频，网络不好可能出现加载缓冲，影响体验。
			@Override
			public void onRewardVideoAdLoad(final TTRewardVideoAd ad) {

				ad.showRewardVideoAd(context);
				Log.i("+++++++++++","广告加载完毕");
			}
		});
	}
	/**
	 * Positions below 5 never show an ad. A multiple of 30 shows a popup, and otherwise a multiple
	 * of 50 shows a reward video. For example, 60 gives a popup, 100 gives a video, and 150 gives
	 * a popup because the 30 check comes first.
	 */
	public static void addRandomAd(int mPosition,Activity context) {
		if (!Constants.IS_SHOW_AD) return;
		if (mPosition < 5) return;
		if (mPosition % 30 == 0) {
			addPopupAd(context);
		} else if (mPosition % 50 == 0) {
			showFullAd(context);
		}
	}
	/**
	 * Trace: the first call only sets isLoaded. After that, clickCount 4 gives a video, 7 a popup,
	 * 8 and 12 a video, 14 a popup, and 28 a popup because the 7 check comes first.
	 */
	public static void addRandomAd(Activity context) {
		if (!Constants.IS_SHOW_AD) return;
		if (!isLoaded) {
			isLoaded = true;
			return;
		}
		clickCount = clickCount + 1;
		if (clickCount % 7 == 0) {
			addPopupAd(context);
		} else if (clickCount % 4 == 0) {
			showFullAd(context);
		}
	}
	public static void addRandomAd( boolean isFirst,Activity context) {
		if (!Constants.IS_SHOW_AD) return;
		// Math.random()*10000+1 lies in [1, 10001). The cast gives 1 to 10000, and %2 gives 0 or 1
		// about equally often, so one of the two branches always runs.
		int random = (int) (Math.random() * (10000) + 1) % 2;
		if (random == 0) {
			addPopupAd(context);
		} else if (random == 1) {
			showFullAd(context);
		}
	}

	/**
	 * Asks for one interstitial express ad and shows it only after it renders.
	 */
	public static void addPopupAd(final Activity context){
		if (!Constants.IS_SHOW_AD) return;
		// The express size is two thirds of the screen width wide and one screen width high; for
		// example, a screenWidth of 1080 gives 720 by 1080.
		AdSlot adSlot = new AdSlot.Builder()
				.setCodeId(Constants.popAd) //广告位id
				.setSupportDeepLink(true)
				.setAdCount(1) //请求广告数量为1到3条
				.setExpressViewAcceptedSize(Execute.screenWidth * 2 /3, Execute.screenWidth)//期望模板广告view的size,单位dp
				.setImageAcceptedSize(2,3 )//这个参数设置即可，不影响模板广告的size
				.build();
		get().createAdNative(context).loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
			@Override
			public void onError(int code, String message) {
			}

			@Override
			public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
				// A null or empty result ends the call, so no ad is shown.
				if (ads == null || ads.size() == 0) {
					return;
				}
				// Only the first ad is used. mTTAd is static, so a later load replaces it.
				mTTAd = ads.get(0);
				bindAdListener(mTTAd);
				// The popup shows once its render has finished.
				mTTAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
					@Override
					public void onRenderSuccess(View view, float width, float height) {
						// Shows the ad from this callback's own list, so it stays correct even if
						// mTTAd has since been replaced by a newer load.
						ads.get(0).showInteractionExpressAd(context);
					}
				});
				//调用render开始渲染广告
				mTTAd.render();
			}
		});
	}

	private static void bindAdListener(TTNativeExpressAd ad) {
		if (ad.getInteractionType() != 4) {
		}
	}


}
