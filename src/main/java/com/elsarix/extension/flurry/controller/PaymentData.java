package com.elsarix.extension.flurry.controller;

/**
 * A payment, as logPayment hands it to the agent.
 */
public class PaymentData
{
    /**
     * Plain fields with no checks; quantity and price keep whatever the caller set.
     */
    public String   productName;
    public String   productId;
    public int      quantity;
    public double   price;
    public String   currency;
    public String   transactionId;
}
