/*
 * Carries a response header of result code, two receive-time parts, cost time and message, and
 * converts it to and from the Jce binary format and JSON. writeTo and readFrom use tags 0 to 4 in
 * field order; the four numeric fields are required on read and Msg is optional. ProtoRsp embeds
 * this type at its own tag 0 and decodes it through a shared template instance, so any tag change
 * here also changes how those responses decode. display and displaySimple render the same five
 * fields for logging.
 */
package com.lanvenex.video.data.jce.VideoProto;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.component.json.PushLog;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class VideoHead extends JceStruct implements Cloneable
{
	private static final boolean assertionsOff = true;
	public int Result   = 0;
	public long RecvTimeSec    = 0;
	public long RecvTimeUSec   = 0;
	public long CostTime       = 0;
	public String Msg    = "";

	public VideoHead() {}

	public VideoHead( int result, long recvTimeSec, long recvTimeUSec, long costTime, String msg )
	{
		this.Result       = result;
		this.RecvTimeSec  = recvTimeSec;
		this.RecvTimeUSec = recvTimeUSec;
		this.CostTime     = costTime;
		this.Msg          = msg;
	}

	public int getResult()
	{
		return this.Result;
	}

	public void setResult( int result )
	{
		this.Result = result;
	}

	public long getRecvTimeSec()
	{
		return this.RecvTimeSec;
	}

	public void setRecvTimeSec( long recvTimeSec )
	{
		this.RecvTimeSec = recvTimeSec;
	}

	public long getRecvTimeUSec()
	{
		return this.RecvTimeUSec;
	}

	public void setRecvTimeUSec( long recvTimeUSec )
	{
		this.RecvTimeUSec = recvTimeUSec;
	}

	public long getCostTime()
	{
		return this.CostTime;
	}

	public void setCostTime( long costTime )
	{
		this.CostTime = costTime;
	}

	public String getMsg()
	{
		return this.Msg;
	}

	public void setMsg( String msg )
	{
		this.Msg = msg;
	}

	@Override
	public boolean equals( Object o )
	{
		if( o == null )
			return false;

		VideoHead videoHead = (VideoHead)o;
		// Compares all five values field by field through JceUtil.equals and stops at the first
		// difference. Msg takes part, so equal codes with different messages compare unequal.
		return ( ( ( ( JceUtil.equals( this.Result, videoHead.Result ) )
						&& ( JceUtil.equals( this.RecvTimeSec, videoHead.RecvTimeSec ) ) )
				&& ( JceUtil.equals( this.RecvTimeUSec, videoHead.RecvTimeUSec ) ) )
				&& ( JceUtil.equals( this.CostTime, videoHead.CostTime ) ) )
				&& ( JceUtil.equals( this.Msg, videoHead.Msg ) );
	}

	@Override
	public int hashCode()
	{
		try
		{
			// Always ends in the catch: each call prints a stack trace, and every instance hashes
			// to 0.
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
			// assertionsOff is always true, so a CloneNotSupportedException leads to a null result
			// rather than an error.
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
		jceOutputStream.write( this.Result, 0 );
		jceOutputStream.write( this.RecvTimeSec, 1 );
		jceOutputStream.write( this.RecvTimeUSec, 2 );
		jceOutputStream.write( this.CostTime, 3 );
		// A null Msg omits tag 4, which readFrom accepts because it reads that tag as optional.
		if( this.Msg != null )
		{
			jceOutputStream.write( this.Msg, 4 );
		}
	}

	@Override
	public void readFrom( JceInputStream jceInputStream )
	{
		// The current field values are passed as defaults that fix which int or long overload the
		// stream uses. Tags 0 to 3 are marked required, while tag 4 is read without that
		// requirement.
		this.Result       = jceInputStream.read( this.Result, 0, true );
		this.RecvTimeSec  = jceInputStream.read( this.RecvTimeSec, 1, true );
		this.RecvTimeUSec = jceInputStream.read( this.RecvTimeUSec, 2, true );
		this.CostTime     = jceInputStream.read( this.CostTime, 3, true );
		this.Msg          = jceInputStream.readString( 4, false );
	}

	public String writeToJsonString()
	{
		return PushLog.toJson( this );
	}

	public void readFromJsonString( String string )
	{
		// Parses into a temporary VideoHead and copies all five fields across, so this instance is
		// updated in place and existing references to it stay valid.
		VideoHead videoHead = PushLog.fromJson( string, VideoHead.class );
		Result       = videoHead.Result;
		RecvTimeSec  = videoHead.RecvTimeSec;
		RecvTimeUSec = videoHead.RecvTimeUSec;
		CostTime     = videoHead.CostTime;
		Msg          = videoHead.Msg;
	}

	@Override
	public void display( StringBuilder stringBuilder, int level )
	{
		JceDisplayer jceDisplayer = new JceDisplayer( stringBuilder, level );
		jceDisplayer.display( this.Result, "Result" );
		jceDisplayer.display( this.RecvTimeSec, "RecvTimeSec" );
		jceDisplayer.display( this.RecvTimeUSec, "RecvTimeUSec" );
		jceDisplayer.display( this.CostTime, "CostTime" );
		jceDisplayer.display( this.Msg, "Msg" );
	}

	@Override
	public void displaySimple( StringBuilder stringBuilder, int level )
	{
		JceDisplayer jceDisplayer = new JceDisplayer( stringBuilder, level );
		jceDisplayer.displaySimple( this.Result, true );
		jceDisplayer.displaySimple( this.RecvTimeSec, true );
		jceDisplayer.displaySimple( this.RecvTimeUSec, true );
		jceDisplayer.displaySimple( this.CostTime, true );
		jceDisplayer.displaySimple( this.Msg, false );
	}

	public String className()
	{
		return "VideoProto.VideoHead";
	}

	public String fullClassName()
	{
		return "VideoHead";
	}
}
