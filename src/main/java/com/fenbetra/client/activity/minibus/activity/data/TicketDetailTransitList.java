package com.fenbetra.client.activity.minibus.activity.data;

import java.io.Serializable;

/**
 * A stop of the trip in a ticket's detail. The screens read none of its fields.
 */
public class TicketDetailTransitList implements Serializable {
}
