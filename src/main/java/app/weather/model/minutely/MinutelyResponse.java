/*
 * Mutable bean for a minutely response: a Code, an AirSummary, an AirReferenceLists and a list of
 * MinutelyEntry records. The outer fields are null until their setters run, while each entry's
 * eleven strings start out empty.
 */
package app.weather.model.minutely;

import app.weather.model.AirReferenceLists;
import app.weather.model.AirSummary;
import com.qweather.sdk.bean.base.Code;

import java.util.List;

public class MinutelyResponse
{
    private Code code;

    public void setCode(Code code)
    {
        this.code = code;
    }

    public Code getCode()
    {
        return code;
    }

    public List<MinutelyEntry> getEntries()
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

    /**
     * Kept by reference with no copy, and null until setEntries is called.
     */
    private List<MinutelyEntry> entries;

    private AirSummary base;

    private AirReferenceLists extra;

    public void setBase(AirSummary base)
    {
        this.base = base;
    }

    public void setExtra(AirReferenceLists extra)
    {
        this.extra = extra;
    }

    public void setEntries(List<MinutelyEntry> entries)
    {
        this.entries = entries;
    }

    /**
     * Eleven strings, part1 to part11, each with a getter and setter over the field of the same
     * name.
     */
    public static class MinutelyEntry
    {
        /**
         * Fields default to an empty string, so a getter on an entry that was never filled returns
         * an empty string, not null. The fields are package-private, so other code in this package
         * can also read and write them directly, without the accessors.
         */
        String part1 = "";

        public String getPart1()
        {
            return part1;
        }

        public String getPart4()
        {
            return part4;
        }

        public String getPart6()
        {
            return part6;
        }

        public String getPart2()
        {
            return part2;
        }

        public String getPart3()
        {
            return part3;
        }

        public String getPart5()
        {
            return part5;
        }

        public String getPart7()
        {
            return part7;
        }

        public String getPart8()
        {
            return part8;
        }

        public String getPart10()
        {
            return part10;
        }

        public String getPart9()
        {
            return part9;
        }

        public String getPart11()
        {
            return part11;
        }

        String part2 = "";

        String part3 = "";

        String part4 = "";

        String part5 = "";

        String part6 = "";

        String part7 = "";

        String part8 = "";

        String part9 = "";

        String part10 = "";

        String part11 = "";

        /**
         * Setters store the argument unchanged, so passing null replaces the empty-string default
         * with null, and later getter calls then return null.
         */
        public void setPart1(String part1)
        {
            this.part1 = part1;
        }

        public void setPart4(String part4)
        {
            this.part4 = part4;
        }

        public void setPart6(String part6)
        {
            this.part6 = part6;
        }

        public void setPart2(String part2)
        {
            this.part2 = part2;
        }

        public void setPart3(String part3)
        {
            this.part3 = part3;
        }

        public void setPart5(String part5)
        {
            this.part5 = part5;
        }

        public void setPart7(String part7)
        {
            this.part7 = part7;
        }

        public void setPart8(String part8)
        {
            this.part8 = part8;
        }

        public void setPart10(String part10)
        {
            this.part10 = part10;
        }

        public void setPart9(String part9)
        {
            this.part9 = part9;
        }

        public void setPart11(String part11)
        {
            this.part11 = part11;
        }
    }
}
