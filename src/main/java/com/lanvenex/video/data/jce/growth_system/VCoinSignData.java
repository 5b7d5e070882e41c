/*
 * Holds the outcome of a sign-in as a JCE struct. writeTo and readFrom map result_type, sign_succ,
 * push_lottery and the nested extend_sign_data to tags 1 to 4. display, displaySimple and equals
 * visit the same four fields in that order.
 */
package com.lanvenex.video.data.jce.growth_system;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 签到结果: the kind of result (2 and 3 are automatic sign-ins), whether the sign-in succeeded (1),
 * whether a lottery is pushed (0 none), and the texts and picture to show for it.
 */
public final class VCoinSignData extends JceStruct {
    /** 结果类型 */
    public int result_type = 0;
    /** 是否签到成功 */
    public int sign_succ = 0;
    /** 是否推送抽奖 */
    public int push_lottery = 0;
    /**
     * Extra sign-in data at tag 4. It is optional, and it is not written while null.
     */
    public VCoinExtendSignData extend_sign_data = null;

    /**
     * Static template passed to JceInputStream.read to name the nested struct type; it is shared
     * by all instances.
     */
    static VCoinExtendSignData cache_extend_sign_data = new VCoinExtendSignData();

    public VCoinSignData() {
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // The three ints are always written, each at its own tag. Only the nested struct is
        // skipped when null.
        _os.write(result_type, 1);
        _os.write(sign_succ, 2);
        _os.write(push_lottery, 3);
        if (null != extend_sign_data) {
            _os.write(extend_sign_data, 4);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Every tag is read as optional (false), so a missing int keeps its current value, and a
        // fresh struct reads 0 for it.
        result_type = _is.read(result_type, 1, false);
        sign_succ = _is.read(sign_succ, 2, false);
        push_lottery = _is.read(push_lottery, 3, false);
        extend_sign_data = (VCoinExtendSignData) _is.read(cache_extend_sign_data, 4, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(result_type, "result_type");
        _ds.display(sign_succ, "sign_succ");
        _ds.display(push_lottery, "push_lottery");
        _ds.display(extend_sign_data, "extend_sign_data");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(result_type, true);
        // Each field but the last passes true and the nested struct passes false.
        _ds.displaySimple(sign_succ, true);
        _ds.displaySimple(push_lottery, true);
        _ds.displaySimple(extend_sign_data, false);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof VCoinSignData)) {
            return false;
        }
        VCoinSignData t = (VCoinSignData) o;
        // All four fields must match. The nested struct is compared through JceUtil, like the
        // ints.
        return JceUtil.equals(result_type, t.result_type)
                && JceUtil.equals(sign_succ, t.sign_succ)
                && JceUtil.equals(push_lottery, t.push_lottery)
                && JceUtil.equals(extend_sign_data, t.extend_sign_data);
    }

    /** No key is defined, so equal structs share one hash. */
    @Override
    public int hashCode() {
        return 0;
    }
}
