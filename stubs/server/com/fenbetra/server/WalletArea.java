package com.fenbetra.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

import javax.crypto.Cipher;

/**
 * The wallet (state in {@link Wallet}): the balance and the enterprise sub-account's; recharge
 * orders for each pay channel, which stay unpaid until a test marks them paid (then the payment
 * result says so and the balance has risen); bank cards bound with the card data that the app
 * encrypts with the public key of res/raw/rsa_public_key_zs (its private key is
 * rsa_private_key_zs.txt beside this class); the Alipay password-free agreement; coupons and
 * redeem codes (backend-data.json's redeemCodes); invitations (an invite code is the inviter's
 * phone; the user's invited friends are a page); and invoices for the user's finished orders (of {@link Rides}). These bodies are mapped whole onto the
 * app's beans, or are arrays of them.
 */
class WalletArea extends Area {
    private final Wallet wallet;

    WalletArea(StandInServer server) {
        super(server);
        wallet = store.wallet;
        on("/app/comm/custom!getBalance.do", user((request, user) -> json("status", 1, "msg", "获取成功",
                "money", user.money, "totleMoney", user.money, "yuE", user.money, "zengSongMoney", 0)));
        on("/app/enterpriseapp/account-balance!getData.do", user(this::subAccountBalance));
        on("/app/base-info!getRechargeHints.do", request -> data("chargeConfig", request));
        on("/alipay_sdk_pay/pay/recharge.shtml", user(this::alipayCharge));
        on("/wx_pay_new_version/pay/recharge.shtml", user(this::wxCharge));
        on("/unionpay/unionpayRecharge.shtml", user(this::unionpayCharge));
        on("/thirdPartPay/recharge.shtml", user(this::cardCharge));
        on("/app/comm/pay!clientNotify.do", user((request, user) -> json("status", 1, "msg", "已收到",
                "paycode", request.param("paycode"))));
        on("/app/comm/pay!queryOrderPayResult.do", user(this::payResult));
        on("/app/comm/custom!getXyk.do", user(this::cardList));
        // msg: how a card is bound (2: with the UnionPay form); epayFlag: card payment of orders is off.
        on("/thirdPartPay/checkBkConfig.shtml", request -> json("status", 1, "msg", "2", "epayFlag", 0));
        on("/thirdPartPay/getMobileCode.do", user(this::cardCode));
        on("/union_online/rnAuth.shtml", user(this::bindCard));
        on("/thirdPartPay/unbindCard.shtml", user(this::unbindCard));
        on("/alipay_unsecret/queryAgreement.shtml", user((request, user) -> wallet.agreements.contains(user.mobile)
                ? json("status", "1", "msg", "已开通") : json("status", "0", "msg", "未开通")));
        on("/alipay_unsecret/signAgreement.shtml", user(this::signAgreement));
        on("/alipay_unsecret/unSignAgreement.shtml", user((request, user) -> wallet.agreements.remove(user.mobile)
                ? json("status", "1", "msg", "解约成功") : json("status", "0", "msg", "未开通免密支付")));
        on("/app/customapp/coupon!getAllCouponsList.do", request -> store.userOf(request) == null ? loginPage()
                : wallet.couponList(store.userOf(request).mobile));
        on("/app/customapp/favorable-exchange!submitCode.do", user(this::redeem));
        on("/app/customapp/app-tips-info!getData.do",
                request -> json("status", 1, "tipsInfo", data("couponTips", request)));
        on("/app/customapp/invite-rewards!initData.do", user(this::inviteShare));
        on("/app/comm/custom!inviteSubmit.do", user(this::invite));
        on("/app/customapp/invite-rewards!getMyInvitationList.do", user(this::invitations));
        on("/app/customapp/invoice!getNoInvoiceOrderList.do", user(this::invoiceableOrders));
        on("/app/customapp/invoice!initData.do", request -> data("invoiceTypes", request));
        on("/app/customapp/invoice!getAreasData.do", request -> data("invoiceAreas", request));
        on("/app/customapp/invoice!applyInvoice.do", user(this::applyInvoice));
        on("/app/customapp/invoice!getHaveInvoiceList.do", user(this::invoiceList));
        on("/app/customapp/invoice!getInvoiceDetailNew.do", user(this::invoiceDetail));
        on("/app/customapp/invoice!revocationInvoice.do", user(this::revokeInvoice));
        on("/app/customapp/invoice!sendInvoiceEmail.do", user(this::sendInvoice));
    }

    private Endpoint user(BiFunction<Request, Store.User, Object> answer) {
        return request -> {
            Store.User user = store.userOf(request);
            return user == null ? notLoggedIn() : answer.apply(request, user);
        };
    }

