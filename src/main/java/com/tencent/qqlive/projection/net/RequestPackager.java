/*
 * Converts between JCE structs and the byte buffers exchanged with the projection CGI.
 * buildRequestCommand encodes a request body and pairs it with a head carrying session, type,
 * token, client and TV details; packRequest then encodes the whole command. On the reply side,
 * unpackResponse parses the outer ResponseCommand and decodeResponse reads its body into a
 * response struct whose class is derived by name from the request's class. Every encode and decode
 * sets UTF-8 as the server encoding.
 */
package com.tencent.qqlive.projection.net;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.qqlive.projection.ProjectionLog;
import com.tencent.qqlive.projection.videoprojection.jce.PhoneLoginToken;
import com.tencent.qqlive.projection.videoprojection.jce.PhoneQUA;
import com.tencent.qqlive.projection.videoprojection.jce.Push2TVResponse;
import com.tencent.qqlive.projection.videoprojection.jce.RequestCommand;
import com.tencent.qqlive.projection.videoprojection.jce.RequestHead;
import com.tencent.qqlive.projection.videoprojection.jce.ResponseCommand;
import com.tencent.qqlive.projection.videoprojection.jce.TVInfo;
import com.tencent.qqlive.projection.videoprojection.jce.VideoProjectionJCECmd;

import java.util.ArrayList;

/**
 * Comments：请求打包工具类。负责请求体打包成RequestCommand,把ResponseCommand拆包成请求头和请求体。
 */
public class RequestPackager {
    /**
     * Returns null when there is no body, which packRequest then passes on as a null byte array.
     */
    public static RequestCommand buildRequestCommand(int requestType,int sessionId,JceStruct body,String token,PhoneQUA qua,ArrayList<PhoneLoginToken> loginTokens,TVInfo tvInfo)
    {
        if (body == null)
            return null;
        RequestCommand cmd = new RequestCommand();
        cmd.head = buildRequestHead(requestType,sessionId,token,qua,loginTokens,tvInfo);
        cmd.body = encodeStruct(body);
        return cmd;
    }
    public static byte [] packRequest(RequestCommand cmd)
    {
        if (cmd == null)
            return null;
        return encodeStruct(cmd);
    }
    public static ResponseCommand unpackResponse(byte [] responseBuffer)
    {
        // Buffers under four bytes are rejected before parsing, and any exception while reading
        // yields null, so callers only need a null check.
        if (responseBuffer == null || responseBuffer.length < 4)
        {
            ProjectionLog.info("Projection", "unpackageResponse responseBuffer null or too little");
            return null;
        }

        ResponseCommand cmd = new ResponseCommand();
        try
        {
            JceInputStream iStream = new JceInputStream(responseBuffer);
            iStream.setServerEncoding("utf-8");
            cmd.readFrom(iStream);
        }
        catch(Exception e)
        {
            ProjectionLog.info("Projection", "unpackageResponse Exception:" + e.getMessage());
            e.printStackTrace();
            return null;
        }
        return cmd;
    }

    /**
     * Same checks as unpackResponse, but the buffer is read as a Push2TVResponse directly.
     */
    public static Push2TVResponse unpackPush2TVResponse(byte [] responseBuffer)
    {
        if (responseBuffer == null || responseBuffer.length < 4)
        {
            ProjectionLog.info("Projection", "readPush2TvResponse responseBuffer null or too little");
            return null;
        }

        Push2TVResponse push2TVResponse = new Push2TVResponse();
        try
        {
            JceInputStream iStream = new JceInputStream(responseBuffer);
            iStream.setServerEncoding("utf-8");
            push2TVResponse.readFrom(iStream);
        }
        catch(Exception e)
        {
            ProjectionLog.info("Projection", "unpackageResponse Exception:" + e.getMessage());
            e.printStackTrace();
            return null;
        }
        return push2TVResponse;
    }

    /**
     * Drops the last seven characters, the length of "Request", from the simple class name and
     * looks the rest up, e.g. FooRequest gives "Foo"; -1 when no command matches. A simple name
     * shorter than seven characters makes substring throw.
     */
    public static int getCommandId(JceStruct request)
    {
        String reqStrName = request.getClass().getSimpleName();
        VideoProjectionJCECmd cmd = VideoProjectionJCECmd.convert(reqStrName.substring(0, reqStrName.length() - "Request".length()));
        if (cmd != null)
            return cmd.value();
        return -1;
    }

    /**
     *  按请求的jce结构体（xxxRequest）的类名创建对应的返回结构体(xxxResponse)，并用返回体数据解码。
     * @param request      请求结构体
     * @param responseBody 返回体数据
     * @param loader       加载返回结构体类所用的ClassLoader，为null时用默认的
     * @return 解码后的返回结构体，失败时为null
     */
    public static JceStruct decodeResponse(final JceStruct request, final byte [] responseBody, final ClassLoader loader)
    {
        if (request == null || responseBody == null)
            return null;
        JceStruct response = createResponseStruct(request, loader);
        if (response == null)
        {
            ProjectionLog.info("Projection", "unpageageJceResponse createFromRequest fail");
            return null;
        }
        try
        {
            JceInputStream iStream = new JceInputStream(responseBody);
            iStream.setServerEncoding("utf-8");
            response.readFrom(iStream);
        }
        catch(Exception e)
        {
            ProjectionLog.info("Projection", "unpageageJceResponse Exception:" + e.getMessage());
            e.printStackTrace();
            return null;
        }
        return response;
    }

    /**
     * writeTo fills the stream and toByteArray returns the encoded bytes; a null struct gives
     * null.
     */
    public static byte [] encodeStruct(JceStruct struct)
    {
        if (struct == null)
            return null;
        JceOutputStream oStream = new JceOutputStream();
        oStream.setServerEncoding("utf-8");
        struct.writeTo(oStream);
        return oStream.toByteArray();
    }

    //构建请求头
    private static RequestHead buildRequestHead(int requestType,int sessionId,String token,PhoneQUA qua,ArrayList<PhoneLoginToken> loginTokens,TVInfo tvInfo)
    {
        RequestHead head = new RequestHead();
        head.sessionId = sessionId;
        head.requestType = requestType;
        head.token = token;
        head.phoneQua = qua;
        head.loginTokens = loginTokens;
        head.tvInfo = tvInfo;
        return head;
    }

    private static JceStruct createResponseStruct(JceStruct request, ClassLoader loader)
    {
        if (request == null)
            return null;
        String clsNameReq = request.getClass().getName();
        // For example com.x.FooRequest becomes com.x.FooResponse; the class must have an
        // accessible no-argument constructor, otherwise the exception is printed and null
        // returned.
        String clsNameResp = clsNameReq.substring(0, clsNameReq.length() - "Request".length()) + "Response";
        try
        {
            Class<?> clazz;
            // A null loader falls back to Class.forName with the caller's loader; the named class
            // is initialised in both branches.
            if (loader == null)
                clazz = Class.forName(clsNameResp);
            else
                clazz = Class.forName(clsNameResp, true, loader);
            return (JceStruct)clazz.newInstance();
        }
        catch(ClassNotFoundException e)
        {
            e.printStackTrace();
        }
        catch(IllegalAccessException e)
        {
            e.printStackTrace();
        }
        catch(InstantiationException e)
        {
            e.printStackTrace();
        }
        return null;
    }
}
