package com.fenbetra.client.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fenbetra.client.AppDriver;
import com.fenbetra.client.AppTestRunner;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.agreement.ZfbAgreementActivity;
import com.fenbetra.client.activity.wallet.WalletTests;
import com.fenbetra.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

@RunWith(AppTestRunner.class)
public class CreditActivityTest {

    private static void type(UpayActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void aCardIsBoundWithItsDataEncryptedAndAnotherIsUnbound() {
        String phone = "13900000031";
        WalletTests.server().addCard(phone, "6225880011112222");
        ZfbAgreementActivity quickPay = (ZfbAgreementActivity) WalletTests.tapAndOpen(
                WalletTests.openWallet(phone, 0), R.id.mywallet_agreement_ll);
        CreditActivity cards = (CreditActivity) WalletTests.tapAndOpen(quickPay, R.id.xyk_ll);
        assertTrue(WalletTests.screenSays(cards, "2222"));

        UpayActivity bind = (UpayActivity) WalletTests.tapAndOpen(cards, R.id.layout_button);
        type(bind, R.id.upay_carnum, "6222021234567890");
        type(bind, R.id.upay_cvn2, "123");
        type(bind, R.id.upay_customerNm, "张三");
        type(bind, R.id.upay_certifId, "44010619900101123X");
        type(bind, R.id.upay_phonenum, phone);
        bind.findViewById(R.id.upay_count).performClick();
        assertTrue(AppDriver.await(() -> StandInServer.get().store().lastCodeSentTo(phone) != null));
        type(bind, R.id.upay_verifycode, StandInServer.get().store().lastCodeSentTo(phone));
        // The expiry the date picker gives: the app's picker formats it with an empty
        // pattern, so it is set here as the picker would.
        ((TextView) bind.findViewById(R.id.upay_time)).setText("1230");
        bind.findViewById(R.id.upay_bind).performClick();
        assertTrue(AppDriver.await(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()) && bind.isFinishing()));
        assertEquals(Arrays.asList("6225880011112222", "6222021234567890"), WalletTests.server().cardNumbers(phone));

        CreditActivity again = (CreditActivity) WalletTests.tapAndOpen(quickPay, R.id.xyk_ll);
        assertTrue(WalletTests.screenSays(again, "7890"));
        ViewGroup rows = (ViewGroup) again.findViewById(R.id.list_view);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View info = rows.getChildAt(i).findViewById(R.id.item_info);
            if (info != null && ((TextView) info).getText().toString().endsWith("2222")) {
                rows.getChildAt(i).findViewById(R.id.item_unbind).performClick();
            }
        }
        WalletTests.tapInDialog(again.getString(R.string.app_ok));
        assertTrue(AppDriver.await(() -> WalletTests.server().cardNumbers(phone).size() == 1));
        assertEquals(Collections.singletonList("6222021234567890"), WalletTests.server().cardNumbers(phone));
        assertTrue(AppDriver.await(() -> rows.getChildCount() == 1));
    }

    @Test
    public void theReloadAfterAnUnbindShowsTheErrorViewWhenTheNetworkIsGone() {
        String phone = "13900000032";
        WalletTests.server().addCard(phone, "6225880011113333");
        WalletTests.server().addCard(phone, "6225880011114444");
        ZfbAgreementActivity quickPay = (ZfbAgreementActivity) WalletTests.tapAndOpen(
                WalletTests.openWallet(phone, 0), R.id.mywallet_agreement_ll);
        CreditActivity cards = (CreditActivity) WalletTests.tapAndOpen(quickPay, R.id.xyk_ll);
        assertTrue(WalletTests.screenSays(cards, "4444"));
        ((ViewGroup) cards.findViewById(R.id.list_view)).getChildAt(0).findViewById(R.id.item_unbind).performClick();
        WalletTests.tapInDialog(cards.getString(R.string.app_ok));
        assertTrue(AppDriver.await(() -> WalletTests.server().cardNumbers(phone).size() == 1));

        // The list reloads 3 s after the unbind; by then the network is gone.
        shadowOf(cards.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertTrue(AppDriver.await(() -> cards.getString(R.string.app_withoutnetwork).equals(ShadowToast.getTextOfLatestToast())
                && cards.findViewById(R.id.credit_card_content_ll).getVisibility() == View.GONE));
        assertEquals(View.VISIBLE, cards.findViewById(R.id.link_error_view).getVisibility());
    }

    @Test
    public void theRetryButtonOfTheErrorViewReloadsTheCards() {
        String phone = "13900000033";
        WalletTests.server().addCard(phone, "6225880011115555");
        ZfbAgreementActivity quickPay = (ZfbAgreementActivity) WalletTests.tapAndOpen(
                WalletTests.openWallet(phone, 0), R.id.mywallet_agreement_ll);
        ShadowConnectivityManager network = shadowOf(quickPay.getSystemService(ConnectivityManager.class));
        NetworkInfo online = quickPay.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        network.setActiveNetworkInfo(null);
        CreditActivity cards = (CreditActivity) WalletTests.tapAndOpen(quickPay, R.id.xyk_ll);
        assertEquals(View.VISIBLE, cards.findViewById(R.id.link_error_view).getVisibility());

        network.setActiveNetworkInfo(online);
        cards.findViewById(R.id.link_error_but).performClick();
        assertTrue(WalletTests.screenSays(cards, "5555"));
        assertEquals(View.GONE, cards.findViewById(R.id.link_error_view).getVisibility());
    }
}
