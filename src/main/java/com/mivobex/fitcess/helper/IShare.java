/*
 * Base type for share channels; each subclass sends the given ShareParams its own way.
 */
package com.mivobex.fitcess.helper;

import com.mivobex.bean.htmlbean.ShareParams;

public abstract class IShare {
    public abstract void send(ShareParams sp);
}
