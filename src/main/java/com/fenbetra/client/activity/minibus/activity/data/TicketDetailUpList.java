package com.fenbetra.client.activity.minibus.activity.data;

import java.io.Serializable;

/**
 * Where the ticket's passenger gets on, in a ticket's detail. The screens read none of its fields.
 */
public class TicketDetailUpList implements Serializable {
}