    private Object subAccountBalance(Request request, Store.User user) {
        if (user.customType == 0) {
            return json("status", 0, "msg", "您不是企业子账户");
        }
        return json("status", 1, "msg", "获取成功", "balance", wallet.subAccountBalances.getOrDefault(user.mobile, 0d),
                "remark", "企业为您分配的可用余额", "description", "可用余额仅用于企业用车", "descriptionURL", "");
    }

    /** A new unpaid recharge order of the amount asked, or null when the amount is no money. */
    private Wallet.Charge charge(Request request, Store.User user, String channel) {
        double amount;
        try {
            amount = Double.parseDouble(request.param("money"));
        } catch (NumberFormatException e) {
            return null;
        }
        if (amount <= 0) {
            return null;
        }
        Wallet.Charge charge = new Wallet.Charge(wallet.newId(), user.mobile, channel, amount);
        charge.saleCode = request.param("saleCode");
        wallet.charges.put(charge.id, charge);
        return charge;
    }

    private static Map<String, Object> wrongAmount() {
        return json("status", 0, "msg", "请输入正确的充值金额");
    }

    private Object alipayCharge(Request request, Store.User user) {
        Wallet.Charge charge = charge(request, user, "alipay");
        if (charge == null) {
            return json("status", "0", "msg", "请输入正确的充值金额", "isBandingAlipay", "0");
        }
        String preSign = "out_trade_no=\"" + charge.payCode + "\"&subject=\"余额充值\"&total_fee=\"" + charge.amount + "\"";
        return json("status", "1", "msg", "下单成功", "isBandingAlipay", "0", "payCode", charge.payCode,
                "data", json("preSign", preSign, "sign", Integer.toHexString(preSign.hashCode()), "signType", "RSA"));
    }

    private Object wxCharge(Request request, Store.User user) {
        Wallet.Charge charge = charge(request, user, "wxpay");
        if (charge == null) {
            return wrongAmount();
        }
        return json("status", 1, "msg", "下单成功", "payCode", charge.payCode, "data", json("retcode", "0",
                "appid", "stand-in", "partnerid", "stand-in", "prepayid", charge.payCode, "noncestr", store.newToken(),
                "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", store.newToken()));
    }

    private Object unionpayCharge(Request request, Store.User user) {
        Wallet.Charge charge = charge(request, user, "unionpay");
        return charge == null ? wrongAmount() : json("status", 1, "msg", "下单成功", "zfCode", charge.payCode);
    }

    /** A charge to the bound card: the bank answers later, so the app asks for the result (status 2). */
    private Object cardCharge(Request request, Store.User user) {
        if (wallet.cards(user.mobile).isEmpty()) {
            return json("status", 0, "msg", "请先绑定银行卡");
        }
        Wallet.Charge charge = charge(request, user, "card");
        return charge == null ? wrongAmount() : json("status", 2, "msg", "支付处理中", "payMainId", charge.id);
    }

    private Object payResult(Request request, Store.User user) {
        Wallet.Charge charge = null;
        try {
            charge = wallet.charges.get(Long.parseLong(request.param("payMainId")));
        } catch (NumberFormatException e) {
            // no such order
        }
        if (charge == null || !charge.phone.equals(user.mobile)) {
            return json("status", 0, "msg", "支付订单不存在");
        }
        return charge.paid ? json("status", 1, "msg", "支付成功") : json("status", 0, "msg", "支付未完成");
    }

