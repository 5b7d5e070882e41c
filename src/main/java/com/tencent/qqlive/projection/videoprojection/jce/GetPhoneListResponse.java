/*
 * Carries the list of bound phones in JCE form under tag 0; a null list is not written, and
 * reading uses a one-element template.
 */
package com.tencent.qqlive.projection.videoprojection.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * 应答: the phones bound to this TV.
 */
public final class GetPhoneListResponse extends JceStruct {
    public ArrayList<TvBindPhoneInfo> phoneList = null;

    /**
     * Its single empty TvBindPhoneInfo only tells the reader the element type of tag 0.
     */
    static ArrayList<TvBindPhoneInfo> cache_phoneList = new ArrayList<>();

    static {
        cache_phoneList.add(new TvBindPhoneInfo());
    }

    public GetPhoneListResponse() {
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != phoneList) {
            _os.write(phoneList, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        phoneList = (ArrayList<TvBindPhoneInfo>) _is.read(cache_phoneList, 0, false);
    }
}
