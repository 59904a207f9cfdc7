package com.torvalia.adsdk.lib.provider.serial;

import static org.junit.Assert.assertEquals;

import com.torvalia.adsdk.lib.core.model.AdErrorImpl;
import com.torvalia.adsdk.lib.model.AdError;
import com.torvalia.adsdk.lib.tracking.TrackingData;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class SerialHolderTest {
    private final List<String> events = new ArrayList<>();

    private class Candidate extends SerialAdListener {
        private final String name;
        private final PtgDispatchProviderSerialHolder holder;
        private final boolean fills;

        Candidate(String name, PtgDispatchProviderSerialHolder holder, boolean fills) {
            this.name = name;
            this.holder = holder;
            this.fills = fills;
        }

        @Override
        public boolean doRequest() {
            events.add("request " + name);
            if (fills) {
                holder.doOnLoad(this);
                holder.doOnLoad(this);
            } else {
                holder.doOnError(this, new AdErrorImpl(10000, name));
            }
            return true;
        }

        @Override
        public void doOnLoad() {
            events.add("load " + name);
        }

        @Override
        public void doOnError(AdError e) {
            events.add("error " + e.getMessage());
        }

        @Override
        public boolean hasLoad() {
            return fills;
        }

        @Override
        public String getSlotId() {
            return "s";
        }

        @Override
        public String getConsumer() {
            return "ptgapi";
        }

        @Override
        public TrackingData getTrackingData() {
            return null;
        }

        @Override
        public int getWeight() {
            return 1;
        }
    }

    @Test
    public void firstFillWinsOnceAndLaterCandidatesAreNotRequested() {
        PtgDispatchProviderSerialHolder holder = new PtgDispatchProviderSerialHolder(null);
        holder.add(new Candidate("a", holder, false));
        holder.add(new Candidate("b", holder, true));
        holder.add(new Candidate("c", holder, true));
        holder.start();
        assertEquals(List.of("request a", "request b", "load b"), events);
    }

    @Test
    public void whenAllFailTheLastErrorGoesToTheCallerUnlessTheNextLayerTakesOver() {
        PtgDispatchProviderSerialHolder holder = new PtgDispatchProviderSerialHolder(e -> false);
        holder.add(new Candidate("a", holder, false));
        holder.add(new Candidate("b", holder, false));
        holder.start();
        assertEquals(List.of("request a", "request b", "error b"), events);

        events.clear();
        PtgDispatchProviderSerialHolder layered = new PtgDispatchProviderSerialHolder(e -> events.add("next layer after " + e.getMessage()));
        layered.add(new Candidate("a", layered, false));
        layered.start();
        assertEquals(List.of("request a", "next layer after a"), events);
    }
}
