package com.fenbetra.client.activity.wallet;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.fenbetra.client.AppDriver;
import com.fenbetra.client.AppTestRunner;
import com.fenbetra.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class WalletActivityTest {

    @Test
    public void theWalletShowsTheServersBalance() {
        WalletActivity wallet = WalletTests.openWallet("13900000001", 12.5);
        TextView balance = (TextView) wallet.findViewById(R.id.tv_money_balance);
        assertTrue(AppDriver.await(() -> "￥12.50".equals(balance.getText().toString())));
    }
}
