/*
 * Subclass of IShare that overrides send, taking a ShareParams argument.
 */
package com.mivobex.fitcess.helper;

import com.mivobex.bean.htmlbean.ShareParams;

public class TimeLineShare extends IShare {
    @Override
    public void send(ShareParams sp) {

    }
}
