/*
 * Callbacks for the main screen: expired login, loading indicator and menu refresh.
 */
package com.fenbetra.client.activity.main.view;

public interface MainView {
    void onLoginExpired();

    void showLoading();

    void hideLoading();
    
    void refreshMenu();
}
