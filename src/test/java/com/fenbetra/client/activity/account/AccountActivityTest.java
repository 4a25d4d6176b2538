package com.fenbetra.client.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.fenbetra.client.AppDriver;
import com.fenbetra.client.AppTestRunner;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.wallet.WalletActivity;
import com.fenbetra.client.activity.wallet.WalletTests;
import com.fenbetra.server.StandInServer;
import com.fenbetra.server.Wallet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(AppTestRunner.class)
public class AccountActivityTest {

    /** The wallet of a user with a bound card, and its recharge screen with the amounts loaded. */
    private static AccountActivity openRecharge(String phone, double balance) {
        WalletTests.server().addCard(phone, "6225880012345678");
        WalletActivity wallet = WalletTests.openWallet(phone, balance);
        AccountActivity account = (AccountActivity) WalletTests.tapAndOpen(wallet, R.id.tv_recharge);
        GridView amounts = (GridView) account.findViewById(R.id.new_charge_gridView_money);
        assertTrue(AppDriver.await(() -> account.findViewById(R.id.account_alirecharge).isShown() && amounts.getAdapter().getCount() > 0));
        return account;
    }

    /** Taps 充值 and the pay channel of the dialog that it opens. */
    private static void pay(AccountActivity account, int channel) {
        account.findViewById(R.id.account_alirecharge).performClick();
        ShadowDialog.getLatestDialog().findViewById(channel).performClick();
    }

    @Test
    public void eachPayChannelLeavesItsChargeUnpaidAndTheBalanceAsItWas() {
        String phone = "13900000011";
        AccountActivity account = openRecharge(phone, 20);
        String cancelled = account.getString(R.string.acconut_notice_paycancel);

        pay(account, R.id.ll_pay_alipay_wap);
        assertTrue(WalletTests.dialogSays(cancelled));
        WalletTests.tapInDialog(account.getString(R.string.app_ok));

        pay(account, R.id.ll_pay_Unionpay);
        Intent[] started = new Intent[1];
        assertTrue(AppDriver.await(() -> (started[0] = shadowOf(AppDriver.app()).getNextStartedActivity()) != null));
        Activity payScreen = AppDriver.open(started[0]);
        shadowOf(account).receiveResult(started[0], shadowOf(payScreen).getResultCode(), shadowOf(payScreen).getResultIntent());
        assertTrue(WalletTests.dialogSays(cancelled));
        WalletTests.tapInDialog(account.getString(R.string.app_ok));

        pay(account, R.id.ll_pay_wx_wap);
        assertEquals("您未安装微信，请先安装。", ShadowToast.getTextOfLatestToast());

        pay(account, R.id.ll_pay_visa);
        WalletTests.tapInDialog(account.getString(R.string.app_ok));
        assertTrue(AppDriver.await(() -> WalletTests.server().charges(phone).size() == 3));
        assertTrue(WalletTests.dialogSays(account.getString(R.string.app_checking)));
        assertTrue(AppDriver.await(() -> !ShadowDialog.getLatestDialog().isShowing()));

        List<Wallet.Charge> charges = WalletTests.server().charges(phone);
        assertEquals("alipay", charges.get(0).channel);
        assertEquals("unionpay", charges.get(1).channel);
        assertEquals("card", charges.get(2).channel);
        for (Wallet.Charge charge : charges) {
            assertEquals(100, charge.amount, 0);
            assertFalse(charge.paid);
        }
        assertEquals(20, StandInServer.get().store().user(phone).money, 0);
    }

    @Test
    public void aCardChargeThatTheBankPaysRaisesTheBalance() {
        String phone = "13900000012";
        AccountActivity account = openRecharge(phone, 20);
        pay(account, R.id.ll_pay_visa);
        WalletTests.tapInDialog(account.getString(R.string.app_ok));
        assertTrue(AppDriver.await(() -> WalletTests.server().charges(phone).size() == 1));
        WalletTests.server().markChargePaid(WalletTests.server().charges(phone).get(0).id);
        assertTrue(WalletTests.dialogSays(account.getString(R.string.acconut_notice_paysuccess)));

        WalletActivity wallet = (WalletActivity) AppDriver.open(new Intent(AppDriver.app(), WalletActivity.class));
        TextView balance = (TextView) wallet.findViewById(R.id.tv_money_balance);
        assertTrue(AppDriver.await(() -> "￥120.00".equals(balance.getText().toString())));
    }

    @Test
    public void anAmountTypedInIsShownWithTheGiftOfTheHighestTierItReaches() {
        AccountActivity account = openRecharge("13900000013", 20);
        EditText other = (EditText) account.findViewById(R.id.charge_edit_other_money);
        TextView gift = (TextView) account.findViewById(R.id.tv_give);
        other.setText("300");
        assertEquals("30.0", gift.getText().toString());
        other.setText("1000");
        assertEquals("100.0", gift.getText().toString());
    }

    @Test
    public void aLoneDecimalPointAsTheAmountIsRefusedWithANotice() {
        AccountActivity account = openRecharge("13900000014", 20);
        EditText other = (EditText) account.findViewById(R.id.charge_edit_other_money);
        other.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        other.setText(".");
        account.findViewById(R.id.account_alirecharge).performClick();
        assertEquals(account.getString(R.string.acconut_notice_rechargeiszero), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anInviteCodeTypedInGoesWithTheCharge() {
        String phone = "13900000015";
        AccountActivity account = openRecharge(phone, 20);
        ((EditText) account.findViewById(R.id.charge_invite_edit)).setText("13900000099");
        pay(account, R.id.ll_pay_alipay_wap);
        assertTrue(AppDriver.await(() -> WalletTests.server().charges(phone).size() == 1));
        assertEquals("13900000099", WalletTests.server().charges(phone).get(0).saleCode);
    }
}
