package app.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.http.HttpClient;

import core.kit.app.adapter.RecyclerAdapter;

import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PagedListActivityTest {
    static String url;

    public static class Row {
        String name;
    }

    public static class Rows extends PagedListActivity<Row> {
        @Override
        public void initParams() {
            this.url = PagedListActivityTest.url;
            entityClass = Row.class;
            itemType = android.R.layout.simple_list_item_1;
            pageSize = 2;
        }

        @Override
        public void bindItem(int position, RecyclerAdapter.ViewHolder holder) {
            ((TextView) holder.getView(android.R.id.text1)).setText(this.<Row>getItem(position).name);
        }
    }

    private static void idleUntil(MockWebServer server, int requests) throws InterruptedException {
        for (int i = 0; i < 200 && server.getRequestCount() < requests; i++) {
            Thread.sleep(20);
        }
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aReloadFetchesPageOneAndAnEmptyReplyShowsTheEmptyView() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"status\":1,\"data\":{\"list\":[{\"name\":\"A\"},{\"name\":\"B\"}]}}"));
        server.enqueue(new MockResponse().setBody("{\"status\":1,\"data\":{\"list\":[]}}"));
        server.start();
        url = server.url("/list").toString();
        HttpClient.getInstance().setSession("JSESSIONID=s1", "t1");

        Rows rows = Robolectric.buildActivity(Rows.class).setup().get();
        idleUntil(server, 1);
        RecordedRequest first = server.takeRequest();
        String form = first.getBody().readUtf8();
        assertEquals(true, form.contains("pageNo=1") && form.contains("pageSize=2"));
        assertEquals(2, ((List<?>) rows.getData()).size());
        assertEquals(View.VISIBLE, rows.refreshLayout.getVisibility());

        rows.reload();
        idleUntil(server, 2);
        assertEquals(0, ((List<?>) rows.getData()).size());
        assertEquals(View.VISIBLE, rows.emptyRefreshLayout.getVisibility());
        assertEquals("暂无数据，下拉刷新", rows.emptyView.getText().toString());
        server.shutdown();
    }
}
