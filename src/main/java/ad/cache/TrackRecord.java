/*
 * Mutable record of one ad request: its format, slot id, app id, start time and last-reply time.
 */
package ad.cache;

import com.briririx.ssp.base.core.common.ConstantPool;

public final class TrackRecord {

    public ConstantPool.AdFormat type;

    public String url;

    public String content;

    public long firstTime;

    public long lastTime;
}
