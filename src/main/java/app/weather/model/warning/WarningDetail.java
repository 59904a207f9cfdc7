/*
 * Mutable bean for a warning detail holding a Code, an AirReferenceLists and four strings:
 * message, title, note and tip. Unlike the other result beans it has no AirSummary. Every field is
 * null until set.
 */
package app.weather.model.warning;

import app.weather.model.AirReferenceLists;
import com.qweather.sdk.bean.base.Code;

public class WarningDetail
{
    private Code code;

    public Code getCode()
    {
        return code;
    }

    private String message;

    public void setMessage(String message)
    {
        this.message = message;
    }

    public AirReferenceLists getExtra()
    {
        return extra;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }


    public String getMessage()
    {
        return message;
    }

    private AirReferenceLists extra;

    public void setNote(String note)
    {
        this.note = note;
    }

    public String getTitle()
    {
        return title;
    }

    public String getNote()
    {
        return note;
    }

    private String title;

    public void setCode(Code code)
    {
        this.code = code;
    }

    public void setTip(String tip)
    {
        this.tip = tip;
    }


    public String getTip()
    {
        return tip;
    }

    private String note;

    /**
     * Tip and note are separate fields, and setting one never changes the other.
     */
    private String tip;

    public void setExtra(AirReferenceLists extra)
    {
        this.extra = extra;
    }

}
