/*
 * Encodes a scene's A/B policy as a Jce struct, with scene_id at tag 0 (required when read) and
 * policy at tag 1.
 */
package com.tencent.qqlivetv.model.jce.Database;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The policy of one A/B test scene.
 */
public final class ABTest extends JceStruct {
    public int scene_id = 0;
    public int policy = 0;

    public ABTest() {
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(scene_id, 0);
        _os.write(policy, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        scene_id = _is.read(scene_id, 0, true);
        // If tag 1 is absent, read returns the current value passed in, so policy stays 0 on a
        // fresh object.
        policy = _is.read(policy, 1, false);
    }
}
