/*
 * Mutable bean for a warning summary holding a Code, an AirSummary, an AirReferenceLists, and
 * title and note strings, with a getter and setter for each. No value is checked or derived, and
 * every field is null until set.
 */
package app.weather.model.warning;

import app.weather.model.AirReferenceLists;
import app.weather.model.AirSummary;
import com.qweather.sdk.bean.base.Code;

public class WarningSummary
{
    private Code code;

    public void setCode(Code code)
    {
        this.code = code;
    }

    public AirSummary getBase()
    {
        return base;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    private AirSummary base;

    public void setBase(AirSummary base)
    {
        this.base = base;
    }

    public AirReferenceLists getExtra()
    {
        return extra;
    }

    public void setNote(String note)
    {
        this.note = note;
    }

    private AirReferenceLists extra;

    public Code getCode()
    {
        return code;
    }

    public void setExtra(AirReferenceLists extra)
    {
        this.extra = extra;
    }

    public String getTitle()
    {
        return title;
    }

    private String title;

    public String getNote()
    {
        return note;
    }

    private String note;

}
