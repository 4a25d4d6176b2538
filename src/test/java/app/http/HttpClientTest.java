package app.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {

    public static class Row {
        String name;
        int seats;
    }

    private final MockWebServer server = new MockWebServer();
    private HttpResponse success, failure;

    private final HttpClient.ResultCallback callback = new HttpClient.ResultCallback() {
        @Override
        public void onSuccess(int requestId, HttpResponse response) {
            success = response;
        }

        @Override
        public void onFailure(int requestId, HttpResponse response) {
            failure = response;
        }
    };

    @Before
    public void setUp() throws Exception {
        server.start();
        HttpClient.getInstance().setSession("JSESSIONID=s1", "t1");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** Runs the main looper until the callback, which HttpClient posts there, has arrived. */
    private void awaitCallback() throws InterruptedException {
        for (int i = 0; i < 200 && success == null && failure == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private Map<String, Object> params() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("cityId", 3);
        return params;
    }

    @Test
    public void postParsesTheDataOfASuccessfulReply() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"status\":1,\"message\":\"ok\",\"data\":{\"name\":\"A\",\"seats\":4},\"total\":7}"));
        HttpClient.getInstance().postAsync(server.url("/order").toString(), params(), Row.class, true, callback);
        awaitCallback();

        assertTrue(success.isSuccess());
        assertEquals("ok", success.getMessage());
        assertEquals(4, ((Row) success.getData()).seats);
        assertEquals(7, success.getExtras().get("total"));
        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        assertEquals("JSESSIONID=s1", request.getHeader("Cookie"));
        assertEquals("t1", request.getHeader("token"));
        String form = request.getBody().readUtf8();
        assertTrue(form, form.contains("cityId=3") && form.contains("platform=android"));
    }

    @Test
    public void aStatusOtherThan200IsAFailure() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500).setBody("boom"));
        HttpClient.getInstance().postAsync(server.url("/order").toString(), params(), Row.class, true, callback);
        awaitCallback();

        assertFalse(failure.isSuccess());
        assertEquals("网络异常", failure.getMessage());
        assertTrue(failure.getDetail(), failure.getDetail().contains("500") && failure.getDetail().contains("boom"));
    }

    @Test
    public void getFailsOnABodyThatIsNeitherObjectNorArray() throws Exception {
        server.enqueue(new MockResponse().setBody("hello"));
        HttpClient.getInstance().getAsync(server.url("/list").toString(), params(), Row.class, callback);
        awaitCallback();

        assertFalse(failure.isSuccess());
        assertEquals("返回非正常数据：hello", failure.getDetail());
        assertEquals("/list?cityId=3", server.takeRequest().getPath());
    }

    @Test
    public void parseKeyFollowsADottedPathIntoTheData() throws Exception {
        server.enqueue(new MockResponse().setBody(
                "{\"status\":1,\"data\":{\"result\":{\"rows\":[{\"name\":\"A\"},{\"name\":\"B\"}]}}}"));
        HttpClient.getInstance().request(server.url("/rows").toString(), params(), Row.class, true, "result.rows", callback);
        awaitCallback();

        List<Row> rows = success.getData();
        assertEquals(2, rows.size());
        assertEquals("B", rows.get(1).name);
    }
}
