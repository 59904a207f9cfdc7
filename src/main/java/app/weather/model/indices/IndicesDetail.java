/*
 * Mutable bean for an indices-detail result: a Code, an AirSummary, an AirReferenceLists and a
 * list of IndicesDetailEntry records. Each field is null until set, and every accessor reads or
 * writes its field with no checks.
 */
package app.weather.model.indices;

import app.weather.model.AirReferenceLists;
import app.weather.model.AirSummary;
import com.qweather.sdk.bean.base.Code;

import java.util.List;

public class IndicesDetail
{
    private Code code;

    private AirSummary base;

    public AirSummary getBase()
    {
        return base;
    }

    public void setCode(Code code)
    {
        this.code = code;
    }

    /**
     * Stored as given, so a null list stays null and getEntries returns the same list object the
     * caller passed in.
     */
    public void setEntries(List<IndicesDetailEntry> entries)
    {
        this.entries = entries;
    }

    private List<IndicesDetailEntry> entries;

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

    public AirReferenceLists getExtra()
    {
        return extra;
    }

    public List<IndicesDetailEntry> getEntries()
    {
        return entries;
    }

    private AirReferenceLists extra;

    /**
     * Five plain strings, part1 to part5, each with a matching getter and setter and no default
     * value, so any part left unset reads as null.
     */
    public static class IndicesDetailEntry
    {
        private String part1;
        private String part2;

        public String getPart5()
        {
            return part5;
        }

        public String getPart3()
        {
            return part3;
        }

        public String getPart1()
        {
            return part1;
        }

        public String getPart2()
        {
            return part2;
        }

        public String getPart4()
        {
            return part4;
        }

        private String part3;

        private String part4;

        private String part5;

        public void setPart5(String part5)
        {
            this.part5 = part5;
        }

        public void setPart3(String part3)
        {
            this.part3 = part3;
        }

        public void setPart1(String part1)
        {
            this.part1 = part1;
        }

        public void setPart2(String part2)
        {
            this.part2 = part2;
        }

        public void setPart4(String part4)
        {
            this.part4 = part4;
        }
    }
}
