/*
 * Holds one hourly-detail result as a mutable bean: a Code value, an AirSummary, an
 * AirReferenceLists and two lists of nested tag and slot records. Every field starts null and
 * changes only through its setter. Nothing is checked or computed, so callers must null-check
 * before reading.
 */
package app.weather.model.hourly;

import app.weather.model.AirReferenceLists;
import app.weather.model.AirSummary;
import com.qweather.sdk.bean.base.Code;

import java.util.List;

public class HourlyDetail
{
    private Code code;

    public void setCode(Code code)
    {
        this.code = code;
    }

    private AirSummary base;

    public AirSummary getBase()
    {
        return base;
    }

    /**
     * The list is stored as given, not copied, so later changes the caller makes to it show
     * through getTags.
     */
    public void setTags(List<HourlyDetailTag> tags)
    {
        this.tags = tags;
    }

    private List<HourlyDetailTag> tags;

    public void setBase(AirSummary base)
    {
        this.base = base;
    }

    public void setExtra(AirReferenceLists extra)
    {
        this.extra = extra;
    }

    public Code getCode()
    {
        return code;
    }

    public void setSlots(List<HourlyDetailSlot> slots)
    {
        this.slots = slots;
    }

    private AirReferenceLists extra;

    public AirReferenceLists getExtra()
    {
        return extra;
    }

    public List<HourlyDetailTag> getTags()
    {
        return tags;
    }

    public List<HourlyDetailSlot> getSlots()
    {
        return slots;
    }

    private List<HourlyDetailSlot> slots;

    /**
     * A pair of strings: getName and setName read and write part1, and getValue and setValue read
     * and write part2.
     */
    public static class HourlyDetailTag
    {
        private String part1;

        public String getName()
        {
            return part1;
        }

        public String getValue()
        {
            return part2;
        }

        public void setName(String part1)
        {
            this.part1 = part1;
        }

        public void setValue(String part2)
        {
            this.part2 = part2;
        }

        private String part2;
    }

    /**
     * Three strings with no part3: start maps to part1, end to part2 and type to part4. Nothing
     * links, orders or parses start and end.
     */
    public static class HourlyDetailSlot
    {
        private String part1;
        private String part2;

        public String getStart()
        {
            return part1;
        }

        public String getEnd()
        {
            return part2;
        }

        public void setType(String part4)
        {
            this.part4 = part4;
        }

        public String getType()
        {
            return part4;
        }

        private String part4;

        public void setStart(String part1)
        {
            this.part1 = part1;
        }

        public void setEnd(String part2)
        {
            this.part2 = part2;
        }
    }

}
