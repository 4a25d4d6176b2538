/*
 * Holds the ticket list payload for TicketListData: a size string and a list of TicketList
 * entries, each with a plain getter and setter.
 */
package com.fenbetra.client.bean.sfck;

import java.io.Serializable;
import java.util.List;

public class ticketListValues implements Serializable {

    /**
     * size is text and is not derived from tickets, so it can differ from tickets.size(), and
     * nothing here keeps the two in step.
     */
    private String size;
    private List<TicketList> tickets;

    public String getSize() {
	return size;
    }

    public List<TicketList> getTickets() {
	return tickets;
    }

    public void setSize(String size) {
	this.size = size;
    }

    public void setTickets(List<TicketList> tickets) {
	this.tickets = tickets;
    }

}
