package com.fenbetra.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The wallet's state, kept by phone (see {@link WalletArea}): recharge orders, bound bank cards,
 * the Alipay password-free agreement, coupons and redeemed codes, invitations and the invoices
 * applied for (for the user's finished orders of {@link Rides}). Tests call the public methods;
 * they take the store's lock, as the server does while it answers.
 */
public class Wallet {
    private final Store store;

    /** Recharge orders by their pay id (payMainId). */
    final Map<Long, Charge> charges = new LinkedHashMap<>();
    final Map<String, List<Card>> cards = new HashMap<>();
    /** Phones whose password-free agreement is signed. */
    final Set<String> agreements = new HashSet<>();
    /** The device code of each phone's last request to sign the agreement. */
    final Map<String, String> signRequests = new HashMap<>();
    final Map<String, List<Map<String, Object>>> coupons = new HashMap<>();
    /** The redeem codes each phone has used. */
    final Map<String, Set<String>> redeemed = new HashMap<>();
    /** The inviter's phone of each phone that gave an invite code. */
    final Map<String, String> invitedBy = new LinkedHashMap<>();
    final Map<Integer, Invoice> invoices = new LinkedHashMap<>();
    final Map<String, Double> subAccountBalances = new HashMap<>();
    private long lastId = 100000;

    Wallet(Store store) {
        this.store = store;
    }

    public static class Charge {
        public final long id;
        public final String payCode;
        public final String phone;
        /** alipay, wxpay, unionpay or card. */
        public final String channel;
        public final double amount;
        /** The recharge invite code sent with the order ("" when none). */
        public String saleCode;
        public boolean paid;

        Charge(long id, String phone, String channel, double amount) {
            this.id = id;
            this.payCode = "P" + id;
            this.phone = phone;
            this.channel = channel;
            this.amount = amount;
        }
    }

    static class Card {
        final String bindid;
        final String cardNo;

        Card(String bindid, String cardNo) {
            this.bindid = bindid;
            this.cardNo = cardNo;
        }
    }

    public static class Invoice {
        public final int id;
        public final String phone;
        public final List<Rides.Order> orders;
        /** The parameters of the application (taiTou, content, invoiceType, email ...). */
        public final Map<String, String> form;
        public final String insertTime;
        /** The addresses the invoice was sent to again. */
        public final List<String> emailsSent = new ArrayList<>();

        Invoice(int id, String phone, List<Rides.Order> orders, Map<String, String> form, String insertTime) {
            this.id = id;
            this.phone = phone;
            this.orders = orders;
            this.form = form;
            this.insertTime = insertTime;
        }

        public double money() {
            double money = 0;
            for (Rides.Order order : orders) {
                money += order.fare;
            }
            return money;
        }
    }

    long newId() {
        return ++lastId;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The phone's recharge orders, oldest first. */
    public List<Charge> charges(String phone) {
        synchronized (store) {
            List<Charge> list = new ArrayList<>();
            for (Charge charge : charges.values()) {
                if (charge.phone.equals(phone)) {
                    list.add(charge);
                }
            }
            return list;
        }
    }

    /**
     * Marks the recharge order paid, as the payment service tells the server, and adds its amount
     * to the user's balance. Only a test calls this: no payment is ever taken here.
     */
    public void markChargePaid(long payMainId) {
        synchronized (store) {
            Charge charge = charges.get(payMainId);
            if (charge != null && !charge.paid) {
                charge.paid = true;
                store.users.get(charge.phone).money += charge.amount;
            }
        }
    }

    /** The numbers of the phone's bound cards. */
    public List<String> cardNumbers(String phone) {
        synchronized (store) {
            List<String> numbers = new ArrayList<>();
            for (Card card : cards(phone)) {
                numbers.add(card.cardNo);
            }
            return numbers;
        }
    }

    /** Binds a card to the phone's user, as a bank-side binding does. */
    public void addCard(String phone, String cardNo) {
        synchronized (store) {
            cards(phone).add(new Card("B" + newId(), cardNo));
        }
    }

    List<Card> cards(String phone) {
        return cards.computeIfAbsent(phone, key -> new ArrayList<>());
    }

    /** The device code that the phone's last signing request sent, or null. */
    public String signRequest(String phone) {
        synchronized (store) {
            return signRequests.get(phone);
        }
    }

    /** Alipay's notice that the user signed the agreement in the Alipay app. */
    public void agreementSigned(String phone) {
        synchronized (store) {
            agreements.add(phone);
        }
    }

    public boolean hasAgreement(String phone) {
        synchronized (store) {
            return agreements.contains(phone);
        }
    }

    /** The coupons of the phone's user. */
    public List<Map<String, Object>> coupons(String phone) {
        synchronized (store) {
            return new ArrayList<>(couponList(phone));
        }
    }

    List<Map<String, Object>> couponList(String phone) {
        return coupons.computeIfAbsent(phone, key -> new ArrayList<>());
    }

    /** The phone of the user whose invite code the phone's user gave, or null. */
    public String invitedBy(String phone) {
        synchronized (store) {
            return invitedBy.get(phone);
        }
    }

    /**
     * A ride of the phone's user from one place to another, driven and paid, as {@link Dispatcher#markPaid}
     * leaves it; returns its id.
     */
    public long addFinishedOrder(String phone, double fare, String from, String to) {
        synchronized (store) {
            Map<String, String> params = new HashMap<>();
            params.put("serviceType", "2");
            params.put("shangChe", from);
            params.put("xiaChe", to);
            params.put("shangCheTime", now());
            Rides.Order order = store.rides.newOrder(phone, false, false, 1, fare, params);
            order.state = Rides.Order.FINISHED;
            return order.id;
        }
    }

    /** The phone's finished personal orders that no invoice covers yet. */
    List<Rides.Order> invoiceable(String phone) {
        List<Rides.Order> list = new ArrayList<>();
        for (Rides.Order order : store.rides.orders.values()) {
            if (order.phone.equals(phone) && order.state == Rides.Order.FINISHED && !order.enterprise
                    && invoiceOf(order) == null) {
                list.add(order);
            }
        }
        return list;
    }

    private Invoice invoiceOf(Rides.Order order) {
        for (Invoice invoice : invoices.values()) {
            if (invoice.orders.contains(order)) {
                return invoice;
            }
        }
        return null;
    }

    /** The invoices the phone's user applied for, oldest first. */
    public List<Invoice> invoices(String phone) {
        synchronized (store) {
            List<Invoice> list = new ArrayList<>();
            for (Invoice invoice : invoices.values()) {
                if (invoice.phone.equals(phone)) {
                    list.add(invoice);
                }
            }
            return list;
        }
    }

    /** Sets the balance that the enterprise gives the phone's user (an enterprise sub-account). */
    public void setSubAccountBalance(String phone, double balance) {
        synchronized (store) {
            subAccountBalances.put(phone, balance);
        }
    }

    /** The wallet's part of the user's menu data: cards, coupons, agreement and invite. */
    void describe(Store.User user, Map<String, Object> profile) {
        profile.put("yhkNum", cards(user.mobile).size());
        profile.put("yhqNum", couponList(user.mobile).size());
        profile.put("aliUnseStatus", agreements.contains(user.mobile) ? "1" : "0");
        profile.put("inviteCode", user.mobile);
        profile.put("beInvited", invitedBy.containsKey(user.mobile) ? 1 : 0);
    }
}
