package com.fenbetra.client.activity.minibus.activity.data;

import java.io.Serializable;

/**
 * Where the ticket's passenger gets off, in a ticket's detail. The screens read none of its fields.
 */
public class TicketDetailDownList implements Serializable {
}
