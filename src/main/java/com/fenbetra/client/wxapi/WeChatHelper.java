package com.fenbetra.client.wxapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.fenbetra.client.bean.data.ShareData;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The app's WeChat connection: registered once by the application, used to share a page to a
 * friend (scene 0) or to the moments (scene 1) and to send payment requests.
 */
public class WeChatHelper {
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    private static IWXAPI api;

    public static void register(Context context) {
        getApi(context).registerApp(APP_ID);
    }

    public static IWXAPI getApi(Context context) {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(context.getApplicationContext(), APP_ID, true);
        }
        return api;
    }

    public static boolean share(ShareData data, int scene, Context context) {
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = data.getUrl();
        WXMediaMessage message = new WXMediaMessage(page);
        message.title = data.getTitle();
        message.description = data.getContent();
        if (data.getImg() != 0) {
            Bitmap icon = BitmapFactory.decodeResource(context.getResources(), data.getImg());
            if (icon != null) {
                message.setThumbImage(Bitmap.createScaledBitmap(icon, 120, 120, true));
            }
        }
        SendMessageToWX.Req request = new SendMessageToWX.Req();
        request.transaction = "webpage" + System.currentTimeMillis();
        request.message = message;
        request.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        return getApi(context).sendReq(request);
    }
}
