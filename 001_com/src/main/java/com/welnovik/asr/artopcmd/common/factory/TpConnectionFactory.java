/*
 * Base for factories of TpConnection subtypes. It lets callers name the connection's ident either
 * by a short name or by an existing TpConnectionIdent. internalCreate resolves that choice after
 * the superclass builds the element.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.diagnosticconnection.TpConnection;
import autosar40.system.diagnosticconnection.TpConnectionIdent;

public abstract class TpConnectionFactory<T extends TpConnectionFactory, O extends TpConnection> extends
		ARObjectFactory<T, O>
{

	/**
	 * Holds a String or a TpConnectionIdent; both setters write here, so the last call wins.
	 */
	protected Object Ident;

	@Override
	protected O internalCreate()
	{
		O Element = super.internalCreate();

		// TpConnection
		if (Ident instanceof String)
		{
			// A string yields a fresh ident on every create call. A null or unset value leaves the
			// ident untouched.
			Element.setIdent(new TpConnectionIdentFactory().ShortName((String) Ident).create());
		}
		else if (Ident instanceof TpConnectionIdent)
		{
			Element.setIdent((TpConnectionIdent) Ident);
		}

		return Element;
	}

	/**
	 * (0..1)<br/>
	 * Pointer to associated TpConnectionIdent
	 */
	@SuppressWarnings("unchecked")
	public T TpConnectionIdent(final TpConnectionIdent Ident)
	{
		this.Ident = Ident;
		return (T) this;
	}

	/**
	 * Same as {@link #Name(String)}.
	 */
	public T TpConnectionIdent(final String Ident)
	{
		return Name(Ident);
	}

	/**
	 * Sets the short name of the TpConnectionIdent created for the connection.
	 */
	@SuppressWarnings("unchecked")
	public T Name(String ShortName)
	{
		this.Ident = ShortName;
		return (T) this;
	}
}
