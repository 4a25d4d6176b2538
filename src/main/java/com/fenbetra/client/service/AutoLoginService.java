/*
 * Runs a login flow in the background: each start command builds a LoginPresenter with this
 * service as its view and asks it to fetch a token. The presenter then drives the service through
 * the view callbacks, where showLoading starts a phone-number login and the other three stop the
 * service. Because of that, controller must be set in onStartCommand before any callback can
 * arrive.
 */
package com.fenbetra.client.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.activity.main.home.LoginPresenter;
import com.fenbetra.client.activity.main.view.MainView;
import com.fenbetra.client.base.listener.callback.PhoneNumberCallback;

public class AutoLoginService extends Service implements MainView
{
    LoginPresenter controller;
    @Nullable
    @Override
    public IBinder onBind(Intent intent)
    {
        // Returns null, so clients cannot bind to this service.
        return null;
    }
    
    @Override
    public void onLoginExpired()
    {
        stopSelf();
    }
    
    @Override
    public void showLoading()
    {
        // The phone login's callback ignores its result, so this service takes no action on it.
        controller.loginWithPhone(FenbeTraApplication.getInstance(), new PhoneNumberCallback()
        {
            @Override
            public void onResult(Object... args)
            {
            
            }
        });
    }
    
    @Override
    public void hideLoading()
    {
        stopSelf();
    }
    
    @Override
    public void refreshMenu()
    {
        stopSelf();
    }
    
    @Override
    public void onCreate()
    {
        super.onCreate();
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // Each start command replaces any earlier presenter with a new one bound to this view.
        controller = new LoginPresenter(this);
        controller.fetchToken(FenbeTraApplication.getInstance());
        return super.onStartCommand(intent, flags, startId);
    }
}
