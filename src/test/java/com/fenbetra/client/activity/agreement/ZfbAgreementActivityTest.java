package com.fenbetra.client.activity.agreement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fenbetra.client.AppDriver;
import com.fenbetra.client.AppTestRunner;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.wallet.WalletActivity;
import com.fenbetra.client.activity.wallet.WalletTests;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class ZfbAgreementActivityTest {

    @Test
    public void thePasswordFreeAgreementIsSignedInAlipayAndCancelledAgain() {
        String phone = "13900000041";
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(AppDriver.app().getPackageManager()).installPackage(alipay);
        WalletActivity wallet = WalletTests.openWallet(phone, 0);
        ZfbAgreementActivity quickPay = (ZfbAgreementActivity) WalletTests.tapAndOpen(wallet, R.id.mywallet_agreement_ll);

        // The screen asks whether the agreement is signed (till then it shows the state the wallet handed on).
        assertTrue(AppDriver.await(() -> quickPay.findViewById(R.id.count_tv).isShown()));
        quickPay.findViewById(R.id.zfb_ll).performClick();
        Intent[] started = new Intent[1];
        assertTrue(AppDriver.await(() -> (started[0] = shadowOf(AppDriver.app()).getNextStartedActivity()) != null));
        assertTrue(started[0].getDataString().startsWith("alipays://platformapi/startapp?appId=20000067&url=http"));
        assertTrue(quickPay.isFinishing());
        assertEquals(phone, WalletTests.server().signRequest(phone));

        WalletTests.server().agreementSigned(phone);
        WalletActivity back = (WalletActivity) AppDriver.open(new Intent(AppDriver.app(), WalletActivity.class));
        TextView state = (TextView) back.findViewById(R.id.agreement_state);
        assertTrue(AppDriver.await(() -> "支付宝".equals(state.getText().toString())));

        ZfbAgreementActivity signed = (ZfbAgreementActivity) WalletTests.tapAndOpen(back, R.id.mywallet_agreement_ll);
        assertTrue(AppDriver.await(() -> signed.findViewById(R.id.zfv_ll).isShown()));
        ZfbAgreementInfoActivity info = (ZfbAgreementInfoActivity) WalletTests.tapAndOpen(signed, R.id.zfb_ll);
        ((CheckBox) info.findViewById(R.id.cb_isOpen)).setChecked(false);
        assertTrue(WalletTests.dialogSays("解约成功"));
        assertFalse(WalletTests.server().hasAgreement(phone));
    }
}
