/*
 * Application base that stores itself in a static field when created, so getBaseInstance returns
 * null until onCreate has run. Subclasses supply the token and the cookie.
 */
package app.util;

import com.activeandroid.app.Application;

/**
 * 应用级别的全局配置
 */
public abstract class BaseApplication extends Application {
	
	private static BaseApplication mApplication;
	
	public abstract String getMainToken();
	public abstract String getMainCookie();
	
	/**
	 * 
	 * 获得全局唯一实例
	 * @return BaseApplication
	 */
	public static BaseApplication getBaseInstance() {
    	return mApplication;
    }
	
	@Override
	public void onCreate() {
		super.onCreate();
		mApplication = this;
	}
	

}
