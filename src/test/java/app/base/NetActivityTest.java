package app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.dialog.ProgressDialog;
import app.http.HttpResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NetActivityTest {

    private static HttpResponse failure(int code, String message) {
        HttpResponse response = new HttpResponse();
        response.setCode(code);
        response.setMessage(message);
        return response;
    }

    @Test
    public void failuresShowTheMessageOrSendTheUserToLogIn() {
        NetActivity activity = Robolectric.buildActivity(NetActivity.class).setup().get();

        activity.showLoading("正在提交...");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        activity.onFailure(1, failure(0, "余额不足"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());

        activity.onFailure(1, failure(1002, "登录已过期"));
        assertEquals("com.fenbetra.client.activity.welcome.WelcomeActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        HttpResponse noLogin = failure(0, "");
        noLogin.getExtras().put("noLogin", true);
        activity.onFailure(1, noLogin);
        assertEquals("com.fenbetra.client.service.AutoLoginService",
                shadowOf(activity).getNextStartedService().getComponent().getClassName());
    }
}
