package com.elsarix.core.auth;

/**
 * Told by Authorisation when the answer to a permission request comes back.
 */
public interface AuthorisationRequestListener
{
	/**
	 * deniedPermissions holds only the denied ones; grantResults covers every permission asked, in
	 * request order.
	 */
	void authorisationChanged( String[] deniedPermissions, int[] grantResults );
}
