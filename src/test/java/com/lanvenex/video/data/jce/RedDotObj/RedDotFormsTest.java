/*
 * Checks two wire forms of the red dot exchange. The first is a GetRedDotWarnReq written to JSON
 * and read back. The second is a reply wrapped in GetRedDotWarnRspV2 with an OttHead, which
 * RedDotInfoRequest.parseResponse unwraps. Cut or empty reply bytes must give null, not an
 * exception.
 */
package com.lanvenex.video.data.jce.RedDotObj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lanvenex.video.data.jce.OttProto.OttHead;
import com.tencent.qqlivetv.arch.infocache.RedDotInfoRequest;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

/**
 * The red dot request in its JSON form (the query of RedDotInfoRequest's URL) and its reply as
 * RedDotInfoRequest reads it.
 */
@RunWith(com.lanvenex.video.AppTestRunner.class)
public class RedDotFormsTest {

    @Test
    public void requestJsonUsesTheFieldNamesAndReadsBack() {
        RedDotReqInfo info = new RedDotReqInfo();
        info.reddot_scene = 3;
        info.map_extent = new HashMap<>(Collections.singletonMap("wifimac", "02:00:00:00:00:00"));
        GetRedDotWarnReq req = new GetRedDotWarnReq(new ArrayList<>(Collections.singletonList(info)));

        String json = req.writeToJsonString();
        GetRedDotWarnReq back = new GetRedDotWarnReq();
        back.readFromJsonString(json);

        // The exact string pins the key names and their order, so any change in either fails here.
        assertEquals("{\"vecRedDotType\":[{\"map_extent\":{\"wifimac\":\"02:00:00:00:00:00\"},\"reddot_scene\":3}]}", json);
        assertEquals(req, back);
    }

    @Test
    public void replyIsUnwrappedAndABrokenOneGivesNull() {
        RedDotInfo dot = new RedDotInfo();
        dot.reddot_scene = 3;
        dot.reddot_num = 7;
        dot.text = "新消息";
        GetRedDotWarnRsp data = new GetRedDotWarnRsp(new ArrayList<>(Collections.singletonList(dot)), 600L);
        // The data is wrapped in the V2 reply behind a head, and parseResponse must return the
        // inner GetRedDotWarnRsp.
        byte[] reply = new GetRedDotWarnRspV2(new OttHead(0, "ok", 12), data).toByteArray();
        RedDotInfoRequest request = new RedDotInfoRequest(3);

        GetRedDotWarnRsp read = request.parseResponse(reply);

        assertEquals(600L, read.overTimeSpan);
        assertEquals(7, read.vecRedDotInfo.get(0).reddot_num);
        assertEquals("新消息", read.vecRedDotInfo.get(0).text);
        // Half the bytes, rounded down by integer division, leave the message cut short.
        assertNull(request.parseResponse(Arrays.copyOf(reply, reply.length / 2)));
        assertNull(request.parseResponse(new byte[0]));
    }
}
