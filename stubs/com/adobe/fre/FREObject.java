// Stand-in for the AIR runtime: an ActionScript value handed to or returned from a function.
package com.adobe.fre;

import java.util.HashMap;
import java.util.Map;

public class FREObject
{
	private final Object value;
	private final Map<String, FREObject> properties = new HashMap<>();

	protected FREObject( Object value )
	{
		this.value = value;
	}

	public static FREObject newObject( String value ) throws FREWrongThreadException
	{
		return new FREObject( value );
	}

	public static FREObject newObject( int value ) throws FREWrongThreadException
	{
		return new FREObject( value );
	}

	public static FREObject newObject( double value ) throws FREWrongThreadException
	{
		return new FREObject( value );
	}

	public static FREObject newObject( boolean value ) throws FREWrongThreadException
	{
		return new FREObject( value );
	}

	/** A new instance of an ActionScript class, with no properties set. */
	public static FREObject newObject( String className, FREObject[] constructorArgs ) throws FREWrongThreadException
	{
		// The value is the class name itself, so getAsString returns that name, while AIR builds a
		// real ActionScript instance.
		return new FREObject( className );
	}

	public String getAsString()
	{
		return (String) as( String.class );
	}

	public int getAsInt()
	{
		return ((Number) as( Number.class )).intValue();
	}

	public double getAsDouble()
	{
		return ((Number) as( Number.class )).doubleValue();
	}

	public boolean getAsBool()
	{
		return (Boolean) as( Boolean.class );
	}

	public FREObject getProperty( String name )
	{
		return properties.get( name );
	}

	public void setProperty( String name, FREObject value )
	{
		properties.put( name, value );
	}

	private Object as( Class<?> type )
	{
		// A value of another type throws IllegalStateException here, while AIR throws
		// FRETypeMismatchException.
		if (!type.isInstance( value ))
			throw new IllegalStateException( "not a " + type.getSimpleName() + ": " + value );
		return value;
	}

	@Override
	public String toString()
	{
		return String.valueOf( value );
	}
}
