/*
 * Mutable bean for an indices response: a Code, an AirSummary, an AirReferenceLists and a list of
 * IndicesEntry records, each field null until its setter runs. Nothing here validates or derives a
 * value, and each getter returns the field as last set.
 */
package app.weather.model.indices;

import app.weather.model.AirReferenceLists;
import app.weather.model.AirSummary;
import com.qweather.sdk.bean.base.Code;

import java.util.List;

public class IndicesResponse
{
    private Code code;

    public Code getCode()
    {
        return code;
    }

    public void setCode(Code code)
    {
        this.code = code;
    }

    private AirSummary base;

    private AirReferenceLists extra;

    private List<IndicesEntry> entries;

    public List<IndicesEntry> getEntries()
    {
        return entries;
    }

    public AirReferenceLists getExtra()
    {
        return extra;
    }

    public AirSummary getBase()
    {
        return base;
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
     * Entries are stored by reference with no null check, so callers still see the difference
     * between an empty list and a null one.
     */
    public void setEntries(List<IndicesEntry> entries)
    {
        this.entries = entries;
    }

    /**
     * Nine string fields, where the fourth position is named type instead of part4. Every one has
     * a getter and setter over the field of the same name.
     */
    public static class IndicesEntry
    {
        private String part1;
        private String part2;
        private String part3;

        /**
         * IndicesSummary.IndicesSummaryItem and IndicesSummary.IndicesSummaryDetail use the same
         * nine-field layout, part1 to part3, type and part5 to part9, so values can be moved
         * between them field by field.
         */
        public String getType()
        {
            return type;
        }

        public void setType(String type)
        {
            this.type = type;
        }

        private String type;
        private String part5;
        private String part6;
        private String part7;
        private String part8;
        private String part9;

        public String getPart1()
        {
            return part1;
        }

        public String getPart3()
        {
            return part3;
        }

        public String getPart2()
        {
            return part2;
        }

        public String getPart9()
        {
            return part9;
        }

        public String getPart8()
        {
            return part8;
        }

        public String getPart7()
        {
            return part7;
        }

        public String getPart5()
        {
            return part5;
        }

        public String getPart6()
        {
            return part6;
        }

        public void setPart1(String part1)
        {
            this.part1 = part1;
        }

        public void setPart3(String part3)
        {
            this.part3 = part3;
        }

        public void setPart2(String part2)
        {
            this.part2 = part2;
        }

        public void setPart9(String part9)
        {
            this.part9 = part9;
        }

        public void setPart8(String part8)
        {
            this.part8 = part8;
        }

        public void setPart7(String part7)
        {
            this.part7 = part7;
        }

        public void setPart5(String part5)
        {
            this.part5 = part5;
        }

        public void setPart6(String part6)
        {
            this.part6 = part6;
        }
    }
}
