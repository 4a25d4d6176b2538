package com.fenbetra.client.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.fenbetra.client.AppDriver;
import com.fenbetra.client.AppTestRunner;
import com.fenbetra.client.R;
import com.fenbetra.client.TestSessions;
import com.fenbetra.client.activity.more.SettingActivity;
import com.fenbetra.server.StandInServer;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class ComplainDriverActivityTest {

    @Test
    public void emptyFeedbackIsRefusedAndAFilledOneReachesTheServer() {
        String phone = "13800100004";
        TestSessions.logIn(phone);
        SettingActivity settings = (SettingActivity) AppDriver.open(new Intent(AppDriver.app(), SettingActivity.class));
        settings.findViewById(R.id.feedback_field).performClick();
        Intent started = shadowOf(settings).getNextStartedActivity();
        assertEquals(ComplainDriverActivity.class.getName(), started.getComponent().getClassName());
        ComplainDriverActivity feedback = (ComplainDriverActivity) AppDriver.open(started);
        ((EditText) feedback.findViewById(R.id.edit_mobile)).setText(phone);

        feedback.findViewById(R.id.submit_complain).performClick();
        assertEquals(feedback.getString(R.string.feedBack_notice_contentisnone), ShadowToast.getTextOfLatestToast());

        ((EditText) feedback.findViewById(R.id.feedback_edittext)).setText("司机很准时");
        feedback.findViewById(R.id.submit_complain).performClick();
        assertTrue(AppDriver.await(feedback::isFinishing));
        assertEquals(feedback.getString(R.string.common_commit_success), ShadowToast.getTextOfLatestToast());
        List<Map<String, String>> received = StandInServer.get().store().more.feedbacks();
        Map<String, String> last = received.get(received.size() - 1);
        assertEquals("司机很准时", last.get("content"));
        assertEquals(phone, last.get("mobile"));
    }
}
