package com.fenbetra.client.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.fenbetra.client.AppDriver;
import com.fenbetra.client.AppTestRunner;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.account.fragment.InvoiceReviewActivity;
import com.fenbetra.client.activity.wallet.WalletTests;
import com.fenbetra.server.Wallet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(AppTestRunner.class)
public class InvoiceActivityTest {

    @Test
    public void anInvoiceAppliedForAnOrderIsListedSentAgainAndRevoked() {
        String phone = "13900000051";
        long orderId = WalletTests.server().addFinishedOrder(phone, 35.5, "天河城", "广州塔");
        InvoiceActivity invoices = (InvoiceActivity) WalletTests.tapAndOpen(WalletTests.openWallet(phone, 0),
                R.id.mywallet_invoice_ll);

        AddInvoiceActivity apply = (AddInvoiceActivity) WalletTests.tapRowAndOpen(invoices, "广州塔");
        assertEquals("35.50", ((TextView) apply.findViewById(R.id.invoice_edit_amount)).getText().toString());
        assertTrue(AppDriver.await(() -> "客运服务费".equals(
                ((TextView) apply.findViewById(R.id.invoice_textview_content)).getText().toString())));
        ((EditText) apply.findViewById(R.id.invoice_edit_heading)).setText("广州行路科技有限公司");
        ((EditText) apply.findViewById(R.id.invoice_edit_heading11)).setText("91440101MA59ABCD1X");
        ((EditText) apply.findViewById(R.id.invoice_edit_email_text)).setText("finance@example.com");
        apply.findViewById(R.id.button_right).performClick();
        WalletTests.tapInDialog("确定");
        assertTrue(AppDriver.await(apply::isFinishing));

        List<Wallet.Invoice> applied = WalletTests.server().invoices(phone);
        assertEquals(1, applied.size());
        assertEquals(String.valueOf(orderId), applied.get(0).form.get("orderIds"));
        assertEquals("finance@example.com", applied.get(0).form.get("email"));
        assertEquals(35.5, applied.get(0).money(), 0);

        invoices.findViewById(R.id.btn_ykfp).performClick();
        ReviewInvoiceActivity review = (ReviewInvoiceActivity) WalletTests.tapRowAndOpen(invoices, "广州行路科技有限公司");
        assertTrue(WalletTests.screenSays(review, "35.50"));

        InvoiceReviewActivity resend = (InvoiceReviewActivity) WalletTests.tapAndOpen(review, R.id.submit_tv);
        assertEquals("finance@example.com", ((EditText) resend.findViewById(R.id.et_email)).getText().toString());
        resend.findViewById(R.id.submit_tv).performClick();
        assertTrue(AppDriver.await(() -> resend.isFinishing()
                && applied.get(0).emailsSent.contains("finance@example.com")));

        review.findViewById(R.id.button_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertTrue(AppDriver.await(() -> review.isFinishing() && WalletTests.server().invoices(phone).isEmpty()));
    }
}
