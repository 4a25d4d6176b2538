/* Stand-in for JMessage (not served): the result of an IM call, code 0 for success. */
package cn.jpush.im.api;

public abstract class BasicCallback {
    public abstract void gotResult(int responseCode, String responseMessage);
}
