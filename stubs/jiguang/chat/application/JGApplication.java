/* Stand-in for JiGuang's JChat module (not served): its Application base, on the app's BaseApplication (an ActiveAndroid Application as in JChat), which FenbeTraApplication overrides. */
package jiguang.chat.application;

public abstract class JGApplication extends app.util.BaseApplication {
}
