package com.fenbetra.client.activity.minibus.activity.data.passenger;

import java.io.Serializable;

/**
 * Reply to buying a ticket: the new, unpaid ticket.
 */
public class BuyTicketResultData implements Serializable {
    private String ticketId;

    public String getTicketId() {
        return ticketId;
    }
}
