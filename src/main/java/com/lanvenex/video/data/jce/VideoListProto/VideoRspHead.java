/*
 * Holds a four-field response header (ret, code, costtime, msg) and moves it through the Jce
 * binary codec. writeTo emits the fields under tags 1 to 4, and readFrom reads them back under the
 * same tags. display and displaySimple render them for logs. The three ints are required on read
 * and msg is optional, so the tag numbers here must stay in step with whatever peer encodes or
 * decodes this header.
 */
package com.lanvenex.video.data.jce.VideoListProto;

import android.support.annotation.Nullable;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class VideoRspHead extends JceStruct implements Cloneable
{
	static  int  sCounter;

	private static final boolean assertionsOff = true;
	private static final long serialVersionUID = 0L;
	public int ret = 0;
	public int code = 0;
	public int costtime = 0;
	/**
	 * May be null after the four-argument constructor or setMsg(null); writeTo then omits tag 4
	 * instead of writing it.
	 */
	@Nullable
	public String msg = "";

	public VideoRspHead() {
	}

	public VideoRspHead( int ret, int code, int costtime, String msg )
	{
		this.ret       = ret;
		this.code      = code;
		this.costtime  = costtime;
		this.msg       = msg;
	}

	public int getRet()
	{
		return this.ret;
	}

	public void setRet( int ret )
	{
		this.ret = ret;
	}

	public int getCode()
	{
		return this.code;
	}

	public void setCode( int code )
	{
		this.code = code;
	}

	public int getCosttime()
	{
		return this.costtime;
	}

	public void setCosttime( int costtime )
	{
		this.costtime = costtime;
	}

	public String getMsg()
	{
		return this.msg;
	}

	public void setMsg( String msg )
	{
		this.msg = msg;
	}

	@Override
	public boolean equals( Object o )
	{
		if( o == null )
			return false;

		VideoRspHead videoRspHead = (VideoRspHead)o;
		// Compares all four fields through JceUtil.equals and stops at the first mismatch. msg
		// takes part, so two heads with the same codes but different messages compare unequal.
		return ( ( ( JceUtil.equals( this.ret, videoRspHead.ret ) )
						&& ( JceUtil.equals( this.code, videoRspHead.code ) ) )
				&& ( JceUtil.equals( this.costtime, videoRspHead.costtime ) ) )
				&& ( JceUtil.equals( this.msg, videoRspHead.msg ) );
	}

	@Override
	public int hashCode()
	{
		// The exception is thrown and caught in the same block, so every call prints a stack trace
		// and returns 0.
		try
		{
			throw new Exception( "Need define key first!" );
		}

		catch( Exception exception )
		{
			ThrowableExtension.printStackTrace( exception );
			return 0;
		}
	}

	@Override
	public Object clone()
	{
		try
		{
			return super.clone();
		}

		catch( CloneNotSupportedException cloneNotSupportedException )
		{
			// assertionsOff is always true, so this branch never throws and a failed clone falls
			// through to return null.
			if( ! ( assertionsOff ) )
			{
				throw new AssertionError();
			}
		}

		return null;
	}

	@Override
	public void writeTo( JceOutputStream jceOutputStream )
	{
		// Tags start at 1 here, while VideoHead starts at 0; renumbering a tag changes how
		// already-encoded data maps onto these fields.
		jceOutputStream.write( this.ret, 1 );
		jceOutputStream.write( this.code, 2 );
		jceOutputStream.write( this.costtime, 3 );
		if( this.msg != null )
		{
			jceOutputStream.write( this.msg, 4 );
		}
	}

	@Override
	public void readFrom( JceInputStream jceInputStream )
	{
		// Each int read passes the current field as the default that selects the int overload and
		// marks its tag required; msg at tag 4 is read as optional.
		this.ret       = jceInputStream.read( this.ret, 1, true );
		this.code      = jceInputStream.read( this.code, 2, true );
		this.costtime  = jceInputStream.read( this.costtime, 3, true );
		this.msg       = jceInputStream.readString( 4, false );
	}

	@Override
	public void display( StringBuilder stringBuilder, int level )
	{
		JceDisplayer jceDisplayer = new JceDisplayer( stringBuilder, level );
		jceDisplayer.display( this.ret, "ret" );
		jceDisplayer.display( this.code, "code" );
		jceDisplayer.display( this.costtime, "costtime" );
		jceDisplayer.display( this.msg, "msg" );
	}

	@Override
	public void displaySimple( StringBuilder stringBuilder, int level )
	{
		JceDisplayer jceDisplayer = new JceDisplayer( stringBuilder, level );
		jceDisplayer.displaySimple( this.ret, true );
		jceDisplayer.displaySimple( this.code, true );
		jceDisplayer.displaySimple( this.costtime, true );
		jceDisplayer.displaySimple( this.msg, false );
	}

	public String className()
	{
		return "VideoListProto.VideoRspHead";
	}

	public String fullClassName()
	{
		return "com.lanvenex.video.data.jce.VideoListProto.VideoRspHead";
	}
}
