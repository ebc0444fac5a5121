// Stand-in for the AIR runtime: an ActionScript BitmapData, whose 32-bit pixels read as ARGB ints
// in little-endian byte order.
package com.adobe.fre;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class FREBitmapData extends FREObject
{
	private final int width;
	private final int height;
	private final ByteBuffer bits;

	private FREBitmapData( int width, int height, int argb )
	{
		super( null );
		this.width = width;
		this.height = height;
		bits = ByteBuffer.allocate( width * height * 4 ).order( ByteOrder.LITTLE_ENDIAN );
		for (int i = 0; i < width * height; i++) bits.putInt( argb );
		bits.rewind();
	}

	/** fillColor holds the alpha, red, green and blue bytes of every pixel. */
	public static FREBitmapData newBitmapData( int width, int height, boolean transparent, Byte[] fillColor ) throws FREWrongThreadException
	{
		int argb = ((transparent ? fillColor[0] : 0xff) & 0xff) << 24 | (fillColor[1] & 0xff) << 16 | (fillColor[2] & 0xff) << 8 | (fillColor[3] & 0xff);
		return new FREBitmapData( width, height, argb );
	}

	/**
	 * Empty here, and getBits works without it, unlike AIR, which needs acquire first.
	 */
	public void acquire()
	{
	}

	public void release()
	{
	}

	public int getWidth()
	{
		return width;
	}

	public int getHeight()
	{
		return height;
	}

	public ByteBuffer getBits()
	{
		return bits.duplicate();
	}
}
