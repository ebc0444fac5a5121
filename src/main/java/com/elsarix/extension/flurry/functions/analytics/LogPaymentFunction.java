/*
 * Copies six properties of the first argument into a PaymentData, converts the second argument
 * with ParameterUtils.fromJSON, and passes both to the analytics object's logPayment.
 */
package com.elsarix.extension.flurry.functions.analytics;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.flurry.FlurryContext;
import com.elsarix.extension.flurry.controller.PaymentData;
import com.elsarix.extension.flurry.utils.ParameterUtils;
import com.elsarix.extension.flurry.utils.Errors;

/**
 * Logs a payment: an object with its product, quantity, price, currency and transaction, and its
 * parameters as a JSON object string.
 */
public class LogPaymentFunction implements FREFunction
{
	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		// Never assigned, so null is returned on every path.
		FREObject result = null;
		try
		{
			FlurryContext fContext = (FlurryContext) context;
			if (fContext.enabled)
			{
				PaymentData data = new PaymentData();
				// No property is checked for null, so a missing or unreadable one throws here,
				// before logPayment, and no partly filled payment is passed on.
				data.productName = args[0].getProperty( "productName" ).getAsString();
				data.productId = args[0].getProperty( "productId" ).getAsString();
				// quantity is read with getAsInt and price with getAsDouble; a value FREObject
				// cannot convert to those types also ends in the error handler.
				data.quantity = args[0].getProperty( "quantity" ).getAsInt();
				data.price = args[0].getProperty( "price" ).getAsDouble();
				data.currency = args[0].getProperty( "currency" ).getAsString();
				data.transactionId = args[0].getProperty( "transactionId" ).getAsString();

				fContext.analytics().logPayment( data, ParameterUtils.fromJSON( args[1] ) );
			}
		}
		catch (Exception e) 
		{
			Errors.handleException( context, e );
		}		
		return result;
	}

}