    private Object cardList(Request request, Store.User user) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Wallet.Card card : wallet.cards(user.mobile)) {
            list.add(json("id", card.bindid.substring(1), "bindid", card.bindid, "cardNo", card.cardNo,
                    "belong", "银联", "infoDesc", "信用卡", "logImgUrl", ""));
        }
        return list;
    }

    private Object cardCode(Request request, Store.User user) {
        String phone = request.param("mobile");
        if (!phone.matches("1\\d{10}")) {
            return json("status", 0, "msg", "手机号码不正确");
        }
        String code = store.newCode();
        store.codes.put(phone, new Store.SentCode(code, System.currentTimeMillis()));
        System.out.println("stand-in server: card verification code " + code + " sent to " + phone);
        return json("status", 1, "msg", "验证码已发送");
    }

    /**
     * The card data comes RSA-encrypted as hex: the card number with its 3-digit CVN2, then
     * "&expired=", "&phoneNo=" and "&smsCode=" with the code, the holder's name and the ID number.
     */
    private Object bindCard(Request request, Store.User user) {
        String phone = request.param("phoneNo");
        Store.SentCode sent = store.codes.get(phone);
        if (sent == null || !sent.code.equals(request.param("smsCode"))) {
            return json("status", 0, "msg", "短信验证码错误");
        }
        String data;
        try {
            data = decrypt(request.param("data"));
        } catch (Exception e) {
            return json("status", 0, "msg", "银行卡信息无法识别");
        }
        int expired = data.indexOf("&expired=");
        if (expired < 4 || !data.contains("&phoneNo=" + phone + "&smsCode=" + sent.code)) {
            return json("status", 0, "msg", "银行卡信息不完整");
        }
        store.codes.remove(phone);
        wallet.addCard(user.mobile, data.substring(0, expired - 3));
        return json("status", 1, "msg", "绑定成功");
    }

    private static String decrypt(String hex) throws Exception {
        String key;
        try (java.io.InputStream in = WalletArea.class.getResourceAsStream("rsa_private_key_zs.txt")) {
            key = new String(in.readAllBytes(), StandardCharsets.US_ASCII).replaceAll("\\s", "");
        }
        PrivateKey privateKey = KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(key)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        int block = 256;
        for (int offset = 0; offset < bytes.length; offset += block) {
            out.write(cipher.doFinal(bytes, offset, Math.min(block, bytes.length - offset)));
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    private Object unbindCard(Request request, Store.User user) {
        boolean removed = wallet.cards(user.mobile).removeIf(card -> card.bindid.equals(request.param("bindid")));
        return removed ? json("status", 1, "msg", "解绑成功") : json("status", 0, "msg", "银行卡不存在");
    }

    /** Answers the page that opens the Alipay app to sign; Alipay tells the server when it is signed. */
    private Object signAgreement(Request request, Store.User user) {
        if (request.param("device_code").isEmpty()) {
            return json("status", "0", "msg", "缺少设备标识");
        }
        wallet.signRequests.put(user.mobile, request.param("device_code"));
        return json("status", "1", "msg", "请在支付宝中完成签约",
                "singUrl", request.base + "/alipay_unsecret/sign?customId=" + user.id);
    }

    private Object redeem(Request request, Store.User user) {
        String code = request.param("code").trim();
        JsonElement template = store.data.getAsJsonObject("redeemCodes").get(code);
        if (template == null) {
            return json("status", 0, "msg", "兑换码不存在");
        }
        if (!wallet.redeemed.computeIfAbsent(user.mobile, key -> new java.util.HashSet<>()).add(code)) {
            return json("status", 0, "msg", "该兑换码已兑换过");
        }
        Map<String, Object> coupon = new HashMap<>();
        for (Map.Entry<String, JsonElement> entry : template.getAsJsonObject().entrySet()) {
            coupon.put(entry.getKey(), entry.getValue());
        }
        long id = wallet.newId();
        coupon.put("id", id);
        coupon.put("youhuiId", id);
        coupon.put("status", 1);
        coupon.put("startDate", Wallet.now().substring(0, 10));
        wallet.couponList(user.mobile).add(coupon);
        return json("status", 1, "msg", "兑换成功");
    }

    private Object inviteShare(Request request, Store.User user) {
        JsonObject share = data("inviteShare", request).getAsJsonObject();
        long invited = wallet.invitedBy.values().stream().filter(user.mobile::equals).count();
        share.addProperty("rewardedStatistical", invited == 0 ? "" : "已有" + invited + "位好友接受了您的邀请");
        share.addProperty("status", 1);
        return share;
    }

    private Object invite(Request request, Store.User user) {
        String inviter = request.param("inviteCode").trim();
        if (wallet.invitedBy.containsKey(user.mobile)) {
            return json("status", 0, "msg", "您已填写过邀请码");
        }
        if (inviter.equals(user.mobile) || !store.users.containsKey(inviter)) {
            return json("status", 0, "msg", "邀请码无效");
        }
        wallet.invitedBy.put(user.mobile, inviter);
        return json("status", 1, "msg", "提交成功");
    }

    /** The page of the friends who gave the user's invite code (InviteFragment opens it in a web view). */
    private Object invitations(Request request, Store.User user) {
        StringBuilder list = new StringBuilder();
        for (Map.Entry<String, String> entry : wallet.invitedBy.entrySet()) {
            if (entry.getValue().equals(user.mobile)) {
                list.append("<li>").append(entry.getKey().substring(0, 3)).append("****").append(entry.getKey().substring(7)).append("</li>");
            }
        }
        return new Page("<html><head><meta charset=\"utf-8\"><title>我的邀请记录</title></head><body><h3>我的邀请记录</h3>"
                + (list.length() == 0 ? "<p>暂无邀请记录</p>" : "<ul>" + list + "</ul>") + "</body></html>");
    }

    /** Page pageNO (from 1) of pageSize items of the list. */
    private static <T> List<T> page(Request request, List<T> all) {
        int size = Integer.parseInt(request.param("pageSize").isEmpty() ? "10" : request.param("pageSize"));
        int from = (Integer.parseInt(request.param("pageNO").isEmpty() ? "1" : request.param("pageNO")) - 1) * size;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private Object invoiceableOrders(Request request, Store.User user) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Rides.Order order : wallet.invoiceable(user.mobile)) {
            list.add(json("orderId", order.id, "money", order.fare, "jieSongTime", order.params.get("shangCheTime"),
                    "shangChe", order.params.get("shangChe"), "xiaChe", order.params.get("xiaChe")));
        }
        return page(request, list);
    }

    private Object applyInvoice(Request request, Store.User user) {
        List<Rides.Order> open = wallet.invoiceable(user.mobile);
        List<Rides.Order> chosen = new ArrayList<>();
        for (String id : request.param("orderIds").split(",")) {
            for (Rides.Order order : open) {
                if (String.valueOf(order.id).equals(id.trim()) && !chosen.contains(order)) {
                    chosen.add(order);
                }
            }
        }
        if (chosen.isEmpty()) {
            return json("status", 0, "msg", "没有可开票的订单");
        }
        if (request.param("taiTou").trim().isEmpty()) {
            return json("status", 0, "msg", "请填写发票抬头");
        }
        Wallet.Invoice invoice = new Wallet.Invoice((int) wallet.newId(), user.mobile, chosen,
                new HashMap<>(request.params), Wallet.now());
        wallet.invoices.put(invoice.id, invoice);
        return json("status", 1, "msg", "提交成功");
    }

    private Object invoiceList(Request request, Store.User user) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Wallet.Invoice invoice : wallet.invoices.values()) {
            if (invoice.phone.equals(user.mobile)) {
                list.add(0, json("id", invoice.id, "taiTou", invoice.form.get("taiTou"), "insertTime",
                        invoice.insertTime, "money", invoice.money(), "context", invoice.form.get("content"),
                        "statusStr", "待开票"));
            }
        }
        return page(request, list);
    }

    private Wallet.Invoice invoice(Request request, Store.User user, String idName) {
        Wallet.Invoice invoice = null;
        try {
            invoice = wallet.invoices.get(Integer.parseInt(request.param(idName)));
        } catch (NumberFormatException e) {
            // no such invoice
        }
        return invoice != null && invoice.phone.equals(user.mobile) ? invoice : null;
    }

    private Object invoiceDetail(Request request, Store.User user) {
        Wallet.Invoice invoice = invoice(request, user, "invoiceId");
        if (invoice == null) {
            return json("status", 0, "msg", "发票不存在");
        }
        Map<String, String> form = invoice.form;
        List<Long> orderIds = new ArrayList<>();
        for (Rides.Order order : invoice.orders) {
            orderIds.add(order.id);
        }
        return json("status", 1, "msg", "获取成功", "data", json("invoiceStatus", 0, "statusStr", "待开票",
                "money", String.format("%.2f", invoice.money()), "invoiceTitle", form.get("taiTou"),
                "context", form.get("content"), "orderDetails", orderIds, "openTime", invoice.insertTime,
                "faPiaoType", "1".equals(form.get("invoiceType")) ? "1" : "2", "email", form.get("email"),
                "name", form.get("shouJianRen"), "phone", form.get("phone"), "address", form.get("postAddress"),
                "zipCode", form.get("postNo"), "taxpayerType", form.get("taxpayerType"),
                "taxesIdentifyNum", form.get("taxesIdentifyNum"), "taxpayerAddress", form.get("taxpayerAddress"),
                "taxpayerMobile", form.get("taxpayerMobile"), "bankAccountNum", form.get("bankAccountNum"),
                "remarks", form.get("remarks"), "pdfUrl", ""));
    }

    /** An invoice not issued yet is withdrawn, and its orders can be invoiced again. */
    private Object revokeInvoice(Request request, Store.User user) {
        Wallet.Invoice invoice = invoice(request, user, "invoiceId");
        if (invoice == null) {
            return json("status", 0, "msg", "发票不存在");
        }
        wallet.invoices.remove(invoice.id);
        return json("status", 1, "msg", "撤销成功");
    }

    private Object sendInvoice(Request request, Store.User user) {
        Wallet.Invoice invoice = invoice(request, user, "faPiaoId");
        if (invoice == null) {
            return json("status", 0, "msg", "发票不存在");
        }
        invoice.emailsSent.add(request.param("email"));
        return json("status", 1, "msg", "已发送至" + request.param("email"));
    }
}
