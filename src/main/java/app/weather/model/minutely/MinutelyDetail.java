/*
 * Mutable bean for a minutely-detail result: a Code, an AirSummary, an AirReferenceLists and one
 * MinutelyDetailEntry instead of a list. Fields are null until set, and every accessor only reads
 * or writes its own field.
 */
package app.weather.model.minutely;

import app.weather.model.AirReferenceLists;
import app.weather.model.AirSummary;
import com.qweather.sdk.bean.base.Code;

public class MinutelyDetail
{
    private Code code;

    public Code getCode()
    {
        return code;
    }

    private AirSummary base;

    private AirReferenceLists extra;

    /**
     * A single entry rather than a list, so a missing entry shows up as null rather than as an
     * empty list.
     */
    private MinutelyDetailEntry entry;

    public void setCode(Code code)
    {
        this.code = code;
    }

    public MinutelyDetailEntry getEntry()
    {
        return entry;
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

    public void setEntry(MinutelyDetailEntry entry)
    {
        this.entry = entry;
    }

    /**
     * Ten strings, part1 to part10, each with a getter and setter and no default value. This
     * differs from MinutelyResponse.MinutelyEntry, whose fields start as empty strings, so an
     * unset part here reads as null.
     */
    public static class MinutelyDetailEntry
    {
        private String part3;

        public String getPart3()
        {
            return part3;
        }

        public String getPart8()
        {
            return part8;
        }

        public String getPart4()
        {
            return part4;
        }

        public String getPart1()
        {
            return part1;
        }

        public String getPart9()
        {
            return part9;
        }

        public String getPart10()
        {
            return part10;
        }

        public String getPart2()
        {
            return part2;
        }

        public String getPart5()
        {
            return part5;
        }

        public String getPart6()
        {
            return part6;
        }

        public String getPart7()
        {
            return part7;
        }

        /**
         * Fields are declared after the getters and out of numeric order; the order of
         * declarations has no effect on behaviour.
         */
        private String part4;
        private String part1;

        private String part2;

        private String part5;

        private String part6;

        private String part7;

        private String part8;

        private String part9;

        private String part10;

        /**
         * Setters assign the argument as given, including null, with no trimming or checks.
         */
        public void setPart3(String part3)
        {
            this.part3 = part3;
        }

        public void setPart8(String part8)
        {
            this.part8 = part8;
        }

        public void setPart4(String part4)
        {
            this.part4 = part4;
        }

        public void setPart1(String part1)
        {
            this.part1 = part1;
        }

        public void setPart9(String part9)
        {
            this.part9 = part9;
        }

        public void setPart10(String part10)
        {
            this.part10 = part10;
        }

        public void setPart2(String part2)
        {
            this.part2 = part2;
        }

        public void setPart5(String part5)
        {
            this.part5 = part5;
        }

        public void setPart6(String part6)
        {
            this.part6 = part6;
        }

        public void setPart7(String part7)
        {
            this.part7 = part7;
        }
    }
}
