package core.kit.app.mvp.base;

import app.frame.base.listener.MessageListener;

/**
 * Base of the presenters: holds the screen they report to (attachView or setMessageListener) and
 * hands it out as getView() / getBaseView().
 */
public class BasePresenter {
    private MessageListener view;

    /** Hook the presenters call from their constructors. */
    protected void init() {
    }

    public void attachView(MessageListener view) {
        this.view = view;
    }

    public void setMessageListener(MessageListener listener) {
        this.view = listener;
    }

    public MessageListener getView() {
        return view;
    }

    public MessageListener getBaseView() {
        return view;
    }
}
