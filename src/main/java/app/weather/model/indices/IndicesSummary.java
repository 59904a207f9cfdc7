/*
 * Mutable bean for an indices summary. Besides the shared Code, AirSummary and AirReferenceLists
 * fields, it holds a title string, a single IndicesSummaryDetail and a list of IndicesSummaryItem
 * records. The item and detail types share one layout: the nine strings of
 * IndicesResponse.IndicesEntry plus three IndicesSummarySlot references, so their values map onto
 * each other field for field. No method validates, copies or derives anything. Each field is null
 * until its setter runs, and the getters return what was last set.
 */
package app.weather.model.indices;

import app.weather.model.AirReferenceLists;
import app.weather.model.AirSummary;
import com.qweather.sdk.bean.base.Code;

import java.util.List;

public class IndicesSummary
{
    private Code code;

    private AirReferenceLists extra;
    /**
     * Items hold many records, while detail holds a single record of the same shape. The two are
     * set independently, and nothing keeps them in step.
     */
    private List<IndicesSummaryItem> items;

    public void setCode(Code code)
    {
        this.code = code;
    }

    public String getTitle()
    {
        return title;
    }

    /**
     * Title is a bare string stored next to the structured detail and is not derived from it.
     */
    private String title;
    /**
     * Detail stays null until setDetail is called, so any caller that chains getDetail().getType()
     * must check for null first.
     */
    private IndicesSummaryDetail detail;

    public IndicesSummaryDetail getDetail()
    {
        return detail;
    }

    public AirReferenceLists getExtra()
    {
        return extra;
    }

    public List<IndicesSummaryItem> getItems()
    {
        return items;
    }

    public Code getCode()
    {
        return code;
    }

    public AirSummary getBase()
    {
        return base;
    }

    private AirSummary base;

    public void setBase(AirSummary base)
    {
        this.base = base;
    }

    public void setDetail(IndicesSummaryDetail detail)
    {
        this.detail = detail;
    }

    public void setExtra(AirReferenceLists extra)
    {
        this.extra = extra;
    }

    /**
     * The list is kept by reference, so adding to it after setItems changes what getItems returns.
     */
    public void setItems(List<IndicesSummaryItem> items)
    {
        this.items = items;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    /**
     * Nine strings in the order part1, part2, part3, type and part5 to part9, matching
     * IndicesResponse.IndicesEntry, plus three slots that may each be null.
     */
    public static class IndicesSummaryItem
    {
        private String part1;
        private String part2;
        private String part3;
        private String type;
        private String part5;
        private String part6;
        private String part7;
        private String part8;
        private String part9;

        /**
         * The three slots are separate references. A single slot object set in two places is
         * shared, so a change made through one getter shows through the other.
         */
        private IndicesSummarySlot primarySlot;

        private IndicesSummarySlot secondarySlot;

        private IndicesSummarySlot tertiarySlot;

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

        public String getPart1()
        {
            return part1;
        }

        public String getType()
        {
            return type;
        }

        public void setType(String type)
        {
            this.type = type;
        }

        /**
         * Getters and setters do not follow field order, but each one touches only the field of
         * its own name.
         */
        public void setPart6(String part6)
        {
            this.part6 = part6;
        }

        public IndicesSummarySlot getPrimarySlot()
        {
            return primarySlot;
        }

        public IndicesSummarySlot getSecondarySlot()
        {
            return secondarySlot;
        }

        public IndicesSummarySlot getTertiarySlot()
        {
            return tertiarySlot;
        }

        public String getPart6()
        {
            return part6;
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

        public void setPart1(String part1)
        {
            this.part1 = part1;
        }

        public void setPrimarySlot(IndicesSummarySlot primarySlot)
        {
            this.primarySlot = primarySlot;
        }

        public void setSecondarySlot(IndicesSummarySlot secondarySlot)
        {
            this.secondarySlot = secondarySlot;
        }

        public void setTertiarySlot(IndicesSummarySlot tertiarySlot)
        {
            this.tertiarySlot = tertiarySlot;
        }
    }

    /**
     * Four plain strings, part1 to part4, each with a getter and setter. The same type fills the
     * primary, secondary and tertiary positions in both the item and the detail.
     */
    public static class IndicesSummarySlot
    {
        private String part1;
        private String part2;
        private String part3;
        private String part4;

        public String getPart1()
        {
            return part1;
        }

        public String getPart4()
        {
            return part4;
        }

        public String getPart2()
        {
            return part2;
        }

        public String getPart3()
        {
            return part3;
        }

        public void setPart1(String part1)
        {
            this.part1 = part1;
        }

        public void setPart4(String part4)
        {
            this.part4 = part4;
        }

        public void setPart2(String part2)
        {
            this.part2 = part2;
        }

        public void setPart3(String part3)
        {
            this.part3 = part3;
        }
    }

    /**
     * Has the same fields and accessors as IndicesSummaryItem, but is held singly through
     * setDetail instead of in the items list.
     */
    public static class IndicesSummaryDetail
    {
        private String part1;
        private String part2;
        private String part3;
        private String type;
        private String part5;
        private String part6;
        private String part7;
        private String part8;
        private String part9;

        private IndicesSummarySlot primarySlot;

        private IndicesSummarySlot secondarySlot;

        private IndicesSummarySlot tertiarySlot;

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

        public String getPart1()
        {
            return part1;
        }

        public String getType()
        {
            return type;
        }

        public void setType(String type)
        {
            this.type = type;
        }

        public void setPart6(String part6)
        {
            this.part6 = part6;
        }

        public IndicesSummarySlot getPrimarySlot()
        {
            return primarySlot;
        }

        public IndicesSummarySlot getSecondarySlot()
        {
            return secondarySlot;
        }

        public IndicesSummarySlot getTertiarySlot()
        {
            return tertiarySlot;
        }

        public String getPart6()
        {
            return part6;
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

        public void setPart1(String part1)
        {
            this.part1 = part1;
        }

        /**
         * Primary, secondary and tertiary slots are set one at a time, so any of them may stay
         * null while the others hold values.
         */
        public void setPrimarySlot(IndicesSummarySlot primarySlot)
        {
            this.primarySlot = primarySlot;
        }

        public void setSecondarySlot(IndicesSummarySlot secondarySlot)
        {
            this.secondarySlot = secondarySlot;
        }

        public void setTertiarySlot(IndicesSummarySlot tertiarySlot)
        {
            this.tertiarySlot = tertiarySlot;
        }
    }
}
