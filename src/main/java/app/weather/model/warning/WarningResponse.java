/*
 * Mutable bean for a warning response: a Code, an AirSummary, an AirReferenceLists, message and
 * note strings, and a list of WarningEntry records. Each field is null until its setter runs, and
 * the getters return what was last set with no checks.
 */
package app.weather.model.warning;

import app.weather.model.AirReferenceLists;
import app.weather.model.AirSummary;
import com.qweather.sdk.bean.base.Code;

import java.util.List;

/**
 * 预警实体类
 */
public class WarningResponse
{
    private AirSummary base;
    private Code code;
    private List<WarningEntry> entries;
    private AirReferenceLists extra;
    private String message;
    private String note;

    /**
     * Five strings, part1 to part5, declared out of numeric order. Declaration order has no
     * effect, and each getter and setter pair works on the field of its own name.
     */
    public static class WarningEntry
    {
        private String part1;
        private String part5;
        private String part4;
        private String part3;
        private String part2;

        public String getPart1()
        {
            return part1;
        }

        public String getPart5()
        {
            return part5;
        }

        public String getPart4()
        {
            return part4;
        }

        public String getPart3()
        {
            return part3;
        }

        public String getPart2()
        {
            return part2;
        }

        public void setPart1(String part1)
        {
            this.part1 = part1;
        }

        public void setPart5(String part5)
        {
            this.part5 = part5;
        }

        public void setPart4(String part4)
        {
            this.part4 = part4;
        }

        public void setPart3(String part3)
        {
            this.part3 = part3;
        }

        public void setPart2(String part2)
        {
            this.part2 = part2;
        }
    }

    public void setCode(Code code)
    {
        this.code = code;
    }

    public Code getCode()
    {
        return code;
    }

    public List<WarningEntry> getEntries()
    {
        return entries;
    }

    public String getMessage()
    {
        return message;
    }

    public String getNote()
    {
        return note;
    }

    public AirReferenceLists getExtra()
    {
        return extra;
    }

    public AirSummary getBase()
    {
        return base;
    }

    public void setNote(String note)
    {
        this.note = note;
    }

    public void setBase(AirSummary base)
    {
        this.base = base;
    }

    public void setExtra(AirReferenceLists extra)
    {
        this.extra = extra;
    }

    /**
     * The list is stored as given, so the caller and this object share it from then on.
     */
    public void setEntries(List<WarningEntry> entries)
    {
        this.entries = entries;
    }

    /**
     * Message and note are plain strings kept next to the entries; nothing builds them from the
     * entry fields.
     */
    public void setMessage(String message)
    {
        this.message = message;
    }
}
