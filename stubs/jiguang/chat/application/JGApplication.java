/* Stand-in for JiGuang's JChat module (not served): its Application base, on ActiveAndroid's as in JChat. */
package jiguang.chat.application;

public class JGApplication extends com.activeandroid.app.Application {
}
