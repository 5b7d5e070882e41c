/*
 * Wraps one CGI call in an object whose constructor sends the request immediately through the
 * shared ProjectionClient, with the result arriving through the given callback. The fields only
 * keep the constructor arguments, and the class exposes no other methods.
 */
package com.tencent.qqlive.projection.net;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlive.projection.videoprojection.jce.PhoneLoginToken;
import com.tencent.qqlive.projection.videoprojection.jce.PhoneQUA;

import java.util.ArrayList;

/**
 * Comments：Cgi请求task。 构造此task，cgi请求立刻发出，结果通过callback通知用户。
 */
public class RequestTask {
    private String 					cgiUrl = "http://test.projection.example/airplay/videopro/pro_logic_cgi";
    private ProjectionClient 		client = ProjectionClient.getInstance();
    private ResponseCallback       callback;
    private JceStruct              request;
    private int                     taskId;
    private PhoneQUA                qua;
    private ArrayList<PhoneLoginToken> loginTokens;

    public RequestTask(String cgiUrl,int taskId,JceStruct request,PhoneQUA qua,ArrayList<PhoneLoginToken> loginTokens,ResponseCallback callback){
        this.callback = callback;
        this.request = request;
        this.taskId	= taskId;
        this.qua = qua;
        this.loginTokens = loginTokens;
        this.cgiUrl = cgiUrl;
        // The value returned by sendRequest is dropped, as it is the same taskId passed in.
        client.sendRequest(cgiUrl, taskId, request, qua, loginTokens, callback);
    }
}
