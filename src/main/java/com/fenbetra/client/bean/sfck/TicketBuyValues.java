package com.fenbetra.client.bean.sfck;

import java.io.Serializable;

/**
 * The values part of TicketBuyData. Nothing reads its fields.
 */
public class TicketBuyValues implements Serializable {
}
