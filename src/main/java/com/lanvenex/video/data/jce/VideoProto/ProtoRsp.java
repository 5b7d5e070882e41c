/*
 * Wraps a response as a VideoHead header at Jce tag 0 plus a byte-array body at tag 1. writeTo and
 * readFrom handle binary encoding, PushLog handles a JSON round trip, and display and
 * displaySimple render both fields for logging. The header is required when decoding and the body
 * is optional. The two static defaults serve as type templates that readFrom hands to the stream.
 */
package com.lanvenex.video.data.jce.VideoProto;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.component.json.PushLog;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ProtoRsp extends JceStruct implements Cloneable
{
	/**
	 * Shared by every instance as the decode template for tag 0; readFrom passes it so the stream
	 * knows to decode a VideoHead struct.
	 */
	static VideoHead defaultRspHead = new VideoHead();
	/**
	 * One-byte array used only as the type hint for reading a byte array at tag 1.
	 */
	static byte[]    defaultRspBody = new byte[] { 0 };
	private static final boolean assertionsOff = true;
	public VideoHead RspHead      = null;
	public byte[] RspBody     = null;


	public ProtoRsp() {}

	public ProtoRsp( VideoHead rspHead, byte[] rspBody )
	{
		this.RspHead  = rspHead;
		this.RspBody  = rspBody;
	}

	public VideoHead getRspHead()
	{
		return this.RspHead;
	}

	public void setRspHead( VideoHead videoHead )
	{
		this.RspHead = videoHead;
	}

	public byte[] getRspBody()
	{
		return this.RspBody;
	}

	public void setRspBody( byte[] protoRsp )
	{
		this.RspBody = protoRsp;
	}

	@Override
	public boolean equals( Object o )
	{
		if( o == null )
			return false;

		ProtoRsp protoRsp = (ProtoRsp)o;
		return ( ( JceUtil.equals( this.RspHead, protoRsp.RspHead ) )
				&& ( JceUtil.equals( this.RspBody, protoRsp.RspBody ) ) );
	}

	@Override
	public int hashCode()
	{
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
		jceOutputStream.write( this.RspHead, 0 );
		// A null body is left out of the output, which readFrom tolerates because it reads tag 1
		// as optional.
		if( this.RspBody != null )
		{
			jceOutputStream.write( this.RspBody, 1 );
		}
	}

	@Override
	public void readFrom( JceInputStream jceInputStream )
	{
		// The cast is needed because the stream hands back the template's type as a plain
		// JceStruct.
		this.RspHead  = (VideoHead)jceInputStream.read( defaultRspHead, 0, true );

		this.RspBody  = jceInputStream.read( defaultRspBody, 1, false );
	}

	public String writeToJsonString()
	{
		return PushLog.toJson( this );
	}

	public void readFromJsonString( String string )
	{
		// Parses into a temporary instance and copies both fields over, so this object is updated
		// in place and callers keep their reference.
		ProtoRsp protoRsp = PushLog.fromJson( string, ProtoRsp.class );
		RspHead = protoRsp.RspHead;
		RspBody = protoRsp.RspBody;
	}

	@Override
	public void display( StringBuilder stringBuilder, int level )
	{
		JceDisplayer jceDisplayer = new JceDisplayer( stringBuilder, level );
		jceDisplayer.display( this.RspHead, "RspHead" );
		jceDisplayer.display( this.RspBody, "RspBody" );
	}

	@Override
	public void displaySimple( StringBuilder stringBuilder, int level )
	{
		JceDisplayer jceDisplayer = new JceDisplayer( stringBuilder, level );
		jceDisplayer.displaySimple( this.RspHead, true );
		jceDisplayer.displaySimple( this.RspBody, false );
	}

	public String className()
	{
		return "VideoProto.ProtoRsp";
	}

	public String fullClassName()
	{
		return "ProtoRsp";
	}
}
