package com.tencent.qqlivetv.model.open;

/**
 * The answer of the random-cover service: the kind of pick (1: a cover, 2: a red packet) and the
 * cover id.
 */
public class RandomOneCoverResult {
    public int type;
    public String cid;
}
