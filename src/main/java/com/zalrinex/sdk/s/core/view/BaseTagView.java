/*
 * Base for screens built as plain views instead of activities. The constructor creates the root
 * view through getParent, stretches it to match its parent, then calls onCreate; callers take that
 * root from getContentView to place it. Helpers cover view lookup inside the root, inflation,
 * resource ids by name, toasts from any thread, rejecting taps under 500 ms apart, and loading an
 * image from a URL into an ImageView.
 */
package com.zalrinex.sdk.s.core.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zalrinex.open.main.OpenImageUtils;
import com.zalrinex.sdk.framework.utils.CommonUtil;

/**
 * view的抽象类 所有界面都要继承这个类，<br>
 * 这个类被addContentView到activity里，必须为这个类提供一个父view，这样就ok了<br>
 * 提供了常用的一些方法
 * 
 */
public abstract class BaseTagView {
	/**
	 * This handler is created once when the class loads and is bound to the Looper of the thread
	 * that loads the class; all instances share it.
	 */
	protected static final Handler mHandler = new Handler();
	private Activity mActivity;
	protected View mParent;
	private LayoutInflater mInflater;
	private String mTag;
	
	protected long clickTime = 0;
	
	private int mTagColor = 0;
	
	public BaseTagView(Activity activity,String tag) {
		this.mActivity = activity;
		mTag = tag;
		mInflater =LayoutInflater.from(activity);
		// getParent and onCreate are called from this constructor, so a subclass's overrides run
		// before that subclass's own field initializers and constructor body. They must not depend
		// on subclass fields.
		View parent = getParent();
		// A getParent override that returns null aborts construction with this exception.
		if(parent==null)throw new NullPointerException("父View不能为空");
		mParent =parent;
		mParent.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		onCreate();
	}

	protected void onCreate() {
		
	}
	
	public void onResume(){
		
	}
	
	protected void onDestroy(){
		
	}
	
	/**
	 * 获取父view，创建完毕后由{@link BaseTagView#onCreate()}方法提示view创建完毕！
	 * @return activity父view
	 */
	protected View getParent(){
		// The default root is an empty RelativeLayout; subclasses override this to supply their
		// own layout.
		return new RelativeLayout(getActivity());
	}
	
	public final View getContentView(){
		return mParent;
	}
	
	public View findViewById(int id){
		return mParent.findViewById(id);
	}
	
	public View inflate(int resource){
		// Because no parent is passed, layout parameters on the root element of the inflated
		// resource are not applied.
		return mInflater.inflate(resource, null);
	}
	
	public Activity getActivity(){
		return mActivity;
	}

	public String getTag(){
		return mTag;
	}
	
	public void setTag(String tag){
		mTag = tag;
	}

	public int getTagColor() {
		return mTagColor;
	}
	
	public void setTagColor(int color){
		this.mTagColor = color;
	}
	
	/**
	 * 快速多次点击方法。
	 * @return true, 快速点击；false 正常状态。
	 */
	protected synchronized boolean isQuickClick() {
		long currentTime = System.currentTimeMillis();
		// Every call updates clickTime, so a burst of taps keeps being rejected until a 500 ms
		// gap. Calls at 0, 300, 700 and 1300 ms return false, true, true, false, since the gaps
		// are 300, 400 and 600 ms. The first call ever returns false because clickTime starts at
		// 0.
		if ((currentTime - clickTime) < 500L) {
			clickTime = currentTime;
			return true;
		}
		clickTime = currentTime;
		return false;
	}
	
	/**
	 * 获取资源的id，找不到时返回0
	 */
	public int getResourcesID(String name, String type) {
		int id = 0;
		try {
			
			// The lookup uses the host app's package name. getIdentifier itself yields 0 for an
			// unknown name, and the catch also leaves 0 if the call throws, for example with no
			// activity.
			id = getActivity().getResources().getIdentifier(name, type, getActivity().getPackageName());
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("资源未找到：name=" + name + "_type=" + type);
		}
		return id;
	}
	
	
	public void showToast(final String words) {
		if (mActivity != null) {
			// Posting through runOnUiThread lets these toasts be requested from any thread; with
			// no activity nothing is shown.
			mActivity.runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(BaseTagView.this.mActivity, words, Toast.LENGTH_SHORT).show();
				}
			});
		}
		
	}
	
  public void showToastWithRes(final String resourceName) {
      if (mActivity != null) {
          mActivity.runOnUiThread(new Runnable() {
              public void run() {
                  // The text is found by resource name through CommonUtil, not by resource id.
                  Toast.makeText(BaseTagView.this.mActivity, CommonUtil.getStringByName(resourceName, mActivity), Toast.LENGTH_SHORT).show();
              }
          });
      }
      
  }
	    public void requestLoginLogoBitmap(final ImageView view,String downloadUrl) {
	        if (TextUtils.isEmpty(downloadUrl)) {
	            return;
	        }

	        OpenImageUtils imageUtils = new OpenImageUtils(mActivity);
	        // A failed load is ignored and a null bitmap leaves the view unchanged.
	        imageUtils.loadBitmap(downloadUrl, new OpenImageUtils.OpenImageCallback() {
	            @Override
	            public void onFail(String reason) {
	            
	            }

	            @Override
	            public void onSuccess(Bitmap bmp, String url) {
	                if (bmp != null) {
	                    view.setImageBitmap(bmp);
	                }
	            }
	        });
	    }
}
